package com.alvelio.master.ads;

class BannerRemoveTask implements Runnable {

    final BannerAdListener2 listener;
    BannerRemoveTask(BannerAdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.host.bannerContainer.removeAllViews();
    }
}
