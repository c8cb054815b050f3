/* Stand-in for Google Mobile Ads' banner view (Play services are not rebuilt here): no ad is ever
 * served, so a load answers later, on the main thread, with onAdFailedToLoad, as an interstitial
 * load does. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final InterstitialAd loader;

    public AdView(Context context) {
        super(context);
        loader = new InterstitialAd(context);
    }

    public void setAdListener(AdListener listener) {
        loader.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        loader.loadAd(request);
    }
}
