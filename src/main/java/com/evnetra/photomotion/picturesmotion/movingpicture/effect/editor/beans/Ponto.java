/*
 * Holds one editable mark: a start point (x, y), an end point (x2, y2), a control point (cx, cy),
 * a sequence id, and selection and highlight flags. It draws itself on a Canvas either as a dot or
 * as a line with a filled arrowhead. Drawing sizes come from the shared static lineWidth and
 * pointRadius divided by the current scale, with lower limits. Each instance owns two Paints that
 * drawing recolors in place. The paints are rebuilt rather than parceled, and the parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;

public class Ponto implements Parcelable, Cloneable {
    public static final Parcelable.Creator CREATOR = new PontoCreator();
    public static float lineWidth = 3.2f;
    public static float pointRadius = 4.8f;
    public static String dropTableSql = "DROP TABLE IF EXISTS tb_ponto";
    public float cx;
    public float cy;
    public Paint fillPaint;
    public boolean highlighted;
    public boolean selected;
    public long sequence;
    public Paint strokePaint;
    public float x;
    public float x2;
    public float y;
    public float y2;

    /**
     * The control point starts at the start point, and the mark starts unselected.
     */
    public Ponto(float x, float y, float x2, float y2) {
        this.highlighted = false;
        this.selected = false;
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlighted = false;
        this.x = x;
        this.y = y;
        this.x2 = x2;
        this.y2 = y2;
        this.cx = x;
        this.cy = y;
        this.selected = false;
        initPaints();
    }

    /**
     * Builds a zero-length mark whose end and control points coincide with (x, y).
     */
    public Ponto(float x, float y, boolean selected) {
        this.highlighted = false;
        this.selected = false;
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlighted = false;
        this.x = x;
        this.y = y;
        this.x2 = x;
        this.y2 = y;
        this.cx = x;
        this.cy = y;
        this.selected = selected;
        initPaints();
    }

    public Ponto(Parcel parcel) {
        this.highlighted = false;
        this.selected = false;
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlighted = false;
        // Read order must match writeToParcel exactly: sequence, x, y, selected, x2, y2, cx, cy.
        this.sequence = parcel.readLong();
        this.x = parcel.readFloat();
        this.y = parcel.readFloat();
        this.selected = parcel.readInt() == 1;
        this.x2 = parcel.readFloat();
        this.y2 = parcel.readFloat();
        this.cx = parcel.readFloat();
        this.cy = parcel.readFloat();
        initPaints();
    }

    public float getY() {
        return this.y;
    }

    /**
     * Float division: a vertical pair gives an infinite slope, and two equal points give NaN
     * rather than throwing.
     */
    public float slopeTo(Ponto ponto) {
        return (ponto.getY() - getY()) / (ponto.getX() - getX());
    }

    public long getSequence() {
        return this.sequence;
    }

    /**
     * Scales only the start and end points; the constructor resets the control point to the scaled
     * start, and highlight is not copied. Example: factor 2 maps (1,2)->(3,4) to (2,4)->(6,8).
     */
    public Ponto scale(float factor) {
        Ponto ponto = new Ponto(this.x * factor, this.y * factor, this.x2 * factor, this.y2 * factor);
        ponto.setSequence(this.sequence);
        ponto.selected = this.selected;
        return ponto;
    }

    public void setEnd(float x2, float y2) {
        this.x2 = x2;
        this.y2 = y2;
        this.selected = false;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void drawPoint(Canvas canvas, int alpha, float scale) {
        // Highlight wins over selection: gray, then red for selected, else blue. Alpha is set
        // afterwards because setColor replaces the whole color, including its alpha.
        this.fillPaint.setColor(this.highlighted ? Color.GRAY : isSelected() ? Color.RED : Color.BLUE);
        this.fillPaint.setAlpha(alpha);
        // The radius shrinks with scale but never below a third of pointRadius. Scale 2 gives
        // max(2.4, 1.6) = 2.4, and scale 5 gives max(0.96, 1.6) = 1.6. A highlighted point is
        // drawn at twice that.
        float baseRadius = Math.max(pointRadius / scale, pointRadius / 3.0f);
        float drawRadius = this.highlighted ? 2.0f * baseRadius : baseRadius;
        canvas.drawCircle(getX(), getY(), drawRadius, this.fillPaint);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Inclusive: a distance exactly equal to maxDistance counts as within.
     */
    public boolean isWithin(Ponto ponto, double maxDistance) {
        return ponto.distanceTo(this) <= maxDistance;
    }

    public double distanceTo(Ponto ponto) {
        float dx = ponto.getX() - getX();
        float dy = ponto.getY() - getY();
        return Math.sqrt((dx * dx) + (dy * dy));
    }

    public float getCx() {
        return this.cx;
    }

    public float getCy() {
        return this.cy;
    }

    public void setControl(float cx, float cy) {
        this.cx = cx;
        this.cy = cy;
    }

    /** Builds the filled arrowhead at the end of the line from start to end. */
    private Path getArrowheadPath(float startX, float startY, float endX, float endY, double headSize, float scale) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        float dx = endX - startX;
        float dy = endY - startY;
        double length = Math.sqrt((dx * dx) + (dy * dy));
        // The head length is headSize over scale, at least 4. headRatio is that length as a
        // fraction of the line. Each wing point sits at baseRatio along the line, offset sideways
        // by the perpendicular (dy, -dx) times headRatio. Example: (0,0) to (40,0) at scale 1
        // gives head length 8, ratio 0.2, and wings at (32,-8) and (32,8). With equal start and
        // end points the ratio is infinite and the points are NaN.
        float headLength = Math.max(((float) headSize) / scale, 4.0f);
        double segments = length / headLength;
        float headRatio = (float) (1.0d / segments);
        float baseRatio = 1.0f - headRatio;
        path.moveTo((baseRatio * dx) + (headRatio * dy) + startX, (baseRatio * dy) - (dx * headRatio) + startY);
        path.lineTo(endX, endY);
        path.lineTo((dx * baseRatio) - (dy * headRatio) + startX, startY + (baseRatio * dy) + (dx * headRatio));
        // Switches the shared strokePaint to FILL, so the arrowhead drawn with it is filled.
        this.strokePaint.setStyle(Paint.Style.FILL);
        path.close();
        return path;
    }

    public void drawArrow(Canvas canvas, int alpha, float scale) {
        if (this.highlighted) {
            this.strokePaint.setColor(Color.GRAY);
            // Highlighted arrows use max(lineWidth / scale, lineWidth / 2), and normal ones half
            // of each term. At scale 4 a normal arrow gets max(0.4, 0.8) = 0.8.
            this.strokePaint.setStrokeWidth(Math.max(lineWidth / scale, lineWidth / 2.0f));
        } else {
            this.strokePaint.setColor(isSelected() ? Color.RED : Color.YELLOW);
            this.strokePaint.setStrokeWidth(Math.max((lineWidth / 2.0f) / scale, lineWidth / 4.0f));
        }
        this.strokePaint.setAlpha(alpha);
        canvas.drawLine(getX(), getY(), getX2(), getY2(), this.strokePaint);
        canvas.drawPath(getArrowheadPath(getX(), getY(), getX2(), getY2(), 8.0d, scale), this.strokePaint);
    }

    public float getX() {
        return this.x;
    }

    public float getX2() {
        return this.x2;
    }

    public float getY2() {
        return this.y2;
    }

    /** Equal when identical, at the same position, or sharing a non-zero sequence. */
    @Override
    public boolean equals(Object obj) {
        Ponto ponto = (Ponto) obj;
        // Position equality uses exact float comparison. Sequence 0 counts as unassigned and never
        // matches by sequence alone.
        return super.equals(obj) || ((this.x == ponto.x && this.y == ponto.y) || (this.sequence != 0 && this.sequence == ponto.sequence));
    }

    public final void initPaints() {
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setFilterBitmap(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setFilterBitmap(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.YELLOW);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeWidth(2.0f);
    }

    public Ponto midpoint(Ponto ponto) {
        // The midpoint comes back selected, with its end and control points at the same spot.
        return new Ponto((getX() + ponto.getX()) / 2.0f, (getY() + ponto.getY()) / 2.0f, true);
    }

    @Override
    public Ponto clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the clone shares both Paint objects with the original.
        return (Ponto) super.clone();
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    @Override
    public String toString() {
        // Formats as P3: (1.0,2.0) for sequence 3 at (1, 2).
        return new StringBuilder("P").append(this.sequence).append(": (").append(getX()).append(",").append(getY()).append(")").toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // selected travels as an int, 1 or 0. Highlight and the paints are not written, so a
        // parceled copy comes back unhighlighted with fresh paints.
        parcel.writeLong(this.sequence);
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeFloat(this.x2);
        parcel.writeFloat(this.y2);
        parcel.writeFloat(this.cx);
        parcel.writeFloat(this.cy);
    }

    public static class PontoCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new Ponto(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new Ponto[size];
        }
    }
}
