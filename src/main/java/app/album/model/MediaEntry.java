/*
 * Holds one media item's name and position.
 */
package app.album.model;

public class MediaEntry {
    public String name;
    public int position;
}
