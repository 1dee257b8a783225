package app.util.text.builder;

/**
 * Chains text pieces into one string.
 */
public class UrlBuilder {
    public final StringBuilder text;

    public UrlBuilder(String start) {
        text = new StringBuilder(start);
    }

    public static UrlBuilder builderWith(String start) {
        return new UrlBuilder(start);
    }

    public UrlBuilder append(Object value) {
        text.append(value);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
