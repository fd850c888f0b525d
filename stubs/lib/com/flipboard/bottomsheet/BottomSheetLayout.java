// Stand-in for Flipboard's bottomsheet library BottomSheetLayout, written for this app.
// It has only the members the app calls: showWithSheetView, isSheetShowing and dismissSheet.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout around the screen's content that can show one sheet view at its bottom, over a
 * dimmed layer covering the content. Tapping the dimmed area (outside the sheet) dismisses it.
 */
public class BottomSheetLayout extends FrameLayout {

    private static final int DIM_COLOR = 0x80000000;

    private final View mDimView;
    private View mSheetView;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDimView = new View(context);
        mDimView.setBackgroundColor(DIM_COLOR);
        // The dimmed layer takes every touch the sheet leaves, so the content below does not get
        // it; a tap that ends outside the sheet dismisses the sheet.
        mDimView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && !isOnSheet(event.getX() + v.getLeft(), event.getY() + v.getTop())) {
                    dismissSheet();
                }
                return true;
            }
        });
    }

    /**
     * Shows the view at the bottom over the dimmed content, replacing any sheet shown. The view
     * keeps the width and height of its own layout params (full width and its own height when it
     * has none) and must have no other parent.
     */
    public void showWithSheetView(View sheetView) {
        dismissSheet();
        ViewGroup.LayoutParams own = sheetView.getLayoutParams();
        LayoutParams params = new LayoutParams(
                own != null ? own.width : LayoutParams.MATCH_PARENT,
                own != null ? own.height : LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(mDimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(sheetView, params);
        mSheetView = sheetView;
    }

    public boolean isSheetShowing() {
        return mSheetView != null;
    }

    /** Removes the sheet and the dimmed layer; does nothing when no sheet is shown. */
    public void dismissSheet() {
        if (mSheetView == null) {
            return;
        }
        removeView(mSheetView);
        removeView(mDimView);
        mSheetView = null;
    }

    private boolean isOnSheet(float x, float y) {
        return mSheetView != null
                && x >= mSheetView.getLeft() && x < mSheetView.getRight()
                && y >= mSheetView.getTop() && y < mSheetView.getBottom();
    }
}
