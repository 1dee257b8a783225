/*
 * Reads the whole body at a URL into memory in 8 KB chunks and decodes it as UTF-8.
 */
package app.appcenter.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Plain HTTP GET of a text body.
 */
public class HttpUtils {

    /** The body at this address as UTF-8 text; a failed connection or an error status throws. */
    public static String fetch(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded once, at the end, so a multi-byte character split across two
            // reads is still decoded whole.
            return out.toString("UTF-8");
        }
    }
}
