/*
 * Holds one listed app's title, icon image URL and store link.
 */
package app.moreapps.ui;

public class AppItem {
    public String title;
    public String iconUrl;
    public String storeUrl;
}
