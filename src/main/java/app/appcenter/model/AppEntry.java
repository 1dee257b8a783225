package app.appcenter.model;

/**
 * One app of an app-center, home or more-apps category in the ad data.
 */
public class AppEntry {
}
