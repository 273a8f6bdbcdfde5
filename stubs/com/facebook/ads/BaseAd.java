// Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members this
// app calls. Every ad loads at once; a shown interstitial is displayed and then dismissed, as when the
// user closes it; a rendered native ad is a plain view labelled "Ad".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's ads share: loading reports onAdLoaded on the main thread.
 */
abstract class BaseAd<L extends AdListener> implements Ad {
    final Handler handler = new Handler(Looper.getMainLooper());
    L listener;
    private boolean loaded;

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(BaseAd.this);
                }
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return loaded;
    }
}
