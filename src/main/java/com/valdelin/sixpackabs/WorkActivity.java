/*
 * Shows a list of workout names, each opening SeperateWorkout with its position, plus a banner ad
 * and a store-search button. When online, a blocking progress dialog appears while a one-second
 * timer waits for an interstitial. The timer shows the ad once loaded, and closing the ad builds
 * the list; if no ad is shown within about ten seconds, the list is built without it. When
 * offline, the list is built at once.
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

public class WorkActivity extends Activity{
	/**
	 * Order matters: a name's list position is the value passed as the workout extra.
	 */
	String workoutItems[]={"Alternating curtsy lungs",
			"Ball single leg pistol squats",
			"Bench hops box jumps",
			"Bird Dogs",
			"Cross body mountain climbers",
			"Frog jump",
			"High jump",
			"Kicks",
			"Knee hip raise",
			"Leg pull in knee",
			"Leg raises with ball"};	
	ListView lv;
	SixPackAdapter adapter;
	ImageView googleplay;
	ProgressDialog dialog;
	ProgressBar pbar;
	ConnectionDetector detect_connection;
	/**
	 * Counts timer ticks. The first tick runs at once and makes it 1, so the 11th tick, about ten
	 * seconds in, is the first to exceed 10.
	 */
	int elapsedSeconds = 0;
	Timer timer;
	Handler handler;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		detect_connection=new ConnectionDetector(this);
		if (detect_connection.isConnectingToInternet()){
			startTimer();
			// Created after startTimer, but the first tick is posted to the main-thread handler
			// and runs only after onCreate returns, so the ad exists by then.
			mInterstitialAd = new InterstitialAd(this);
		    mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mInterstitialAd.loadAd(adRequest);
		    mInterstitialAd.setAdListener(new AdListener() {
		        @Override
		        public void onAdClosed() {
		            super.onAdClosed();
		            // The layout is set only when the ad closes; if the ad fails to load, the
		            // timer's ten-second fallback sets it instead.
		            setContentView(R.layout.workout_activity);
		             IntializeWidgets();
		        }

		        @Override
		        public void onAdFailedToLoad(int errorCode) {
		            super.onAdFailedToLoad(errorCode);
		        }
		    });

		}
		else{
			setContentView(R.layout.workout_activity);
			IntializeWidgets();
		}
		
	}
	// polls once a second for the interstitial and shows it when loaded; after ten seconds the list is shown without it
	private void startTimer() {
		dialog = ProgressDialog.show(WorkActivity.this,null, "please wait...", false, false);
		
		timer = new Timer();
		elapsedSeconds = 0;
		handler = new Handler();
		timer.schedule(new TimerTask() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						elapsedSeconds++;
						if (mInterstitialAd.isLoaded()) {
						      // Once shown, the timer is cancelled and cleared and the dialog
						      // dismissed, so the list waits for onAdClosed.
						      mInterstitialAd.show();
						      
						    
						    if (timer != null) {
								timer.cancel();
								timer = null;
								dialog.dismiss();
								
							}
						    
						      	    
						}
		
					// Fallback: on the 11th tick the list is built without the ad.
					if(elapsedSeconds>10){
						if (timer != null) {
							timer.cancel();
						}
						timer = null;
						dialog.dismiss();
						setContentView(R.layout.workout_activity);
						 IntializeWidgets();
						
						
					}
						
						
					}
					
					
				});
			}
		}, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is null after the ad was shown or the fallback ran, so cleanup happens only while
		// still waiting.
		if (timer != null) {
			timer.cancel();
			timer = null;
			handler.removeCallbacksAndMessages(null);
			dialog.dismiss();
		}
	}

	private void IntializeWidgets() {
		lv=findViewById(R.id.listView1);
		googleplay=findViewById(R.id.imageView8);
		adapter=new SixPackAdapter(WorkActivity.this,workoutItems);
		lv.setAdapter(adapter);
		AdView adView = this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	
	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent i=new Intent(WorkActivity.this,SeperateWorkout.class);
			// The clicked row's position is its index into workoutItems.
			i.putExtra("workout", position);
			startActivity(i);
		}
		
		
		
	});
	
	googleplay.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens a store search for the publisher's apps through the market scheme.
			Intent goTomarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:Example Publisher"));
			startActivity(goTomarket);
		}
	});
}
}
