/*
 * Holds one lazily created full-screen interstitial ad and its state for the whole app. init
 * builds the ad and its request and posts the first load to the activity's UI thread through
 * ResourcesManager. requestNewInterstitial posts a reload and showInterstitial posts a show.
 * isAdClosed turns true when the listener reports a close, and isAdLoaded turns false when a show
 * runs before any ad has loaded. init must run before the other two, because they use
 * mInterstitialAd.
 */
package com.sollenix.KnockBalls;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    private static AdManager INSTANCE = null;

    AdRequest adRequest;
    InterstitialAd mInterstitialAd;
    Context con;


     public Boolean isAdClosed = false;
     public Boolean isAdLoaded = true;
    AdManager (){};

    /**
     * Synchronized so two threads cannot both see null and build separate instances; every later
     * call returns the same object.
     */
    public static synchronized AdManager getInstance() {

        if (INSTANCE == null){
            INSTANCE = new AdManager();

            Log.v("", "Creates a new instance of AdManager");
        }

        Log.v("","returns the instance of UserData");
        return  INSTANCE;
    }

    public  synchronized void init(Context pContext){
        // Both flags are reset on each init, together with a fresh ad object.
        isAdClosed = false;
        isAdLoaded = true;
        mInterstitialAd = new InterstitialAd(pContext);
        mInterstitialAd.setAdUnitId(pContext.getResources().getString(R.string.interstitial_full_screen));
        adRequest = new AdRequest.Builder().addTestDevice("C64355D20CB9BF3C50A0FEEB7CE47E03").tagForChildDirectedTreatment(true).build();
        try{
        // loadAd is posted to the UI thread rather than called here, so loading starts after init
        // returns; if reaching the activity throws, the trace is printed and no load is queued.
        ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
            public void run() {
                mInterstitialAd.loadAd(adRequest);
            }
        }); }catch(Exception e){e.printStackTrace();}

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                isAdClosed = true;

            }
        });

    }


    public void requestNewInterstitial() {
        // Unlike the request in init, this one does not set child-directed treatment.
        adRequest = new AdRequest.Builder().addTestDevice("C64355D20CB9BF3C50A0FEEB7CE47E03").build();
        try{
        ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
            public void run() {
                mInterstitialAd.loadAd(adRequest);
            }
        });}catch(Exception e){e.printStackTrace();}
    }

    public void showInterstitial() {
        try{
            ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     // isLoaded is checked when the Runnable runs on the UI thread, not when
                     // showInterstitial is called; with nothing loaded, the show is skipped and
                     // isAdLoaded records it.
                     if (mInterstitialAd.isLoaded()) {
                         mInterstitialAd.show();
                     }else
                     {
                         isAdLoaded = false;
                     }
                 }
             }); }catch(Exception e){e.printStackTrace();}

    }


}
