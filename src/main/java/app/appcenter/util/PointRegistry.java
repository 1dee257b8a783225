/*
 * Has no methods, only static fields, so every reader in the process shares the same list
 * instances. The lists start empty, the two strings start null and dataLoaded starts false.
 */
package app.appcenter.util;

import app.appcenter.model.AppEntry;
import app.appcenter.model.AppItem;
import app.appcenter.model.Category;

import java.util.ArrayList;

/**
 * What the app-center splash keeps of the ad data: the advertised apps, the categories, the more-apps
 * entries and the native ad.
 */
public class PointRegistry {
    public static ArrayList<AppItem> apps = new ArrayList<>();
    public static ArrayList<AppItem> cachedApps = new ArrayList<>();
    public static ArrayList<Category> homeCategories = new ArrayList<>();
    public static ArrayList<Category> appCenterCategories = new ArrayList<>();
    public static ArrayList<AppEntry> moreApps = new ArrayList<>();
    public static String nativeAdImage;
    public static String nativeAdLink;
    public static boolean dataLoaded;
}
