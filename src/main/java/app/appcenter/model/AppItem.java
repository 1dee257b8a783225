package app.appcenter.model;

public class AppItem {
    public String appLink;
    public String thumbImage;
    public String fullThumbImage;
    public String packageName;
    public String name;
}
