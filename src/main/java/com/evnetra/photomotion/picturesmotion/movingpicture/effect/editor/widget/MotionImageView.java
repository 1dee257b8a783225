package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MotionImageView extends ImageView {
    public MotionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomAtivado(boolean zoom) {
    }
}
