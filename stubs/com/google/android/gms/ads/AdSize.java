// Stand-in for Google Mobile Ads' AdSize: the ad service is not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {
    /** The standard banner. */
    public static final AdSize a = new AdSize();
    /** The smart banner. */
    public static final AdSize g = new AdSize();
}
