/* Stand-in for the Facebook Audience Network SDK, which cannot be had here: it never serves an ad. */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
    }

    /**
     * Does nothing here, so the listener never hears back, unlike the SDK, whose load ends in
     * onAdsLoaded or onAdError.
     */
    public void loadAds() {
    }

    public void loadAds(NativeAd.MediaCacheFlag flag) {
    }
}
