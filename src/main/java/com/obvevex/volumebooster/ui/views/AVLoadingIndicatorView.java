package com.obvevex.volumebooster.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "now playing" mark of a song row: three bars rising and falling, in the colour of the
 * playing row's text. Each draw asks for the next frame, so the bars move only while the view
 * is shown.
 */
public class AVLoadingIndicatorView extends View {

    private static final int BARS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#02c2f9"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars and gaps share the width equally: 3 bars leave 5 slots.
        float slot = getWidth() / (2f * BARS - 1);
        float height = getHeight();
        double time = SystemClock.uptimeMillis() / 150.0;
        for (int i = 0; i < BARS; i++) {
            // Between 30% and 100% of the height, each bar a third of a beat after the previous.
            float level = 0.3f + 0.7f * (float) Math.abs(Math.sin(time + i * Math.PI / BARS));
            float left = 2 * i * slot;
            canvas.drawRect(left, height * (1 - level), left + slot, height, paint);
        }
        postInvalidateOnAnimation();
    }
}
