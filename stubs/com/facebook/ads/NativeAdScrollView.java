/* Stand-in for the Facebook Audience Network SDK, which cannot be had here: it never serves an ad. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
