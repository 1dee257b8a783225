/*
 * Keeps editor projects in the SQLite database projetos.db at version 1. open builds a fresh
 * Project, reads its duration and then its points in row-id order, and keeps it as the current
 * project. setDuration changes only that current project, while addPoints, deletePoints and save
 * take a project argument. Points are written or deleted as rows at once, but the duration reaches
 * disk only when save runs.
 */
package app.editor.project;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import java.util.List;

/**
 * Stores the projects in SQLite: tb_projeto holds the duration and tb_ponto the points of each
 * image, keyed by the image path. A saved point keeps its row id as its sequence.
 */
public class ProjectManager extends SQLiteOpenHelper {
    /**
     * This is the project last returned by open. It is null until open runs, so setDuration needs
     * open to have been called first.
     */
    public Project project;

    public ProjectManager(Context context) {
        super(context, "projetos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tb_projeto (imagem TEXT PRIMARY KEY, duracao INTEGER)");
        db.execSQL("CREATE TABLE tb_ponto (_id INTEGER PRIMARY KEY AUTOINCREMENT, imagem TEXT, x REAL, y REAL, x2 REAL, y2 REAL, fixo INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(Ponto.dropTableSql);
        db.execSQL("DROP TABLE IF EXISTS tb_projeto");
        onCreate(db);
    }

    /** Loads the project of the image, or a new one with no points. */
    public Project open(String image) {
        project = new Project(image);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT duracao FROM tb_projeto WHERE imagem = ?", new String[]{image});
        // When there is no row, the 10000 ms default from Project stays.
        if (cursor.moveToFirst()) {
            project.durationMs = cursor.getInt(0);
        }
        cursor.close();
        cursor = db.rawQuery("SELECT _id, x, y, x2, y2, fixo FROM tb_ponto WHERE imagem = ? ORDER BY _id", new String[]{image});
        while (cursor.moveToNext()) {
            // The fixo column chooses the constructor: 1 builds a fixed point from x and y alone,
            // and any other value builds a moving point from x,y and x2,y2.
            Ponto point = cursor.getInt(5) == 1
                    ? new Ponto(cursor.getFloat(1), cursor.getFloat(2), true)
                    : new Ponto(cursor.getFloat(1), cursor.getFloat(2), cursor.getFloat(3), cursor.getFloat(4));
            // The row id becomes the point's sequence, so deletePoints can find this row later.
            point.setSequence(cursor.getLong(0));
            project.points.add(point);
        }
        cursor.close();
        return project;
    }

    public void addPoints(Project project, List<Ponto> points) {
        SQLiteDatabase db = getWritableDatabase();
        for (Ponto point : points) {
            ContentValues values = new ContentValues();
            values.put("imagem", project.image);
            values.put("x", point.getX());
            values.put("y", point.getY());
            values.put("x2", point.getX2());
            values.put("y2", point.getY2());
            // A selected point is stored as 1, which open reads back as the fixed kind.
            values.put("fixo", point.isSelected() ? 1 : 0);
            // insert returns the new row id, or -1 when the insert fails, and that value becomes
            // the sequence.
            point.setSequence(db.insert("tb_ponto", null, values));
        }
    }

    public void deletePoints(Project project, List<Ponto> points) {
        SQLiteDatabase db = getWritableDatabase();
        for (Ponto point : points) {
            // Matching on both id and image means a sequence belonging to another image's row
            // deletes nothing.
            db.delete("tb_ponto", "_id = ? AND imagem = ?", new String[]{String.valueOf(point.getSequence()), project.image});
        }
    }

    public void setDuration(int duration) {
        project.durationMs = duration;
    }

    public void save(Project project) {
        ContentValues values = new ContentValues();
        values.put("imagem", project.image);
        values.put("duracao", project.durationMs);
        // The imagem primary key and CONFLICT_REPLACE make a second save for the same image
        // overwrite its single row.
        getWritableDatabase().insertWithOnConflict("tb_projeto", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
