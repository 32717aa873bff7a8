// Stand-in for the ad SDK's loaded interstitial: showing it reports shown, impression and
// dismissed to its event listener.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public class InterstitialAd {

    private InterstitialAdEventListener listener;
    private boolean shown;

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener == null) {
            return;
        }
        if (shown || activity.isFinishing()) {
            listener.onAdFailedToShow(new AdError());
            return;
        }
        shown = true;
        InterstitialAdEventListener current = listener;
        // Shown, impression and dismissed all fire here at once, unlike the SDK, where dismissed
        // comes when the user closes the ad.
        current.onAdShown();
        current.onAdImpression(new ImpressionData());
        current.onAdDismissed();
    }
}
