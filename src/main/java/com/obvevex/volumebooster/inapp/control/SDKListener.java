package com.obvevex.volumebooster.inapp.control;

/**
 * Told by SDK.init whether the ad configuration came: onSuccess when it did, onError otherwise.
 */
public interface SDKListener {
    void onSuccess();

    void onError();
}
