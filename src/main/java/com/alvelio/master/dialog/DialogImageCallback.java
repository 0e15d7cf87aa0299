/*
 * Callback that puts a downloaded bitmap into the promo dialog's image view, reached through the
 * dialog's static accessor.
 */
package com.alvelio.master.dialog;

import android.graphics.Bitmap;

import com.alvelio.master.util.BitmapCallback;

class DialogImageCallback implements BitmapCallback {

    final PromoDialog dialog;
    DialogImageCallback(PromoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmapReady(Bitmap result) {
        PromoDialog.getImageView(dialog).setImageBitmap(result);
    }
}
