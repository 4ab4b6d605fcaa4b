/*
 * Adds the spacing stored under bottom_decoration below each list item.
 */
package com.melrarex.dangjian_qth.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * 列表项间距：key "bottom_decoration" 为每项下方的间距（像素）
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final HashMap<String, Integer> decorations;

    public RecyclerViewItemDecoration(HashMap<String, Integer> decorations) {
        // The map is held, not copied, so later changes to it apply from the next layout.
        this.decorations = decorations;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView zeroes outRect before each call, so without the key the item gets no
        // offset; the spacing applies to every item, the last one included.
        Integer bottom = decorations.get("bottom_decoration");
        if (bottom != null) {
            outRect.bottom = bottom;
        }
    }
}
