/*
 * Reserves a strip of about 1dp to the right of and below every child and paints it in the divider
 * colour. Neighbouring grid cells share one line between them, and the last column and row get one
 * too.
 */
package com.syrorio.garage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrorio.garage.R;

/**
 * 1dp lines right of and below every item, for lists and grids (the plate-prefix grid).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    public RecyclerViewDivider(Context context) {
        // The density is rounded to whole pixels with a floor of 1, so 2.75 gives 3 px and 0.4
        // gives 1 px, and the line never rounds away to nothing.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(ContextCompat.getColor(context, R.color.utils_divider));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added so the lines sit outside each child's margin box, in the space
            // getItemOffsets reserved.
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // Right line, then the bottom line including the corner.
            c.drawRect(right, child.getTop() - params.topMargin, right + size, bottom, paint);
            // The bottom rect runs to right + size so the square where the two lines meet is
            // filled.
            c.drawRect(child.getLeft() - params.leftMargin, bottom, right + size, bottom + size, paint);
        }
    }
}
