/*
 * Public param, id and Context fields that each ad wrapper's constructor fills in.
 */
package com.obvevex.volumebooster.inapp.ads;

import android.content.Context;

public class AdsObject {
    public String param;
    public String id;
    public Context context;
}
