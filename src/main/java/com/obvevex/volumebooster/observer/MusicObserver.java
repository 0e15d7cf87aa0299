/*
 * Keeps one process-wide static list of MusicObserverInterface listeners and relays each broadcast
 * to every listener in registration order; listeners stay registered until they are removed or
 * clearAll runs.
 */
package com.obvevex.volumebooster.observer;

import java.util.ArrayList;

public class MusicObserver {
    private static ArrayList<MusicObserverInterface> mAdsListeners = new ArrayList<>();
    /**
     * Skips a listener that is already present by equals, so registering it twice still delivers
     * each broadcast only once.
     */
    public static void add(MusicObserverInterface musicObserver){
        if (!mAdsListeners.contains(musicObserver)){
            mAdsListeners.add(musicObserver);
        }
    }

    public static void remove(MusicObserverInterface musicObserver){
        if (mAdsListeners.contains(musicObserver)){
            mAdsListeners.remove(musicObserver);
        }
    }

    public static void updateData(int index) {
        // A listener that calls add or remove during this loop changes the list mid-iteration, and
        // the ArrayList iterator then throws ConcurrentModificationException.
        for (MusicObserverInterface musicObserverInterface : mAdsListeners) {
            musicObserverInterface.updateData(index);
        }
    }

    public static void updateData(int index, String from) {
        for (MusicObserverInterface musicObserverInterface : mAdsListeners) {
            musicObserverInterface.updateData(index, from);
        }
    }

    public static void removeAds() {
        for (MusicObserverInterface musicObserverInterface : mAdsListeners) {
            musicObserverInterface.removeAds();
        }
    }

    public static void clearAll(){
        mAdsListeners.clear();
    }
}
