// Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members this
// app calls. Every ad loads at once; a shown interstitial is displayed and then dismissed, as when the
// user closes it; a rendered native ad is a plain view labelled "Ad".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_100(100);

        private final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return NativeAdView.label(context, type.heightDp);
    }
}
