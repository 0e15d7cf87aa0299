/*
 * Draws one of two shared bitmaps as a knob rotated by degree and lets the user turn it by
 * dragging around its center. A drag turns each touch point into an angle about the view's middle
 * and adds the change since the last point to degree, clamped to 50..310 on every change. After
 * each move the optional OnChangeListener is called, and a caller can read getDegree. setBmp picks
 * which bitmap to draw and resizes, setEnable turns touch handling on or off, and setDegree sets
 * the rotation from code with the same limits.
 */
package com.obvevex.volumebooster.effectCircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obvevex.volumebooster.R;

public class CircleBarIn extends View {

    /**
     * Values accepted by setBmp; any other value draws no bitmap.
     */
    public static int bmpOff = 1;
    public static int bmpOn = 2;
    /**
     * Static, so the bitmaps are decoded once and shared by every instance.
     */
    private static Bitmap bitmapEffectOff;
    private static Bitmap bitmapEffectOn;
    private int bmp;
    private float viewHeight;
    private float viewWidth;
    private float degree = 0.0F;
    private boolean enabled = true;
    private float touchX;
    private float touchY;
    private float previousAngle;
    private float bitmapHeight;
    private float bitmapWidth;
    private float centerX;
    private float centerY;
    private OnChangeListener changeListener;
    private double diagonal;
    private Paint paint = new Paint();

    public CircleBarIn(final Context context, final AttributeSet attr) {
        super(context, attr);
        if (bitmapEffectOff == null) {
            bitmapEffectOff = BitmapFactory.decodeResource(getResources(), R.drawable.effect_in_off);
        }
        if (bitmapEffectOn == null) {
            bitmapEffectOn = BitmapFactory.decodeResource(getResources(), R.drawable.effect_in_on);
        }
    }

    /**
     * Returns the target's angle about the center in degrees from the positive x axis; since view
     * y grows downward, it increases clockwise on screen. For center (100,100) and target
     * (200,200) tanSlope is 1 and the result is 45; for target (0,200) it is 180 - 45 = 135.
     */
    private static float calculateAngle(final float centerX, final float centerY, final float targetX, final float targetY) {
        double angle = 0.0D;

        if (targetX != centerX) // x coordinate is different
        {
            // The absolute slope gives an angle in 0 to 90 degrees; the branches below place it in
            // the right quadrant.
            float tanSlope = Math.abs((targetY - centerY) / (targetX - centerX));

            if (targetX > centerX) {
                if (targetY >= centerY) {
                    angle = Math.atan(tanSlope);
                } else {
                    angle = (2 * Math.PI) - Math.atan(tanSlope);
                }
            } else {
                angle = Math.atan(tanSlope);

                if (targetY >= centerY) {
                    angle = Math.PI - angle;
                } else {
                    angle += Math.PI;
                }
            }
        } else // (targetX == centerX)
        {
            // A vertical line has no slope, so it gets a fixed angle: 90 below the center and -90
            // above or at it.
            if (targetY > centerY) {
                angle = Math.PI / 2;
            } else {
                angle = -Math.PI / 2;
            }
        }

        return (float) ((angle * 180) / Math.PI);
    }

    /**
     * bmp selects which bitmap's size is used; any other value keeps the previous sizes
     * (0 before the first setBmp).
     */
    private void updateSizes() {
        if (bmp == bmpOff) {
            bitmapWidth = bitmapEffectOff.getWidth();
            bitmapHeight = bitmapEffectOff.getHeight();
        } else if (bmp == bmpOn) {
            bitmapWidth = bitmapEffectOn.getWidth();
            bitmapHeight = bitmapEffectOn.getHeight();
        }

        if (viewWidth < bitmapWidth || viewHeight < bitmapHeight) {
            // diagonal = square root of (a^2 + b^2), where a and b are the sides of the drawn area
            diagonal = Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
        } else {
            diagonal = Math.sqrt(bitmapWidth * bitmapWidth + bitmapHeight * bitmapHeight);
        }

        // The touch center is the view's middle, which onDraw turns the bitmap about in both cases.
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    public float getDegree() {
        return degree;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Matrix matrix = new Matrix();

        RectF srcRect = new RectF(0.0F, 0.0F, bitmapWidth, bitmapHeight);
        RectF dstRect = null;

        // When the bitmap is larger than the view in either direction, it is scaled to fit the
        // view and rotated about the view's middle; otherwise it keeps its size, is rotated about
        // its own middle, then moved to sit centered in the view.
        if (viewWidth < bitmapWidth || viewHeight < bitmapHeight) {
            dstRect = new RectF(0.0F, 0.0F, viewWidth, viewHeight);
            matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
            matrix.postTranslate(-viewWidth / 2, -viewHeight / 2);
            matrix.postRotate(degree);
            matrix.postTranslate(viewWidth / 2, viewHeight / 2);
        } else {
            dstRect = new RectF(0.0F, 0.0F, bitmapWidth, bitmapHeight);
            matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
            matrix.postTranslate(-bitmapWidth / 2, -bitmapHeight / 2);
            matrix.postRotate(degree);
            matrix.postTranslate(bitmapWidth / 2, bitmapHeight / 2);
            matrix.postTranslate((viewWidth - bitmapWidth) / 2, (viewHeight - bitmapHeight) / 2);
        }

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

        if (bmp == bmpOff) {
            canvas.drawBitmap(bitmapEffectOff, matrix, paint);
        } else if (bmp == bmpOn) {
            canvas.drawBitmap(bitmapEffectOn, matrix, paint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Both dimensions are measured from the numerically smaller MeasureSpec, giving the view
        // one spec for width and height.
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

        updateSizes();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning false while disabled lets the event go to other handlers and leaves degree
        // unchanged.
        if (!enabled) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();

                // The angle at touch down is only a starting point; degree changes only on moves.
                previousAngle = calculateAngle(centerX, centerY, touchX, touchY);

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                touchX = event.getX();
                touchY = event.getY();

                float angle = calculateAngle(centerX, centerY, touchX, touchY);
                // temp is the turn since the last event; e.g. previousAngle 350 and angle 10 give
                // -340, which the wrap check turns into +20.
                float temp = angle - previousAngle;

                // undo the jump when the angle wraps around 0/360
                if (temp < -270.0F) {
                    temp += 360.0F;
                }

                if (temp > 270.0F) {
                    temp -= 360.0F;
                }

                degree += temp;

                // Clamped like setDegree, so dragging past either end stops there.
                if (degree > 310.0F) {
                    degree = 310.0F;
                }

                if (degree < 50.0F) {
                    degree = 50.0F;
                }

                if (changeListener != null) {
                    changeListener.onChange();
                }

                // Stored after the clamp so the next move measures from the finger's real
                // position, not from the clamped knob.
                previousAngle = angle;

                this.postInvalidate();

                break;
            }
        }

        // Returns true for every action while enabled, so the view keeps getting the MOVE events
        // of a gesture it started.
        return true;
    }

    public void setBmp(final int bmp) {
        this.bmp = bmp;
        updateSizes();
        this.postInvalidate();
    }

    public void setDegree(final float degree) {
        this.degree = degree;

        if (this.degree > 310.0F) {
            this.degree = 310.0F;
        }

        if (this.degree < 50.0F) {
            this.degree = 50.0F;
        }

        this.postInvalidate();
    }

    public void setEnable(final boolean enable) {
        enabled = enable;
    }

    public void setOnChangeListener(final OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnChangeListener {
        void onChange();
    }
}
