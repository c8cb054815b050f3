/*
 * Loads ads for the given Activity: a banner into the layout's adView and a single interstitial,
 * each only when its constructor flag is true. The listener setters and showInterstitial do
 * nothing for an ad that was not requested.
 */
package randomapp.cz.bloodpressure.managers;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import randomapp.cz.bloodpressure.R;

/**
 * Helper class for Ads management - interstitial and banner.
 */
public class AddsManagement {
    AdView mAdView=null;
    Activity activity = null;
    private InterstitialAd mInterstitialAd;

    public AddsManagement(Activity activity, boolean useBanner, boolean useInterstitial) {
        this.activity = activity;
        if (useBanner){
            loadAddsBanner();
        }
        if (useInterstitial){
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }
    }

    /**
     * Try to load ads.
     */
    private void loadAddsBanner()
    {
        // The layout must contain adView, as the result is used without a null check.
        mAdView=activity.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice(activity.getString(R.string.banner_ad_unit_id))
                .build();
        mAdView.loadAd(adRequest);
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));

        return interstitialAd;
    }

    /**
     * An interstitial that has not finished loading is not shown, and the call is not retried
     * later.
     */
    public void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Requires mInterstitialAd, which the constructor assigns just before calling this.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void setInterstitialAdListener(AdListener adListener){
        if (mInterstitialAd != null){
            mInterstitialAd.setAdListener(adListener);
        }
    }

    /**
     * Only the banner created when useBanner was true can receive the listener.
     */
    public void setBannerAdListener(AdListener adListener){
        if (mAdView != null){
            mAdView.setAdListener(adListener);
        }
    }
}
