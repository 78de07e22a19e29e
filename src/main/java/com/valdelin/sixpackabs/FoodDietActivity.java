/*
 * Shows the timed diet plan as a list and opens SeperateFootDiet for the tapped entry. When
 * online, onCreate raises a progress dialog, starts an interstitial load and polls it each second
 * through startTimer. IntializingWidgets builds the list after the ad is closed, or after about
 * ten seconds without a loaded ad. Offline the list is built at once. timer, dialog, handler and
 * counter are shared by startTimer, its posted runnable and onDestroy.
 */
package com.valdelin.sixpackabs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valdelin.sixpackabs.Ads.ConnectionDetector;

import java.util.Timer;
import java.util.TimerTask;

public class FoodDietActivity extends Activity {
	ListView lv;
	SixPackAdapter adapter;
	ProgressDialog dialog;
	/**
	 * Eleven entries. The list position of each is sent as the fooditem extra and indexes
	 * SeperateFootDiet's image array, so both arrays must keep the same length and order.
	 */
	String[] fooddiet_values = { "07:00 a.m Lemon Tea", "08:00 a.m 3 Eggs",
			"09:00 a.m Oats", "10:00 a.m Green Tea", "11:00 a.m Wheat bread",
			"1 p.m Chicken breast, Brown rice", "3 p.m any Fibre food",
			"4 p.m Fruits", "6 p.m Green tea or Black Tea", "9 p.m Pulka",
			"Before bad have Vegetable salad", };
	InterstitialAd mInterstitialAd;
	ImageView googleplay;
	ProgressBar pbar;
	Timer timer;
	Handler handler;
	ConnectionDetector detect_connection;
	int counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detect_connection = new ConnectionDetector(FoodDietActivity.this);
		if (detect_connection.isConnectingToInternet()) {
			// startTimer runs before mInterstitialAd is assigned. Its runnable is posted to a
			// handler created on this main thread, so it cannot run until onCreate returns, and by
			// then the field is set.
			startTimer();
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					// The layout is built only here or in the timeout branch. A failed load
					// changes nothing, so the progress dialog stays until the timer gives up.
					setContentView(R.layout.fooddiet_activity);
					IntializingWidgets();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}

			});
		} else {
			setContentView(R.layout.fooddiet_activity);
			IntializingWidgets();
		}
	}

	private void startTimer() {
		dialog = ProgressDialog.show(this, null, "please wait...", false,
				false);
		timer = new Timer();
		counter = 0;
		handler = new Handler();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						// The first tick runs at once with counter 1. counter reaches 11 on the
						// eleventh tick, about ten seconds in, and that triggers the fallback
						// below.
						counter++;
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
							if (timer != null) {
								timer.cancel();
								timer = null;
								dialog.dismiss();
							}
						}
						if (counter > 10) {
							if (timer != null) {
								timer.cancel();
							}
							timer = null;
							dialog.dismiss();
							setContentView(R.layout.fooddiet_activity);
							IntializingWidgets();
						}
					}
				});
			}
		}, 0, 1000); // timer.schedule here will run the task every (int)
						// (1000 * 1Second)
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
			// Runs only while the poll is still pending. Clearing the handler drops any tick
			// already queued, so it cannot build widgets on the destroyed activity.
			handler.removeCallbacksAndMessages(null);
			dialog.dismiss();
		}
	}

	private void IntializingWidgets() {
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Initiate a generic request to load it with an ad
		adView.loadAd(adRequest);
		lv = findViewById(R.id.listView1);
		adapter = new SixPackAdapter(FoodDietActivity.this, fooddiet_values);
		lv.setAdapter(adapter);
		googleplay = findViewById(R.id.imageView8);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(FoodDietActivity.this,
						SeperateFootDiet.class);
				i.putExtra("fooditem", position);
				startActivity(i);
			}
		});
		googleplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent goTomarket = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=pub:Example Publisher"));
				startActivity(goTomarket);
			}
		});
	}
}
