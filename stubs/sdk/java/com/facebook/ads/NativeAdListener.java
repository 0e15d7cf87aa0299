// Stand-in for Audience Network's NativeAdListener: the events of a native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
