/*
 * Single shared controller for the editor's tool bar, brush mask and point selection. attach
 * creates or reuses the static instance, binds it to an activity and runs initViews, which looks
 * up every button, seek bar and panel and routes clicks to onClick. onClick switches the current
 * mode, recolours the chosen button through selectTool and drives the activity through the
 * callback, which every use casts to EditActivity.ToolHandler. The mask lives in a MaskLayer whose
 * bitmap is painted by eraseAt and applyBitmap and cleared by cropToCircle and removeBitmap, all
 * sharing one temporary paint. Seek-bar listeners turn slider progress into brush radius, sequence
 * width or playback duration.
 */
package app.editor.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.EditActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.NumberFormat;
import java.util.List;

/**
 * Controller routing tool-related interactions.
 * <ul>
 * <li>Manages the state of the panels that hold most of the controls of the tool chain;</li>
 * <li>Calls functions on a {@link ToolController.ToolCallback} as tool-specific controls are
 * modified.</li>
 * </ul>
 */
public class ToolController implements View.OnClickListener {

    /**
     * Set by attach and reused across activities; the brush methods read brushRadius through it
     * rather than through this.
     */
    public static ToolController instance;
    /**
     * Last image coordinate passed to eraseAt or cropToCircle.
     */
    public float touchX;
    public float touchY;

    /**
     * Alpha applied to the mask overlay paint in initViews; getPreviewAlpha falls back to the same
     * 150 when no instance exists.
     */
    public int previewAlpha = 150;
    public boolean enabled = true;
    /**
     * Both ids stay -1 until selectTool is first called; selectTool only reads them when mode is
     * non-zero.
     */
    public int selectedButtonId = -1;
    public int selectedTextId = -1;
    public boolean pending = false;
    /**
     * The sequence seek bar spans 0..216, and progress p means a width of 24 + p.
     */
    public static final int DEFAULT_SEQUENCE_WIDTH = 64, MAX_SEQUENCE_WIDTH = 240, MIN_SEQUENCE_WIDTH = 24;

    /**
     * Set from the brush seek bar as progress + 3, so it spans 3 to 100 in mask and erase modes.
     */
    public int brushRadius = 20;
    /**
     * Playback duration in milliseconds, mapped from the speed seek bar to the range 2000 to
     * 10000.
     */
    public int foregroundDuration = 10000;
    // 0 none, 1 motion, 2 stabilize, 3 mask, 4 select, 5 sequence, 6 erase mask, 7 zoom
    public int mode = 0;

    /**
     * Cleared in initViews, closeToolPanel and setToolsEnabled.
     */
    public boolean isBusy = false;
    /**
     * Set true by selectRegion.
     */
    public boolean selectionActive = false;
    public static float strokeWidth = 4f;

    public Paint fillPaint;
    public Paint outlinePaint;
    public MaskLayer layer;
    public Activity activity;
    public ToolCallback callback;
    public ImageButton motionButton;
    public ImageButton sequenceButton;
    public FloatingActionButton deleteButton;
    public ImageButton zoomButton;
    public ImageButton stabilizeButton;
    public ImageButton maskButton;
    public ImageButton eraseButton;

    public ImageButton selectButton;
    public RelativeLayout brushSizePanel;
    public RelativeLayout speedPanel;

    public SeekBar speedSeekBar;
    public SeekBar brushSeekBar;
    public ImageView previewImage;

    public Paint strokePaint;
    /**
     * The two corners of the last region passed to selectRegion.
     */
    public Ponto firstPoint;
    public Ponto secondPoint;
    public int sequenceWidth = DEFAULT_SEQUENCE_WIDTH;

    /**
     * Paints a brush circle into the mask layer at image coordinates (x, y). The layer is created
     * at image size if it is missing. The radius is divided by the zoom factor, so the on-screen
     * brush size stays the same; for example, radius 20 at zoom 2 covers 10 bitmap
     * pixels. The returned bitmap holds only the part of the circle that was not already masked.
     */
    public Bitmap eraseAt(float x, float y, float zoom) {
        // Records the touch position for later readers, even when cropToCircle then returns early.
        touchX = x;
        touchY = y;
        if (layer.bitmap == null) {
            layer.bitmap = Bitmap.createBitmap(PointRegistry.getImageWidth(), PointRegistry.getImageHeight(), Bitmap.Config.ARGB_8888);
            layer.canvas = new Canvas(layer.bitmap);
        }
        // The dab has the same size as the layer so it can later be drawn back at (0, 0) by
        // applyBitmap or removeBitmap and line up pixel for pixel.
        Bitmap dab = Bitmap.createBitmap(layer.bitmap.getWidth(), layer.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dab);
        // The xfermode is reset because cropToCircle and removeBitmap leave the shared paint in
        // CLEAR or DST_OUT mode.
        layer.temporaryPaint.setXfermode(null);
        float scale = 1f / zoom;
        canvas.drawCircle(x, y, ToolController.instance.brushRadius * scale, layer.temporaryPaint);
        // DST_OUT drawing of the current mask cuts already-masked pixels out of the dab, which is
        // how the returned bitmap ends up holding only the newly covered part.
        layer.temporaryPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(layer.bitmap, 0f, 0f, layer.temporaryPaint);
        layer.temporaryPaint.setXfermode(null);
        // Only after the dab is built is the circle painted into the real mask; doing this first
        // would make the dab come out empty.
        layer.canvas.drawCircle(x, y, scale * ToolController.instance.brushRadius, layer.temporaryPaint);
        return dab;
    }

    /**
     * Mirror of eraseAt that removes a brush circle from the mask. Returns null when no mask
     * exists yet; otherwise returns a layer-sized bitmap holding only the masked pixels inside the
     * circle, so the removal can be put back with applyBitmap. The radius is divided by zoom the
     * same way, e.g. radius 40 at zoom 4 clears 10 bitmap pixels.
     */
    public Bitmap cropToCircle(float x, float y, float zoom) {
        touchX = x;
        touchY = y;
        if (layer.bitmap == null) {
            return null;
        }
        // Built before the mask is touched, so it captures the pixels that are about to be
        // cleared.
        Bitmap dab = Bitmap.createBitmap(layer.bitmap.getWidth(), layer.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dab);
        layer.temporaryPaint.setXfermode(null);
        canvas.drawCircle(x, y, ToolController.instance.brushRadius * (1f / zoom), layer.temporaryPaint);
        // DST_IN keeps the circle only where the mask already has pixels.
        layer.temporaryPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(layer.bitmap, 0f, 0f, layer.temporaryPaint);
        // temporaryPaint is left in CLEAR mode after this call. Every method that draws with it
        // sets its xfermode first.
        layer.temporaryPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Draws the same circle with CLEAR to erase it from the mask itself.
        layer.canvas.drawCircle(x, y, ToolController.instance.brushRadius * (1f / zoom), layer.temporaryPaint);
        return dab;
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void resetSelection() {
        // Removes the highlight from every point.
        PointRegistry.points.visitAll(new PointHider());
        deleteButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The icon is square with side 2 * radius + 2 * strokeWidth so the outline fits; with radius
     * 20 and stroke 4 it is 48 by 48 with the circle centred at (24, 24).
     */
    public Bitmap createBrushIcon() {
        Bitmap bmp = Bitmap.createBitmap(Math.round((instance.brushRadius * 2) + (strokeWidth * 2f)),
                Math.round((instance.brushRadius * 2) + (strokeWidth * 2f)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        this.outlinePaint.setStrokeWidth(strokeWidth);
        // Red in mask mode (3) and green otherwise, which from onClick means erase mode.
        this.fillPaint.setColor(this.mode == 3 ? Color.RED : Color.GREEN);
        canvas.drawCircle(Math.round(bmp.getWidth() / 2f), Math.round(bmp.getHeight() / 2f), instance.brushRadius, this.fillPaint);
        canvas.drawCircle(Math.round(bmp.getWidth() / 2f), Math.round(bmp.getHeight() / 2f), instance.brushRadius, this.outlinePaint);
        return bmp;
    }

    /**
     * Needs activity to be set. A new MaskLayer is built each time, so any earlier mask is
     * dropped. Every tool button starts disabled until setToolsEnabled(true) is called.
     */
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void initViews() {
        this.layer = new ToolController.MaskLayer();
        this.previewImage = this.activity.findViewById(R.id.detalhesTopo);
        this.previewImage.setVisibility(View.INVISIBLE);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setFilterBitmap(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.WHITE);
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outlinePaint.setFilterBitmap(true);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setColor(Color.WHITE);
        this.outlinePaint.setStrokeWidth(strokeWidth);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setFilterBitmap(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The fill paint copies the overlay's colour settings, though createBrushIcon sets its own
        // colour before each use.
        this.fillPaint.setAlpha(this.layer.overlayPaint.getAlpha());
        this.fillPaint.setColor(this.layer.overlayPaint.getColor());
        this.motionButton = this.activity.findViewById(R.id.btMovimento);
        this.motionButton.setEnabled(false);
        this.motionButton.setImageResource(R.drawable.ic_menu_motion);
        this.motionButton.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(), R.color.colorToolsUnSelected, null));
        this.motionButton.setOnClickListener(this);
        this.sequenceButton = this.activity.findViewById(R.id.btMovSequence);
        this.sequenceButton.setEnabled(false);
        this.sequenceButton.setImageResource(R.drawable.ic_menu_sequence);
        this.sequenceButton.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(), R.color.colorToolsUnSelected, null));
        this.sequenceButton.setOnClickListener(this);
        this.selectButton = this.activity.findViewById(R.id.btSelect);
        this.selectButton.setEnabled(false);
        this.selectButton.setImageResource(R.drawable.ic_menu_select);
        this.selectButton.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(), R.color.colorToolsUnSelected, null));
        this.selectButton.setOnClickListener(this);
        this.zoomButton = this.activity.findViewById(R.id.btZoom);
        this.zoomButton.setEnabled(false);
        this.zoomButton.setImageResource(R.drawable.tool_zoom);
        this.zoomButton.setOnClickListener(this);
        this.stabilizeButton = this.activity.findViewById(R.id.btEstabilizar);
        this.stabilizeButton.setEnabled(false);
        this.stabilizeButton.setImageResource(R.drawable.ic_menu_stabilize);
        this.stabilizeButton.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(), R.color.colorToolsUnSelected, null));
        this.stabilizeButton.setOnClickListener(this);

        this.maskButton = this.activity.findViewById(R.id.btMask);
        this.maskButton.setEnabled(false);
        this.maskButton.setImageResource(R.drawable.ic_menu_mask);
        this.maskButton.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(), R.color.colorToolsUnSelected, null));
        this.maskButton.setOnClickListener(this);

        this.eraseButton = this.activity.findViewById(R.id.btApagarMascara);
        this.eraseButton.setEnabled(false);
        this.eraseButton.setImageResource(R.drawable.ic_menu_erase);
        this.eraseButton.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(), R.color.colorToolsUnSelected, null));
        this.eraseButton.setOnClickListener(this);
        this.deleteButton = this.activity.findViewById(R.id.btDelete);
        this.deleteButton.setVisibility(View.INVISIBLE);
        this.deleteButton.setImageResource(R.drawable.confirmarremocao);
        this.deleteButton.setOnClickListener(this);
        this.brushSeekBar = this.activity.findViewById(R.id.seekTamanhoPincel);
        this.brushSeekBar.setOnSeekBarChangeListener(new BrushSeekListener());
        this.speedSeekBar = this.activity.findViewById(R.id.seekTempoVelocidade);
        // With a maximum of 8000, one step of progress equals one millisecond of duration in
        // SpeedSeekListener.
        this.speedSeekBar.setMax(8000);
        this.speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekListener());
        this.brushSizePanel = this.activity.findViewById(R.id.subToolTamMascara);
        this.brushSizePanel.setVisibility(View.INVISIBLE);
        this.speedPanel = this.activity.findViewById(R.id.subToolVelocidadePreview);
        this.speedPanel.setVisibility(View.INVISIBLE);
        MaskLayer layer = this.layer;
        Bitmap b = layer.bitmap;
        if (b != null) {
            b.recycle();
            layer.bitmap = null;
        }
        // Applied to the freshly created layer's overlay paint, so the configured preview alpha
        // survives the layer being rebuilt.
        this.layer.overlayPaint.setAlpha(this.previewAlpha);
        this.isBusy = false;
    }

    /**
     * Stops playback and refreshes the image. It reads mode before the caller assigns the new one,
     * so leaving zoom mode (7) turns image zoom back on here and the following case turns it off
     * again as needed.
     */
    @SuppressLint("WrongConstant")
    public void closeToolPanel() {
        this.isBusy = false;
        this.speedPanel.setVisibility(View.INVISIBLE);
        if (this.callback != null) {

            // The callback must be an EditActivity.ToolHandler; any other implementation would
            // fail this cast.
            EditActivity.ToolHandler handler = (EditActivity.ToolHandler) this.callback;
            if (handler.activity.toolController.mode == 7) {
                handler.activity.imageView.setZoomAtivado(true);
            }
            if (handler.activity.pointRegistry != null) {
                handler.activity.pointRegistry.stop();
            }

            handler.activity.playButton.setImageResource(R.drawable.ic_menu_play);
            handler.activity.redraw();
        }
    }

    @Override
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void onClick(View view) {
        // Every click starts by hiding both option panels and the delete button; the cases then
        // show only what their tool needs.
        this.brushSizePanel.setVisibility(View.INVISIBLE);
        this.speedPanel.setVisibility(View.INVISIBLE);
        this.deleteButton.setVisibility(View.INVISIBLE);
        switch (view.getId()) {
            case R.id.btApagarMascara: /*Erase Mask*/
                this.resetSelection();
                // selectTool runs while mode still holds the previous tool, which it needs in
                // order to uncolour that tool's button; mode is assigned only afterwards.
                this.selectTool(view.getId(), R.id.txApagar);
                this.closeToolPanel();
                this.mode = 6;
                this.brushSizePanel.setVisibility(View.VISIBLE);
                // brush radius ranges from 3 to 100
                this.brushSeekBar.setMax(97);
                // With the default radius 20 the slider sits at 17. Setting progress from code
                // reports fromUser as false, so BrushSeekListener does not rewrite the radius.
                this.brushSeekBar.setProgress(brushRadius - 3);
                EditActivity.ToolHandler handler = (EditActivity.ToolHandler) this.callback;
                handler.activity.imageView.setZoomAtivado(false);
                handler.activity.redraw();
                handler.showBrushPreview(ToolController.instance.brushRadius, this.createBrushIcon());
                return;
            // Delete keeps the current mode and does not go through selectTool, so the active tool
            // stays highlighted.
            case R.id.btDelete:
                this.closeToolPanel(); // APaga
                handler = (EditActivity.ToolHandler) this.callback;
                // The selected points are removed from the project store, the registry and then
                // recorded in the undo history; an empty selection skips all three.
                List<Ponto> selectedPoints = handler.activity.pointRegistry.getSelectedPoints();
                if (!selectedPoints.isEmpty()) {
                    handler.activity.projectManager.deletePoints(handler.activity.project, selectedPoints);
                    handler.activity.pointRegistry.removePoints(handler.activity.pointRegistry.getSelectedPoints());
                    handler.activity.undoHistory.pushPoints(selectedPoints, false);
                }
                handler.activity.toolController.setDeleteVisible(false);
                handler.activity.imageView.setZoomAtivado(false); // retira o zoom ativo
                handler.activity.redraw(); //desenha
                return;
            case R.id.btEstabilizar:
                this.resetSelection();
                this.selectTool(view.getId(), R.id.txEstabilizar);
                this.closeToolPanel();
                this.mode = 2;
                EditActivity.ToolHandler stabilizeHandler = (EditActivity.ToolHandler) this.callback;
                stabilizeHandler.activity.imageView.setZoomAtivado(false);
                stabilizeHandler.activity.redraw();
                return;
            case R.id.btMask:
                this.resetSelection();
                this.selectTool(view.getId(), R.id.txMask);
                this.closeToolPanel();
                this.mode = 3;
                this.brushSizePanel.setVisibility(View.VISIBLE);
                this.brushSeekBar.setMax(97);
                this.brushSeekBar.setProgress(brushRadius - 3);
                EditActivity.ToolHandler maskHandler = (EditActivity.ToolHandler) this.callback;
                maskHandler.activity.imageView.setZoomAtivado(false);
                maskHandler.activity.redraw();

                maskHandler.showBrushPreview(ToolController.instance.brushRadius, this.createBrushIcon());
                return;

            case R.id.btMovSequence: /*btn Sequence*/
                this.resetSelection();
                this.selectTool(view.getId(), R.id.txSequencia);
                this.closeToolPanel();
                this.mode = 5;
                this.brushSizePanel.setVisibility(View.VISIBLE);
                // The slider spans 0 to 216 and, with the default width 64, starts at progress 40.
                this.brushSeekBar.setMax(MAX_SEQUENCE_WIDTH - MIN_SEQUENCE_WIDTH);
                this.brushSeekBar.setProgress(sequenceWidth - MIN_SEQUENCE_WIDTH);
                EditActivity.ToolHandler sequenceHandler = (EditActivity.ToolHandler) this.callback;
                sequenceHandler.activity.imageView.setZoomAtivado(false);
                sequenceHandler.activity.redraw();
                // Unlike mask and erase, the sequence tool previews an arrow of the current width
                // rather than a brush circle.
                sequenceHandler.showSequencePreview(sequenceWidth, this.createSequenceIcon());
                return;
            case R.id.btMovimento: /*btn Movimento*/
                this.resetSelection();
                this.selectTool(view.getId(), R.id.txMovimento);
                this.closeToolPanel();
                this.mode = 1;
                EditActivity.ToolHandler motionHandler = (EditActivity.ToolHandler) this.callback;
                motionHandler.activity.imageView.setZoomAtivado(false);
                motionHandler.activity.redraw(); // desenha
                return;

            case R.id.btSelect: /*btn Select*/
                this.resetSelection();
                this.selectTool(view.getId(), R.id.txSelect);
                this.closeToolPanel();
                this.mode = 4;
                EditActivity.ToolHandler selectHandler = (EditActivity.ToolHandler) this.callback;
                selectHandler.activity.imageView.setZoomAtivado(false);
                selectHandler.activity.redraw(); // Desenha
                return;

            // Zoom does not call resetSelection, so point highlights and the current selection
            // survive switching to zoom.
            case R.id.btZoom: /*btn Zoom*/
                this.selectTool(view.getId(), R.id.txZoom);
                this.closeToolPanel();
                this.mode = 7;
                EditActivity.ToolHandler zoomHandler = (EditActivity.ToolHandler) this.callback;
                zoomHandler.activity.imageView.setZoomAtivado(true);
                zoomHandler.activity.redraw();
                return;

                // Any other clicked view, including one routed here without a matching id, drops
                // back to mode 0.
                default:
                this.mode = 0;
        }
    }

    /**
     * Draws a bitmap onto the mask with normal source-over blending, creating the mask at image
     * size first if needed; passing a dab from cropToCircle restores what it cleared.
     */
    public void applyBitmap(Bitmap bitmap) {
        if (layer.bitmap == null) {
            layer.bitmap = Bitmap.createBitmap(PointRegistry.getImageWidth(), PointRegistry.getImageHeight(), Bitmap.Config.ARGB_8888);

            layer.canvas = new Canvas(layer.bitmap);
        }

        layer.temporaryPaint.setXfermode(null);
        layer.canvas.drawBitmap(bitmap, 0f, 0f, layer.temporaryPaint);
    }

    /** Takes the given bitmap's pixels back out of the mask. */
    public void removeBitmap(Bitmap bitmap) {
        if (layer.bitmap == null) {
            return;
        }
        // DST_OUT erases mask pixels wherever the given bitmap has alpha; the paint is left in
        // this mode and the other drawing methods reset it before use.
        layer.temporaryPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layer.canvas.drawBitmap(bitmap, 0f, 0f, layer.temporaryPaint);
    }

    /**
     * Highlights the points inside the rectangle spanned by the two corners and clears the
     * highlight on all others. A drag of 24 units or less also highlights points within 24 of the
     * first corner, and only that path shows the delete button.
     */
    public void selectRegion(Ponto point, Ponto point2) {
        this.firstPoint = point;
        this.secondPoint = point2;
        // The corners are ordered so the rectangle is valid whatever the drag direction; (50, 20)
        // and (10, 40) give left 10, top 20, right 50, bottom 40. Rect.contains excludes the right
        // and bottom edges.
        Rect region = new Rect(
                Math.round(point2.getX() < point.getX() ? point2.getX() : point.getX()),
                Math.round(point2.getY() < point.getY() ? point2.getY() : point.getY()),
                Math.round(point2.getX() > point.getX() ? point2.getX() : point.getX()),
                Math.round(point2.getY() > point.getY() ? point2.getY() : point.getY()));
        // Marks a selection as present even when no point falls inside the region.
        this.selectionActive = true;
        PointRegistry.points.visitAll(new PointRegistry.PointVisitor() {
            @Override
            public void visit(Ponto candidate) {
                candidate.setHighlighted(region.contains(Math.round(candidate.getX()), Math.round(candidate.getY())));
            }
        });
        // a very short drag acts as a tap: select the points close to it
        if (point.distanceTo(point2) <= 24.0) {
            // A second pass over all points, run after the rectangle pass so it can only add
            // highlights, never remove them.
            PointRegistry.points.visitAll(new PointRegistry.PointVisitor() {
                @Override
                @SuppressLint({"WrongConstant", "RestrictedApi"})
                public void visit(Ponto candidate) {
                    if (candidate.isWithin(point, 24.0)) {
                        candidate.setHighlighted(true);
                        ToolController.this.deleteButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Returns the shared controller, creating it on first use. Each call rebinds it to the given
     * activity and rebuilds views and the mask via initViews; if a tool was active, its button and
     * label are highlighted again, so view ids must be valid in the new layout.
     */
    public static ToolController attach(Activity activity) {
        if (instance == null) {
            instance = new ToolController();
        }
        instance.activity = activity;
        instance.initViews();
        // With mode non-zero, selectTool uncolours and then recolours the same stored ids, leaving
        // that button in the selected colour.
        if (instance.mode != 0) {
            Log.e("controller", "init: gyu");
            instance.selectTool(instance.selectedButtonId, instance.selectedTextId);
        }
        return instance;
    }

    /**
     * Static access for code that may run before attach has created the instance.
     */
    public static int getPreviewAlpha() {
        return instance == null ? 150 : instance.previewAlpha;
    }

    /**
     * Null either when no controller exists or when no stroke has created the mask yet.
     */
    public static Bitmap getLayerBitmap() {
        return instance != null ? instance.layer.bitmap : null;
    }

    /**
     * Colours the given button and label as selected and remembers their ids. The previous pair is
     * uncoloured only when mode is non-zero, so callers must call this before changing mode.
     */
    public void selectTool(int buttonId, int textId) {
        ImageButton newSelectedButton = this.activity.findViewById(buttonId);
        TextView newSelectedText = this.activity.findViewById(textId);
        if (this.mode != 0) {
            TextView selectedText = this.activity.findViewById(this.selectedTextId);
            ImageButton selectedButton = this.activity.findViewById(this.selectedButtonId);
            selectedButton.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(), R.color.colorToolsUnSelected, null));
            selectedText.setTextColor(ResourcesCompat.getColor(this.activity.getResources(), R.color.colorToolsUnSelected, null));
        }
        newSelectedButton.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(), R.color.colorPrimary, null));
        newSelectedText.setTextColor(ResourcesCompat.getColor(this.activity.getResources(), R.color.colorPrimary, null));
        this.selectedButtonId = buttonId;
        this.selectedTextId = textId;
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void setDeleteVisible(boolean deleteVisible) {
        this.deleteButton.setVisibility(deleteVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Enables or disables all seven tool buttons together; the delete button is controlled by
     * visibility elsewhere.
     */
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void setToolsEnabled(boolean enabled) {
        // Only a change from disabled to enabled clears the busy flag and hides the panels;
        // enabling twice leaves them as they are.
        if (enabled && !this.enabled) {
            this.isBusy = false;
            this.brushSizePanel.setVisibility(View.INVISIBLE);
            this.speedPanel.setVisibility(View.INVISIBLE);
            this.deleteButton.setVisibility(View.INVISIBLE);
        }
        this.enabled = enabled;
        this.stabilizeButton.setEnabled(enabled);
        this.motionButton.setEnabled(enabled);
        this.sequenceButton.setEnabled(enabled);
        this.maskButton.setEnabled(enabled);
        this.eraseButton.setEnabled(enabled);
        this.selectButton.setEnabled(enabled);
        this.zoomButton.setEnabled(enabled);
    }

    /**
     * The bitmap is sequenceWidth + 10 wide and 10 high, leaving a 5-pixel margin around the
     * arrow; width 64 gives 74 by 10.
     */
    public Bitmap createSequenceIcon() {
        Bitmap bmp = Bitmap.createBitmap(this.sequenceWidth + 10, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // A Ponto spanning from (5, 5) to (sequenceWidth + 5, 5) is drawn as a horizontal arrow
        // across the icon.
        Ponto point = new Ponto(5f, 5f, (float) (this.sequenceWidth + 5), 5f);
        point.drawPoint(canvas, 255, 1f);
        point.drawArrow(canvas, 255, 1f);
        return bmp;
    }

    /**
     * Visitor used by resetSelection to clear every point's highlight.
     */
    public class PointHider implements PointRegistry.PointVisitor {
        public PointHider() {
        }

        @Override
        public void visit(Ponto point) {
            point.setHighlighted(false);
        }
    }

    /**
     * Maps slider progress to the setting of the active tool; onClick sets the range and starting
     * position when a tool is chosen.
     */
    public class BrushSeekListener implements SeekBar.OnSeekBarChangeListener {
        public BrushSeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes made from code are ignored, so setProgress in onClick does not overwrite the
            // stored value.
            if (fromUser) {
                switch (mode) {
                    case 3:
                    case 6:
                        // Mask and erase share one radius; progress 0 gives 3 and the maximum 97
                        // gives 100. Other modes fall through without effect.
                        brushRadius = progress + 3;
                        ((EditActivity.ToolHandler) ToolController.this.callback).showBrushPreview(ToolController.this.brushRadius, ToolController.this.createBrushIcon());
                        break;
                    case 5:
                        // Progress 40 gives width 64; the maximum 216 gives 240.
                        sequenceWidth = MIN_SEQUENCE_WIDTH + progress;
                        ((EditActivity.ToolHandler) ToolController.this.callback).showSequencePreview(ToolController.this.sequenceWidth, ToolController.this.createSequenceIcon());
                        break;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Runs in every mode on release and passes the current width with a null icon.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ((EditActivity.ToolHandler) ToolController.this.callback).showSequencePreview(ToolController.this.sequenceWidth, null);
        }
    }

    /**
     * Turns the speed slider into the playback duration, draws a round preview of it while
     * dragging, and saves it to the project on release.
     */
    public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
        public SpeedSeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for every change, including ones from code: progress p out of 8000 gives 10000
            // - p milliseconds, so 0 gives 10 s and 6000 gives 4 s.
            foregroundDuration = 10000 - Math.round(((float) progress) / ((float) seekBar.getMax()) * 8000f);
            if (fromUser) {
                NumberFormat format = NumberFormat.getInstance();
                format.setMaximumFractionDigits(1);
                // The preview bitmap matches the preview view's current size; a circle, its white
                // outline and the seconds value are drawn into it.
                Bitmap bitmap = Bitmap.createBitmap(previewImage.getWidth(), previewImage.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setFilterBitmap(true);
                paint.setColor(ResourcesCompat.getColor(activity.getResources(), R.color.colorPrimary, null));
                paint.setStyle(Paint.Style.FILL);
                float centerX = (float) (bitmap.getWidth() / 2);
                float centerY = (float) (bitmap.getHeight() / 2);
                // The circle's radius is half the bitmap height minus 2, keeping the 4-pixel
                // outline inside the bitmap.
                float currRadius = (float) ((canvas.getHeight() / 2) - 2);
                canvas.drawCircle(centerX, centerY, currRadius, paint);//-- CIRCLE
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4f);
                canvas.drawCircle(centerX, centerY, (float) ((canvas.getHeight() / 2) - 2), paint);
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(50f);
                textPaint.setFakeBoldText(true);
                String text = format.format(foregroundDuration / 1000f) + "s";
                // The baseline is shifted by half of ascent plus descent so the text sits
                // vertically centred; at most one decimal is shown, e.g. 7500 ms shows as 7.5s.
                canvas.drawText(text, Math.round(canvas.getWidth() / 2f), Math.round((canvas.getHeight() / 2f) - ((textPaint.ascent() + textPaint.descent()) / 2f)), textPaint);
                previewImage.setImageBitmap(bitmap);
                ((EditActivity.ToolHandler) ToolController.this.callback).activity.pointRegistry.durationMs = ToolController.this.foregroundDuration;
            }
        }

        /**
         * Writes the final duration to the point registry and the project manager, then saves the
         * project; intermediate drag values reach only the registry.
         */
        @Override
        @SuppressLint("WrongConstant")
        public void onStopTrackingTouch(SeekBar seekBar) {
            ToolController.this.previewImage.setVisibility(View.INVISIBLE);
            EditActivity.ToolHandler handler = (EditActivity.ToolHandler) ToolController.this.callback;
            handler.activity.pointRegistry.durationMs = ToolController.this.foregroundDuration;
            handler.activity.projectManager.setDuration(ToolController.this.foregroundDuration);
            handler.activity.projectManager.save(handler.activity.project);
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onStartTrackingTouch(SeekBar seekBar) {
            ToolController.this.previewImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has no members; every use casts the stored callback to EditActivity.ToolHandler.
     */
    public interface ToolCallback {
    }

    /**
     * The mask: a bitmap with a canvas bound to it, plus the overlay paint and the shared paint
     * whose xfermode the brush methods switch.
     */
    public class MaskLayer {
        public Canvas canvas;
        public Bitmap bitmap;
        public Paint temporaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public MaskLayer() {
            overlayPaint.setAntiAlias(true);
            overlayPaint.setFilterBitmap(true);
            overlayPaint.setStyle(Paint.Style.FILL);
            overlayPaint.setAlpha(150);
            overlayPaint.setColor(Color.RED);
            overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            temporaryPaint.setStyle(Paint.Style.FILL);
            temporaryPaint.setFilterBitmap(true);
            temporaryPaint.setColor(Color.RED);
        }

        /**
         * Recycles and drops the bitmap but keeps the old canvas; eraseAt and applyBitmap create a
         * fresh bitmap and canvas together when the bitmap is null.
         */
        public void clear() {
            Bitmap currBitmap = bitmap;
            if (currBitmap != null) {
                currBitmap.recycle();
                bitmap = null;
            }
        }

        /**
         * Uses a mutable ARGB_8888 copy so the canvas can draw on it while the passed bitmap stays
         * unchanged.
         */
        public void setBitmap(Bitmap original) {
            bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
            canvas = new Canvas(bitmap);
        }

        public int getColor() {
            return overlayPaint.getColor();
        }
    }
}
