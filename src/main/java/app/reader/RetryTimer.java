/*
 * Countdown that drives the interstitial ad cycle in one of two modes, chosen by the constructor
 * used. Mode 0 runs 10 seconds and then shows the ad stored on the activity; mode 1 runs 300
 * seconds and then requests a new ad. Both tick once a second and only log the seconds left. The
 * ad, loader and ad unit id all live on the MainActivity reached through the listener.
 */
package app.reader;

import android.os.CountDownTimer;
import android.util.Log;

import com.troy.uzhastiki.MainActivity;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public final class RetryTimer extends CountDownTimer {

    public final int mode;
    public final InterstitialAdEventListener listener;

    // Short countdown, then shows the loaded ad
    public RetryTimer(InterstitialAdListener listener) {
        super(10000, 1000);
        this.mode = 0;
        this.listener = listener;
    }

    // Long countdown, then loads the next ad
    public RetryTimer(InterstitialAdListener listener, byte marker) {
        super(300000, 1000);
        this.mode = 1;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0:
                Log.d("timer", "ad seconds remaining: " + millisUntilFinished / 1000);
                break;
            default:
                Log.d("timer2", "seconds remaining: " + millisUntilFinished / 1000);
        }
    }

    @Override
    public void onFinish() {
        // The cast holds because both constructors accept only an InterstitialAdListener.
        MainActivity activity = ((InterstitialAdListener) listener).activity;

        switch (mode) {
            case 0:
                if (activity.interstitialAd != null) {
                    // A fresh listener is attached before showing, so its dismissal handler clears
                    // the ad and starts the 300-second countdown.
                    activity.interstitialAd.setAdEventListener(new InterstitialAdListener(activity));
                    activity.interstitialAd.show(activity);
                }
                break;
            default:
                // Without a loader nothing is requested and the cycle stops here.
                if (activity.interstitialAdLoader != null) {
                    final AdRequestConfiguration adRequestConfiguration =
                            new AdRequestConfiguration.Builder(activity.adUnitId).build();
                    activity.interstitialAdLoader.loadAd(adRequestConfiguration);
                }
        }
    }
}
