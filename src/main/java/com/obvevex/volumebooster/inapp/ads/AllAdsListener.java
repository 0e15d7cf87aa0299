/*
 * AdsListener's events plus onErrorConfig, a message-only event with no param that SDKApp handles
 * for any request.
 */
package com.obvevex.volumebooster.inapp.ads;

public interface AllAdsListener {
    void onErrorConfig(String msg);
    void onError(String type, String param, String id, String msg);

    void onLoaded(String type, String param, String id);

    void onClose(String type, String param, String id);
}
