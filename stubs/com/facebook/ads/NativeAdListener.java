// Stand-in for the Facebook Audience Network SDK, which cannot be had here: only the members this
// app calls. Every ad loads at once; a shown interstitial is displayed and then dismissed, as when the
// user closes it; a rendered native ad is a plain view labelled "Ad".
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
