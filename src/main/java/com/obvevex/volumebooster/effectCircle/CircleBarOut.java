/*
 * Draws a filled wedge of a shared bitmap: the wedge starts at 90 degrees (the bottom, since
 * drawArc angles run clockwise from the right) and sweeps degree degrees clockwise, clamped to
 * 50..310. drawSeekBar works out the bitmap's placement on each size change or setBmp, storing the
 * bounds in rectF and the shader in paint, and onDraw only draws the arc.
 */
package com.obvevex.volumebooster.effectCircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.obvevex.volumebooster.R;

public class CircleBarOut extends View {

    public static int bmpOff = 1;
    public static int bmpOn = 2;
    /**
     * Decoded once and shared by all instances.
     */
    private static Bitmap bitmap;
    private int bmp;
    private float viewHeight;
    private float viewWidth;
    private float degree = 0.0F;
    private RectF rectF = new RectF();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public CircleBarOut(final Context context, final AttributeSet attr) {
        super(context, attr);

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effect_out_fg);
        }
    }

    private void drawSeekBar() {
        Matrix matrix = new Matrix();

        float bitmapWidth = 0.0F;
        float bitmapHeight = 0.0F;

        // Only bmpOn gives the bitmap's real size; any other value leaves both at 0 and, below, no
        // shader.
        if (bmp != bmpOff && bmp == bmpOn) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }

        RectF srcRect = new RectF(0F, 0F, bitmapWidth, bitmapHeight);
        RectF dstRect = null;

        // Same fit rule as the knob: a too-large bitmap is scaled into the view, otherwise it
        // keeps its size and is centered.
        if (viewWidth < bitmapWidth || viewHeight < bitmapHeight) {
            dstRect = new RectF(0F, 0F, viewWidth, viewHeight);
            matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
        } else {
            dstRect = new RectF(0F, 0F, bitmapWidth, bitmapHeight);
            matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
            matrix.postTranslate((viewWidth - bitmapWidth) / 2, (viewHeight - bitmapHeight) / 2);
        }

        Shader shader = null;

        if (bmp != bmpOff && bmp == bmpOn) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }

        if (shader != null) {
            // The shader uses the same matrix that maps rectF, so the bitmap's pixels line up with
            // the wedge's bounds.
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        matrix.mapRect(rectF, srcRect);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // useCenter true draws a pie slice; e.g. degree 90 fills the quarter from the bottom to
        // the left side.
        canvas.drawArc(rectF, 90, degree, true, paint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (widthMeasureSpec < heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        drawSeekBar();
    }

    public void setBmp(final int bmp) {
        this.bmp = bmp;
        // Placement is recomputed before the redraw because it depends on bmp.
        drawSeekBar();
        invalidate();
    }

    public void setDegree(final float degree) {
        this.degree = degree;

        if (this.degree > 310.0F) {
            this.degree = 310.0F;
        }

        if (this.degree < 50.0F) {
            this.degree = 50.0F;
        }

        invalidate();
    }
}
