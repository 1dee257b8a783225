package app.appcenter.model;

public class Category {
}
