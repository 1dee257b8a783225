package app.appcenter.model;

/**
 * One app-center or home category of the ad data.
 */
public class Category {
}
