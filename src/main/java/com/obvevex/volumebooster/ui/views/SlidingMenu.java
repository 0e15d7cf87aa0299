package com.obvevex.volumebooster.ui.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A side menu behind the activity's content. Opening slides the content to the right until only
 * the behind offset of it shows; the menu follows at the behind scroll scale of that speed, its
 * fade lifting as it opens, with the shadow drawn along the content's left edge.
 */
public class SlidingMenu extends FrameLayout {

    private static final int SLIDE_DURATION = 250;
    private final FrameLayout menuLayout;
    private final FrameLayout contentLayout;
    private Drawable shadowDrawable;
    private int shadowWidth;
    private float behindScrollScale;
    private float fadeDegree;
    private int behindOffset;
    private boolean menuShowing = false;

    public SlidingMenu(Context context) {
        super(context);
        menuLayout = new FrameLayout(context);
        menuLayout.setVisibility(INVISIBLE);
        addView(menuLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout = new FrameLayout(context);
        addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setTouchModeAbove(int touchModeAbove) {
        // 0 would open the menu by dragging the content's edge, 1 by dragging it anywhere, 2 not
        // at all. The app passes 2, which leaves the horizontal swipes to its pager: the menu
        // opens from its button only, the one way this menu has.
    }

    public void setMode(int mode) {
        // 0 puts the menu on the left of the content, 1 on the right. The app passes 0, the one
        // side this menu has.
    }

    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
    }

    public void setShadowDrawable(int drawableRes) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /**
     * The width of the content that stays in view while the menu is open.
     */
    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        ((LayoutParams) menuLayout.getLayoutParams()).rightMargin = behindOffset;
        menuLayout.requestLayout();
    }

    public void setMenu(int layoutRes) {
        menuLayout.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, menuLayout, true);
    }

    /**
     * Moves the activity's content view into this menu and puts the menu in its place. The app
     * passes 1, the content view; 0 would take the whole window with its title.
     */
    public void showSlidingMenu(Activity activity, int slideStyle) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            // The child keeps its own layout params, margins included.
            contentLayout.addView(child);
        }
        content.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Opens the menu when it is closed and closes it when it is open.
     */
    public void showSlidingMenu() {
        menuShowing = !menuShowing;
        ValueAnimator animator = ValueAnimator.ofFloat(contentLayout.getTranslationX(),
                menuShowing ? getMenuWidth() : 0);
        animator.setDuration(SLIDE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private int getMenuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    /**
     * Places the content offset pixels to the right, from 0 (closed) to the menu's width (open).
     */
    private void setOffset(float offset) {
        float open = getMenuWidth() > 0 ? offset / getMenuWidth() : 0;
        contentLayout.setTranslationX(offset);
        menuLayout.setTranslationX((offset - getMenuWidth()) * behindScrollScale);
        menuLayout.setAlpha(1 - fadeDegree * (1 - open));
        menuLayout.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0 && contentLayout.getTranslationX() > 0) {
            int right = (int) contentLayout.getX();
            shadowDrawable.setBounds(right - shadowWidth, 0, right, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}
