/*
 * Callbacks that MusicObserver relays unchanged to each registered listener.
 */
package com.obvevex.volumebooster.observer;

public interface MusicObserverInterface {
    void updateData(int index) ;

    void updateData(int index , String from) ;

    void removeAds() ;
}
