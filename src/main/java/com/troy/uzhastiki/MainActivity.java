/*
 * Builds the story list from two string arrays, restores the hide-read switch from the "hide"
 * preferences and starts the first interstitial ad load. The loader, ad, unit id and retry timer
 * are public fields that the ad listener and timer share with this activity. onDestroy detaches
 * the load listener and cancels any running timer before the activity goes away.
 */
package com.troy.uzhastiki;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Switch;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.reader.InterstitialAdListener;
import app.reader.SettingsSwitchListener;
import app.reader.Story;
import app.reader.StoryAdapter;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import java.util.ArrayList;

/**
 * Story list with the hide-read switch. Also loads the interstitial ad that InterstitialAdListener
 * and RetryTimer then cycle.
 */
public class MainActivity extends Activity {

    public InterstitialAdLoader interstitialAdLoader;
    public InterstitialAd interstitialAd;
    public String adUnitId;
    public CountDownTimer retryTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] titles = getResources().getStringArray(R.array.story_titles);
        String[] texts = getResources().getStringArray(R.array.story_texts);
        ArrayList<Story> stories = new ArrayList<>();
        // Titles and texts are paired by index, so the texts array must be at least as long as the
        // titles array or the loop throws.
        for (int i = 0; i < titles.length; i++) {
            stories.add(new Story(i, titles[i], texts[i]));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new StoryAdapter(stories, this));

        SharedPreferences hide = getSharedPreferences("hide", MODE_PRIVATE);
        Switch hideSwitch = findViewById(R.id.hideSwitch);
        // A missing "checkbox" value leaves the switch off.
        hideSwitch.setChecked(hide.getBoolean("checkbox", false));
        // The listener is attached after setChecked, so restoring the saved state does not fire
        // it.
        hideSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this, hide.edit()));

        adUnitId = getString(R.string.ad_unit_id);
        interstitialAdLoader = new InterstitialAdLoader(this);
        // The listener is set before loadAd so the result of this first request reaches it.
        interstitialAdLoader.setAdLoadListener(new InterstitialAdListener(this));
        interstitialAdLoader.loadAd(new AdRequestConfiguration.Builder(adUnitId).build());
    }

    @Override
    protected void onDestroy() {
        // The running ad timer and a pending load would otherwise show ads against this instance.
        interstitialAdLoader.setAdLoadListener(null);
        // retryTimer stays null until something assigns it, so cancel runs only once a timer
        // exists.
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        super.onDestroy();
    }
}
