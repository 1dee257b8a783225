/*
 * A plain holder; appLink is the link AppAdapter opens and thumbImage the picture it shows.
 */
package app.appcenter.model;

/**
 * One advertised app of the ad data: its store link, thumbnails, package and name.
 */
public class AppItem {
    public String appLink;
    public String thumbImage;
    public String fullThumbImage;
    public String packageName;
    public String name;
}
