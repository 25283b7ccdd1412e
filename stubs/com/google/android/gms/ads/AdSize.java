/* Stand-in for the AdMob SDK, which cannot be had here: it never serves an ad. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
