/*
 * Shows one exercise image chosen by the workout extra. When online, onCreate holds a progress
 * dialog, loads an interstitial and polls it each second in startTimer. IntializeWidgets sets the
 * layout after the ad closes or after about ten seconds. Offline the layout appears at once, and
 * onDestroy stops the poll if it is still pending.
 */
package com.valdelin.sixpackabs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valdelin.sixpackabs.Ads.ConnectionDetector;

import java.util.Timer;
import java.util.TimerTask;

public class SeperateWorkout extends Activity {
	ImageView iv, googleplay;
	InterstitialAd mInterstitialAd;
	ProgressBar pbar;
	ProgressDialog dialog;
	Timer timer;
	Handler handler;
	/**
	 * Eleven exercise drawables indexed directly by the workout extra, so valid positions are 0 to
	 * 10.
	 */
	int[] images = { R.drawable.alternating_curtsy_lunge,
			R.drawable.ball_singleleg_pistol_squats,
			R.drawable.bench_hops_box_jumps, R.drawable.bird_dogs,
			R.drawable.crossbody_mountain_climbers, R.drawable.frog_jump,
			R.drawable.high_jump, R.drawable.kicks,
			R.drawable.knee_hip_raise, R.drawable.leg_pullin_knee,
			R.drawable.leg_raises_with_ball,
	};
	ConnectionDetector detect_connection;
	int counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detect_connection = new ConnectionDetector(SeperateWorkout.this);
		if (detect_connection.isConnectingToInternet()) {
			// The poll runnable goes through a main-thread handler and first runs after onCreate
			// returns, when mInterstitialAd is already assigned.
			startTimer();
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					setContentView(R.layout.seperateworkout);
					IntializeWidgets();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});
		} else {
			setContentView(R.layout.seperateworkout);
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
						// Once the ad is showing, the poll stops and building the layout is left
						// to onAdClosed.
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
							if (timer != null) {
								timer.cancel();
								timer = null;
								dialog.dismiss();
							}
						}
						// Eleventh tick, about ten seconds in because the first tick runs at once:
						// give up on the ad and show the content.
						if (counter > 10) {
							if (timer != null) {
								timer.cancel();
							}
							timer = null;
							dialog.dismiss();
							setContentView(R.layout.seperateworkout);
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
			// Removes queued ticks so none builds widgets after destruction. It is skipped if the
			// poll already finished.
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
		// A missing extra falls back to 0. A value above 10 throws ArrayIndexOutOfBoundsException.
		int pos = getIntent().getIntExtra("workout", 0);
		iv.setImageResource(images[pos]);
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
