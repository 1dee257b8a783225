/*
 * A plain holder with every field kept as a string, including position, star and installedRange.
 */
package app.appcenter.model;

/**
 * One app of an app-center, home or more-apps category in the ad data.
 */
public class AppEntry {
    public String id;
    public String appId;
    public String position;
    public String name;
    public String icon;
    public String star;
    public String installedRange;
    public String appLink;
    public String banner;
}
