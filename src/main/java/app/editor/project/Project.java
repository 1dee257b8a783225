/*
 * A mutable record that starts with a 10000 ms duration and an empty, growable point list;
 * ProjectManager.open fills both from the database.
 */
package app.editor.project;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import java.util.ArrayList;
import java.util.List;

/** A saved project: the image it belongs to, its points and the animation duration. */
public class Project {
    public String image;
    public int durationMs = 10000;
    public List<Ponto> points = new ArrayList<>();

    public Project(String image) {
        this.image = image;
    }
}
