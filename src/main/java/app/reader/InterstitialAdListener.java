package app.reader;

import android.util.Log;

import com.troy.uzhastiki.MainActivity;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

/**
 * Drives the ad cycle: loaded, 10 s wait, shown, dismissed, 5 min wait, load again.
 */
public final class InterstitialAdListener implements InterstitialAdLoadListener, InterstitialAdEventListener {

    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /*
     * This method is called when a click is detected on the ad.
     */
    @Override
    public void onAdClicked() {
        Log.d("YNDXAD", "Ad Clicked");
    }

    /**
     * Called whenever an ad was not shown due to an error.
     */
    @Override
    public void onAdFailedToShow(AdError adError) {
        Log.d("YNDXAD", "Ad Failed to show");
    }

    /**
     * Called when an ad view has left the screen.
     */
    @Override
    public void onAdDismissed() {
        Log.d("YNDXAD", "Ad Dismissed");
        // Drops the listener and the reference, so the short timer will not show this ad again.
        if (activity.interstitialAd != null) {
            activity.interstitialAd.setAdEventListener(null);
            activity.interstitialAd = null;
        }

        // The long-mode timer, which loads the next ad after 5 minutes.
        activity.retryTimer = new RetryTimer(this, (byte) 0).start();
    }

    /**
     * Notifies that an ad has been loaded successfully.
     */
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Stored before the timer starts, because the timer reads it when it finishes.
        this.activity.interstitialAd = interstitialAd;

        activity.retryTimer = new RetryTimer(this).start();

    }

    /**
     * Notifies that an ad has failed to load.
     */
    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        // Only logs. No timer starts here, so this class schedules no further load.
        Log.d("YNDXAD", "Ad Failed to load");
    }

    @Override
    public void onAdShown() {
        Log.d("YNDXAD", "Ad Shown");
    }

    @Override
    public void onAdImpression(ImpressionData impressionData) {
        Log.d("YNDXAD", "Ad Impression");
    }

}
