package com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.widget;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
    }
}
