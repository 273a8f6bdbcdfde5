// Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members this
// app calls. Every ad loads at once; a shown interstitial is displayed and then dismissed, as when the
// user closes it; a rendered native ad is a plain view labelled "Ad".
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {

    public static View render(Context context, NativeAd nativeAd) {
        return label(context, 120);
    }

    static View label(Context context, int heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
