/*
 * Draws the current drawable as a circle filled by a bitmap shader. The constructor and every
 * image setter turn the drawable into a Bitmap, and setupShader builds a shader whose matrix
 * scales that bitmap to cover the padded content area and centres it. onDraw then fills a circle
 * of half the shorter content side with that shader. onSizeChanged rebuilds only the shader and
 * reuses the bitmap already held, so the bitmap, paint and matrix are state shared by these steps
 * in that order.
 */
package com.syrorio.garage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that draws its image center-cropped into a circle (store logo).
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private Bitmap bitmap;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The super constructor may already have set android:src, before the fields existed.
        initBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Centre and radius come from the same padded area setupShader scales to, so the circle
        // lies inside the covered image. For a 200x100 area the radius is 50.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, bitmapPaint);
    }

    private void initBitmap() {
        // Field initializers run only after super(...) returns. An image set from the super
        // constructor therefore reaches here with bitmapPaint still null and is skipped, and the
        // constructor's own initBitmap call picks that drawable up afterwards.
        if (bitmapPaint == null) {
            return;
        }
        bitmap = toBitmap(getDrawable());
        setupShader();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is used as it is. Any other drawable is rendered into a
        // new ARGB_8888 bitmap at its intrinsic size, or at the view's size where it reports none
        // (a ColorDrawable reports -1).
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        // Before layout the view's size is 0, so a drawable without an intrinsic size gives null
        // here and nothing is drawn. onSizeChanged does not call toBitmap, so only a later image
        // setter tries again.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return result;
    }

    /**
     * Scales the bitmap to cover the content area and centres it.
     */
    private void setupShader() {
        if (bitmap == null) {
            bitmapPaint.setShader(null);
            invalidate();
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // max picks the factor that makes both sides at least fill the area, and the translation
        // then centres the overflow. A 200x100 area with a 400x400 bitmap gives scale max(0.5,
        // 0.25) = 0.5, which is a 200x200 image shifted up by 50, so its middle band shows. Before
        // layout the width and height are 0 and the scale is 0, until onSizeChanged runs this
        // again.
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        invalidate();
    }
}
