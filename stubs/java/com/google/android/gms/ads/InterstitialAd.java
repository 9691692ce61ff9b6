// Stand-in for Google Mobile Ads' InterstitialAd. There is no ad network here: loadAd readies a
// blank ad and calls onAdLoaded; show() of a ready ad shows nothing, leaves it not ready and
// calls onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(final Context pContext) {
    }

    public void setAdUnitId(final String pAdUnitId) { mAdUnitId = pAdUnitId; }
    public void setAdListener(final AdListener pAdListener) { mAdListener = pAdListener; }
    public boolean isLoaded() { return mLoaded; }

    public void loadAd(final AdRequest pAdRequest) {
        mLoaded = true;
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            if (mAdListener != null) {
                mAdListener.onAdClosed();
            }
        }
    }
}
