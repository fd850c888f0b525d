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
 * The letter bar beside a list grouped by initial: the letters are drawn top to bottom, each in an
 * equal slice of the height, and touching or sliding over a slice reports its letter.
 */
public class SideBar extends View {

    private String[] alphabet = new String[0];
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touched = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.blue1));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAlphabet(String[] alphabet) {
        this.alphabet = alphabet;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alphabet.length == 0) {
            return;
        }
        float slice = (float) getHeight() / alphabet.length;
        for (int i = 0; i < alphabet.length; i++) {
            canvas.drawText(alphabet[i], getWidth() / 2f, slice * i + slice / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        if (alphabet.length == 0 || getHeight() == 0) {
            return true;
        }
        int index = (int) (event.getY() / getHeight() * alphabet.length);
        index = Math.max(0, Math.min(alphabet.length - 1, index));
        if (index != touched) {
            touched = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(alphabet[index]);
            }
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
