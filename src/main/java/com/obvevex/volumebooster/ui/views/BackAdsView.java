/*
 * Wraps the layout_back_ads view so it can be added to a parent ViewGroup and later removed,
 * finishing a BoosterActivity on removal. fromXmlLayoutHome hands the parent in through setTag,
 * whose override keeps it in viewGroup for the add and remove calls.
 */
package com.obvevex.volumebooster.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.ui.screen.BoosterActivity;

public class BackAdsView extends LinearLayout {

    /**
     * The activity this view finishes, set by fromXmlLayoutHome; held by the view, not the class.
     */
    private BoosterActivity mBoosterActivity;
    private ViewGroup viewGroup;

    public BackAdsView(Context context) {
        super(context);

    }

    public BackAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * attachToRoot is false, so the view stays detached until openLayoutHome adds it.
     */
    public static BackAdsView fromXmlLayoutHome(Context context, ViewGroup parent, BoosterActivity boosterActivity) {
        BackAdsView home =
                (BackAdsView)
                        LayoutInflater.from(context)
                                .inflate(R.layout.layout_back_ads, parent, false);
        home.mBoosterActivity = boosterActivity;
        home.setTag(parent);
        return home;
    }

    public void openLayoutHome() {
        viewGroup.addView(this);
    }

    public void closeLayoutHome() {
        // Removes only when attached and a parent was captured; the activity finishes after the
        // removal.
        if (this.getParent() != null) {
            if (viewGroup != null) {
                viewGroup.removeView(this);
                mBoosterActivity.finish();
            }
        }
    }

    @Override
    public void setTag(Object tag) {
        if (tag instanceof ViewGroup) {
            viewGroup = (ViewGroup) tag;
        }
        super.setTag(tag);
    }


}
