/*
 * Runnable that clears every view from the bannerContainer of the manager reached through an
 * IronSource banner listener.
 */
package com.alvelio.master.ads;

class BannerRemoveTask implements Runnable {

    final IronSourceBannerListener listener;
    BannerRemoveTask(IronSourceBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.host.bannerContainer.removeAllViews();
    }
}
