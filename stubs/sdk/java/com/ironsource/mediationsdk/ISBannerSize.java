// Stand-in for ironSource's ISBannerSize: the banner sizes the code asks for.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
    public static final ISBannerSize LARGE = new ISBannerSize();

    private ISBannerSize() {
    }
}
