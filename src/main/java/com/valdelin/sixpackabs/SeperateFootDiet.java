/*
 * Shows the full-screen image for one diet entry chosen by its fooditem position, and may ask the
 * user to rate the app. When online, a progress dialog waits up to about ten seconds for an
 * interstitial, and IntializeWidgets runs after the ad closes or on timeout. Offline it runs at
 * once. IntializeWidgets also shows a rating dialog that cannot be cancelled, but only while
 * online and while SavePreference's rating flag is set.
 */
package com.valdelin.sixpackabs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valdelin.sixpackabs.Ads.ConnectionDetector;
import com.valdelin.sixpackabs.Ads.SavePreference;

import java.util.Timer;
import java.util.TimerTask;

public class SeperateFootDiet extends Activity {
	ImageView iv, googleplay;
	/**
	 * Eleven drawables in the same order as the list text in FoodDietActivity. The received
	 * position indexes straight into this array, so the two must stay aligned.
	 */
	int[] fooddiet_images = { R.drawable.seven_am_leamon_tea,
			R.drawable.eightam_3_eggs, R.drawable.nineam_oats,
			R.drawable.tenam_green_tea, R.drawable.elevenam_wheat_bread,
			R.drawable.onepm_chiken_breast_brown_rice,
			R.drawable.threepm_fiber_food, R.drawable.fourpm_fruits,
			R.drawable.sizpm_green_tea_or_black_tea, R.drawable.nine_pm_pulka,
			R.drawable.before_bed_veg_salad, };
	InterstitialAd mInterstitialAd;
	ProgressDialog dialog;
	ProgressBar pbar;
	SavePreference mPreference;
	Timer timer;
	Handler handler;
	Dialog raterequest;
	ConnectionDetector detect_connection;
	int counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detect_connection = new ConnectionDetector(SeperateFootDiet.this);
		// Must exist before IntializeWidgets, which reads the rating flag on every widget setup.
		mPreference = new SavePreference(SeperateFootDiet.this);
		if (detect_connection.isConnectingToInternet()) {
			startTimer();
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					setContentView(R.layout.seperatefooddiet);
					IntializeWidgets();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}

			});
		} else {
			setContentView(R.layout.seperatefooddiet);
			IntializeWidgets();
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
						counter++;
						// Runs on the main thread after onCreate has assigned mInterstitialAd,
						// because the handler was created there and onCreate has to return first.
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
							if (timer != null) {
								timer.cancel();
								timer = null;
								dialog.dismiss();
							}
						}
						// Timeout: counter is 1 on the immediate first tick, so this fires on the
						// eleventh tick, roughly ten seconds after start.
						if (counter > 10) {
							if (timer != null) {
								timer.cancel();
							}
							timer = null;
							dialog.dismiss();
							setContentView(R.layout.seperatefooddiet);
							IntializeWidgets();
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
			// Drops a queued tick so it cannot build widgets after destruction. It is skipped when
			// the poll has already finished.
			handler.removeCallbacksAndMessages(null);
			dialog.dismiss();
		}
	}

	private void IntializeWidgets() {
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Initiate a generic request to load it with an ad
		adView.loadAd(adRequest);
		iv = findViewById(R.id.imageView1);
		googleplay = findViewById(R.id.imageView8);
		// Defaults to 0 when the extra is missing. Any value outside 0 to 10 throws
		// ArrayIndexOutOfBoundsException.
		int pos = getIntent().getIntExtra("fooditem", 0);
		iv.setImageResource(fooddiet_images[pos]);
		googleplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent goTomarket = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=pub:Example Publisher"));
				startActivity(goTomarket);
			}
		});
		if (detect_connection.isConnectingToInternet() && mPreference.getRatingRequest()) {
			raterequest = new Dialog(SeperateFootDiet.this);
			raterequest.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			// requestFeature has to be called before setContentView on the dialog, or the window
			// rejects it.
			raterequest.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			raterequest.setContentView(R.layout.alert);
			ImageView rate = raterequest
					.findViewById(R.id.imageView2);
			ImageView cancel = raterequest
					.findViewById(R.id.imageView3);
			rate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.valdelin.sixpackabs"));
					startActivity(browserIntent);
					// Only the rate button calls SaveRatingRequest(false). Cancel just closes the
					// dialog and leaves the preference untouched.
					mPreference.SaveRatingRequest(false);
					raterequest.dismiss();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					raterequest.dismiss();
				}
			});
			// Back presses and outside taps do not close the dialog; only the two images dismiss
			// it.
			raterequest.setCancelable(false);
			raterequest.show();
		}
	}
}
