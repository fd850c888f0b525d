/*
 * Draws index letters top to bottom in equal-height cells and turns touches into letter picks.
 * onDraw and onTouchEvent both split the height by the letter count, so a touch lands on the cell
 * its letter is drawn in. touched remembers the last cell reported, so a drag fires the listener
 * only on entering a new cell; lifting or cancelling resets it, so the next touch reports even the
 * same letter again.
 */
package com.syrorio.garage.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrorio.garage.R;

/**
 * Vertical letter index bar. The letters are set once the data has loaded (none before); while a
 * finger touches or drags along the bar, the listener hears the letter under it each time it
 * changes.
 */
public class SideBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = new String[0];
    private int touched = -1;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the size follows the user's font scale.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(ContextCompat.getColor(context, R.color.gray7));
    }

    public void setAlphabet(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) {
            return;
        }
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // ascent is negative, so subtracting half of ascent plus descent puts the glyph's
            // middle at the cell's middle.
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        // With 26 letters on a 260-pixel bar, y 95 gives 95 / 260 * 26 = 9.5, truncated to 9; the
        // clamp keeps drags past either end on the first or last letter.
        int index = (int) (event.getY() / getHeight() * letters.length);
        index = Math.max(0, Math.min(letters.length - 1, index));
        if (index != touched) {
            touched = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[index]);
            }
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
