package app.model;

import android.graphics.Bitmap;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import java.util.ArrayList;
import java.util.List;

import mesh.TriangleWarp;

public class MeshSource {
    public List<Ponto> points = new ArrayList<>();
    public Bitmap bitmap;
    public List<TriangleWarp> triangles = new ArrayList<>();
}
