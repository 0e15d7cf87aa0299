/*
 * Callbacks an ad wrapper uses to report failure, load and close, each tagged with type, param and
 * id.
 */
package com.obvevex.volumebooster.inapp.ads;

public interface AdsListener {
    void onError(String type, String param, String id, String msg);

    void onLoaded(String type, String param, String id);

    void onClose(String type, String param, String id);
}
