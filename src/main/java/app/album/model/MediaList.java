/*
 * Groups media entries under a title and a subtitle.
 */
package app.album.model;

import java.util.Vector;

public class MediaList {
    public Vector<MediaEntry> items;
    public String subtitle;
    public String title;

    public Vector<MediaEntry> getItems() {
        // Creates the vector on first access, so this getter never returns null.
        if (items == null) items = new Vector<>();
        return items;
    }
}
