/*
 * A plain holder; subCategories holds the category's entries, and isActive stays a string.
 */
package app.appcenter.model;

import java.util.List;

/**
 * One app-center or home category of the ad data.
 */
public class Category {
    public String id;
    public String name;
    public String isActive;
    public List<AppEntry> subCategories;
}
