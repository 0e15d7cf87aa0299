/*
 * Builds the search bar in two steps. fromXML inflates the bar and records the parent, and
 * onFinishInflate, which runs during that inflation, finds the field and wires both the text
 * watcher and the cancel icon. Opening adds the bar to the parent if it is absent, slides it in
 * from the screen's right edge and raises the keyboard. Cancelling clears the text, hides the
 * keyboard and slides the bar back out, removing it from the parent when the slide ends. Three
 * optional listeners, each null-checked before use, hear text changes, the cancel and the open or
 * closed state.
 */
package com.obvevex.volumebooster.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvevex.volumebooster.R;

/**
 * The song list's search bar. It slides in from the right over its parent, reports each change
 * of the text, and on cancel clears the text, slides out and removes itself.
 */
public class SearchingView extends LinearLayout {

    private static final int SLIDE_DURATION = 300;
    private RelativeLayout parentLayout;
    private EditText edtSearching;
    private OnTextChangeListener onTextChangeListener;
    private OnClickCancelInViewSearch onClickCancelInViewSearch;
    private OpenCloseSearchView openCloseSearchView;

    public SearchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates without attaching; the parent is kept so the bar adds itself when it opens.
     */
    public static SearchingView fromXML(Context context, RelativeLayout parent) {
        SearchingView searchingView = (SearchingView) LayoutInflater.from(context)
                .inflate(R.layout.view_searching, parent, false);
        // Opening needs this parent, so the bar has to come from fromXML and not from the
        // constructor alone.
        searchingView.parentLayout = parent;
        return searchingView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        edtSearching = findViewById(R.id.edtSearching);
        // The watcher forwards every text change, including the clearing done on cancel, which
        // hands the listener an empty sequence.
        edtSearching.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChangeListener != null) {
                    onTextChangeListener.textChangeInSearchView(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.ivCancelSearching).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animationTranslateXInvisiable();
            }
        });
    }

    /**
     * Opens the bar: adds it to the parent if it is not there, slides it in and focuses the field.
     */
    public void animationTranslateXVisiableStart() {
        // A bar that is still attached, for instance one reopened before the close animation's end
        // action ran, is not added again, since addView throws for a child that already has a
        // parent.
        if (getParent() == null) {
            parentLayout.addView(this);
        }
        // Starting one full screen width to the right puts the bar off screen whatever its own
        // width. On a 1080-pixel-wide display it slides from 1080 to 0 over 300 ms.
        setTranslationX(getResources().getDisplayMetrics().widthPixels);
        animate().translationX(0).setDuration(SLIDE_DURATION).start();
        edtSearching.requestFocus();
        getInputMethodManager().showSoftInput(edtSearching, InputMethodManager.SHOW_IMPLICIT);
        if (openCloseSearchView != null) {
            openCloseSearchView.openCloseViewSearch(true);
        }
    }

    /**
     * Closes the bar. Clearing the text first brings the full list back.
     */
    private void animationTranslateXInvisiable() {
        // Clearing comes first, so the text listener sees the empty query before the cancel
        // listener is told.
        edtSearching.setText("");
        getInputMethodManager().hideSoftInputFromWindow(edtSearching.getWindowToken(), 0);
        // The slide runs to one screen width, the same start point that opening uses.
        animate().translationX(getResources().getDisplayMetrics().widthPixels)
                .setDuration(SLIDE_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the bar only at the animation's end keeps it visible while it
                        // slides out; the next open adds it back.
                        parentLayout.removeView(SearchingView.this);
                    }
                }).start();
        // Both listeners hear of the close at once, while the slide-out is still running.
        if (onClickCancelInViewSearch != null) {
            onClickCancelInViewSearch.onClickCancel();
        }
        if (openCloseSearchView != null) {
            openCloseSearchView.openCloseViewSearch(false);
        }
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void setOnClickCancelInViewSearch(OnClickCancelInViewSearch onClickCancelInViewSearch) {
        this.onClickCancelInViewSearch = onClickCancelInViewSearch;
    }

    public void setOpenCloseSearchView(OpenCloseSearchView openCloseSearchView) {
        this.openCloseSearchView = openCloseSearchView;
    }

    public interface OnTextChangeListener {
        void textChangeInSearchView(CharSequence cs);
    }

    public interface OnClickCancelInViewSearch {
        void onClickCancel();
    }

    public interface OpenCloseSearchView {
        void openCloseViewSearch(boolean isOpen);
    }
}
