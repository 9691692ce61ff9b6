/*
 * Keeps one banner ad view for the app, built by init and shown or hidden by posting to the
 * activity's UI thread. init creates the ad view, a full-screen FrameLayout and two sets of layout
 * parameters, one for the container and one that pins the banner to the bottom center. It adds the
 * banner to no layout; those public fields are for other code to assemble. showBanner and
 * hideBanner only change visibility and need init to have run.
 */
package com.sollenix.KnockBalls;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.andengine.opengl.view.RenderSurfaceView;

public class BannerAdManager {

    private static BannerAdManager INSTANCE = null;

     RenderSurfaceView mRenderSurfaceView;
     public AdRequest adRequest;
    public FrameLayout frameLayout;
    public FrameLayout.LayoutParams frameLayoutLayoutParams;
    public FrameLayout.LayoutParams adViewLayoutParams;
    public AdView adView;
    BannerAdManager (){};

    public static synchronized BannerAdManager getInstance() {

        if (INSTANCE == null){
            INSTANCE = new BannerAdManager();

            Log.v("", "Creates a new instance of AdManager");
        }

        Log.v("","returns the instance of UserData");
        return  INSTANCE;
    }

     public  synchronized void init(Context pContext){
         // Repeated init calls keep the first ad view and its load instead of building another.
         if (adView == null) {
             frameLayout = new FrameLayout(pContext);
             frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
             adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
             adView = new AdView(pContext);
             adView.setAdSize(AdSize.BANNER);
             adView.setAdUnitId(pContext.getResources().getString(R.string.banner_home_footer));
             // The banner starts loading here, on the thread that called init.
             adView.loadAd(new AdRequest.Builder().addTestDevice("C64355D20CB9BF3C50A0FEEB7CE47E03").tagForChildDirectedTreatment(true).build());

         }
    }

    public void showBanner(){
        try {
            ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    adView.setVisibility(View.VISIBLE);
                }

            });
        }
        catch(Exception e){e.printStackTrace();

        }
    }

    public void hideBanner(){

        // Unlike showBanner, an exception from reaching the activity is not caught here.
        ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // INVISIBLE hides the banner but keeps its layout space, unlike GONE.
                adView.setVisibility(View.INVISIBLE);
            }
        });

    }

}
