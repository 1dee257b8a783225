package app.appcenter.model;

public class AppEntry {
}
