/* Stand-in for Google Mobile Ads' AdListener (Play services are not rebuilt here): the callbacks a
 * load or a shown ad reports. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
