package com.obvevex.volumebooster.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar drawn rotated so that progress grows from bottom to top; width and height are swapped
 * in measure, size and drawing.
 */
public class EqualizerVerticalBar extends AppCompatSeekBar {

    private boolean isDragging;
    private int touchSlop;
    private float rawY, touchStartY;
    private float dragThreshold;
    private boolean touchActive;
    private EqualizerInterface equalizerInterface;

    public EqualizerVerticalBar(Context context) {
        super(context);
    }

    public EqualizerVerticalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Drag threshold is 2.5% of display height, e.g. 1920 px gives 48 px. Only this
        // constructor sets it, and elsewhere it stays 0.
        dragThreshold = wm.getDefaultDisplay().getHeight() * BarConstants.dragThresholdRatio;

    }

    public EqualizerVerticalBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // touchSlop is set only by this constructor and stays 0 otherwise.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void startTracking() {

        touchActive = true;

        if (equalizerInterface != null) {
            equalizerInterface.onStartTrackingTouch();
        }
    }

    private void setProgressFromTouch(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();

        float scale;

        // Example: track 200, paddingTop 10, y 60 gives (200 - 60 + 10) / 200 = 0.75, so max 100
        // gives progress 75.
        int y = (int) event.getY();
        // Ensure proportional scaling
        if (y > getHeight() - getPaddingBottom()) {
            // Below the bottom
            scale = 0.0f;
        } else if (y < getPaddingTop()) {
            // Above the top
            scale = 1.0f;
        } else {
            // Within scale bounds
            scale = (float) (height - y + getPaddingTop()) / (float) height;
        }
        setProgress((int) (getMax() * scale + 0.0f));

    }

    private void stopTracking() {
        touchActive = false;

        if (equalizerInterface != null) {
            equalizerInterface.onStopTrackingTouch();
        }

    }

    /**
     * Tells the listener that the progress moved.
     */
    private void notifyProgressChanged() {

        if (equalizerInterface != null) {
            getProgress();
            equalizerInterface.onProgressChanged();
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        // Turns the horizontal track upright, with its start at the bottom edge.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        if ("4.2.2".equals(Build.VERSION.RELEASE)) {
            setProgress(getProgress());
        }
        super.onDraw(c);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a horizontal bar using swapped specs, then swaps the result back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent class gets swapped sizes so its track runs along this view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        rawY = event.getRawY();

        // ACTION_DOWN only notes where the finger went down; returning true keeps the rest of the
        // gesture coming here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = rawY;
                break;

            case MotionEvent.ACTION_MOVE:

                // Once the finger has moved past the threshold, dragging continues; only ACTION_UP
                // and ACTION_CANCEL clear isDragging.
                if (Math.abs(touchStartY - rawY) > dragThreshold || isDragging) {
                    isDragging = true;
                    setPressed(true);
                    invalidate();
                    // The parent may not take the drag over until ACTION_UP lets it again.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    startTracking();
                    setProgressFromTouch(event);
                    onSizeChanged(getWidth(), getHeight(), 0, 0);

                    if (touchActive) {
                        setProgressFromTouch(event);
                        notifyProgressChanged();
                    } else {
                        if (Math.abs(event.getY()) > touchSlop) {
                            // Scroll to follow the motion event
                            setPressed(true);
                            invalidate();
                            startTracking();
                            setProgressFromTouch(event);
                            ViewParent parent = getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                break;

            // On release, progress follows the lift point, then stopTracking runs and
            // touchActive returns to false.
            case MotionEvent.ACTION_UP:
                if (touchActive) {
                    notifyProgressChanged();
                    setProgressFromTouch(event);
                    stopTracking();
                    setPressed(false);
                } else {
                    startTracking();
                    setProgressFromTouch(event);
                    stopTracking();
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                // Lets the parent intercept touches again after the drag.
                getParent().requestDisallowInterceptTouchEvent(false);
                isDragging = false;
                break;

            // A gesture taken away mid-drag ends as a release at the last progress.
            case MotionEvent.ACTION_CANCEL:
                if (touchActive) {
                    stopTracking();
                    setPressed(false);
                }
                isDragging = false;
                break;
        }

        return true;
    }

    public void setOnVerticalBarChangeListener(EqualizerInterface equalizeInterface) {
        this.equalizerInterface = equalizeInterface;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        // Reapplies the swapped size after every progress change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    /**
     * interface, override method following.
     * onStopTrackingTouch(), onStartTrackingTouch(), onProgressChanged()
     */
    public interface EqualizerInterface {
        /**
         * Called on release. onStartTrackingTouch is called each time touch becomes active, and onProgressChanged after
         * progress moves while dragging.
         */
        void onStopTrackingTouch();

        void onStartTrackingTouch();

        void onProgressChanged();
    }

    /**
     * Public and non-final, so a change here affects every bar built afterwards; only dragThresholdRatio is
     * read in this class.
     */
    public static class BarConstants {
        public static float dragThresholdRatio = 0.025f;
        public static float boostStartScale = 0.05f;
        public static int longDuration = 2000;
        public static int spinDuration = 3000;
        public static int spinTurns = 30;
        public static int spinRepeatCount = 1;
        public static int panelSlideDuration = 450;
        public static int panelDelay = 550;
    }

}
