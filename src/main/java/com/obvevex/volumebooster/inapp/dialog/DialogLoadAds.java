package com.obvevex.volumebooster.inapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.obvevex.volumebooster.R;

/**
 * "Loading ads" with a spinner, shown while an interstitial loads. Its callers make it
 * non-cancelable and dismiss it themselves.
 */
public class DialogLoadAds extends Dialog {

    public DialogLoadAds(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_load_ads);
    }
}
