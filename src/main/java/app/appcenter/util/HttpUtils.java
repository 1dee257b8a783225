package app.appcenter.util;

import java.net.URL;

public class HttpUtils {
    public static String fetch(URL url) throws Exception {
        return "";
    }
}
