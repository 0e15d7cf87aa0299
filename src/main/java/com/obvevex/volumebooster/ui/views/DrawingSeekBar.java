/*
 * Draws a progress bar by stretching one bitmap from the left edge across value fifteenths of the
 * view width.
 */
package com.obvevex.volumebooster.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obvevex.volumebooster.R;

public class DrawingSeekBar extends View {

    private float value;
    private float barWidth;
    private Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.main_dsb_progress_fg);

    public DrawingSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Computed on the first draw with a nonzero width; a 300 px view gives 20 px per unit, so
        // value 15 fills it.
        if (barWidth <= 0.1f) {
            barWidth = getWidth() * 1.0f / 15;
        }

        canvas.drawBitmap(bitmap, null, new RectF(0, 0, value * barWidth, bitmap.getHeight()), null);
    }

    /**
     * Negatives clamp to 0; there is no upper bound, and no redraw is requested here.
     */
    public void setValue(float value) {
        if (value < 0f)
            this.value = 0.0f;
        else
            this.value = value;
    }
}
