package app.editor.project;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import java.util.List;

public class ProjectManager {

    public void deletePoints(Project project, List<Ponto> points) {
    }

    public void setDuration(int duration) {
    }

    public void save(Project project) {
    }
}
