// Stand-in for Google Mobile Ads' AdView: a plain, blank View of the banner's size with its unit
// id; there is no ad network to fill it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize mAdSize;
    private String mAdUnitId;

    public AdView(final Context pContext) {
        super(pContext);
    }

    public void setAdSize(final AdSize pAdSize) { mAdSize = pAdSize; }
    public void setAdUnitId(final String pAdUnitId) { mAdUnitId = pAdUnitId; }

    /** There is no ad network to fill the banner. */
    public void loadAd(final AdRequest pAdRequest) {
    }

    @Override
    protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
        final float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (mAdSize.getWidth() * density), pWidthMeasureSpec),
                resolveSize((int) (mAdSize.getHeight() * density), pHeightMeasureSpec));
    }
}
