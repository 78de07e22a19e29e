/*
 * Robolectric tests for the app's screens, steered through the shadow ConnectivityManager. A null
 * active network runs a screen offline, and the default network runs it online with its
 * interstitial wait. open builds a screen and, when online, waits until the interstitial closes
 * and the banner view appears. checkList, picture and ratingPrompt read the list rows, the shown
 * drawable and the rating dialog.
 */
package com.valdelin.sixpackabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 to 7: the home screen, the four screens, more apps and the banners. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	Application app = RuntimeEnvironment.getApplication();
	ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	/**
	 * The four screens that each show the wait, the banner and the more-apps button.
	 */
	Class<?>[] screens = { WorkActivity.class, FoodDietActivity.class, SeperateWorkout.class, SeperateFootDiet.class };

	void network(NetworkInfo active) {
		shadowOf(connectivity).setActiveNetworkInfo(active);
	}

	/** Opens a screen; online, it shows "please wait..." until the interstitial closes. */
	Activity open(Class<?> screen, Intent intent) throws InterruptedException {
		// setup runs create, start and resume and makes the activity visible, so its layout and
		// any dialogs already exist when it returns.
		Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent.setClass(app, screen)).setup().get();
		if (connectivity.getActiveNetworkInfo() != null) {
			// Takes the last ProgressDialog shown, since earlier opens in the same test leave
			// older dialogs in the list.
			ProgressDialog wait = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
					.filter(dialog -> dialog instanceof ProgressDialog).reduce((first, last) -> last).get();
			assertEquals("please wait...", shadowOf(wait).getMessage().toString());
			// the list waits for the interstitial, not for the ten seconds' fallback
			Idle.until(5000, () -> activity.findViewById(R.id.adView) != null);
			assertFalse(wait.isShowing());
		}
		// Offline there is no wait, so the banner must exist right after setup.
		assertNotNull(activity.findViewById(R.id.adView));
		return activity;
	}

	@Test
	public void homeOpensWorkoutsAndFoodDietAndStartsTimeService() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Resolves the launcher activity from the manifest's launch intent instead of naming a
		// class, so the test follows whatever the manifest declares.
		Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertEquals(TimeService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
		ListView entries = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, entries.getAdapter().getCount());
		// A null view still reaches the list's click listener; positions 0 and 1 must open the two
		// screens.
		entries.performItemClick(null, 0, 0);
		assertEquals(WorkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		entries.performItemClick(null, 1, 1);
		assertEquals(FoodDietActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Online and offline: 11 rows in the impact font; a tap opens the picture of that row. */
	void checkList(Class<?> screen, Class<?> picture, String extra) throws Exception {
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// Runs the same checks first on the default network and then with none.
		for (NetworkInfo active : new NetworkInfo[] { online, null }) {
			network(active);
			Activity list = open(screen, new Intent());
			ListView lv = (ListView) list.findViewById(R.id.listView1);
			assertEquals(11, lv.getAdapter().getCount());
			// Row 10 is the eleventh and last, and its typeface must come from the impact font
			// asset.
			TextView row = (TextView) lv.getAdapter().getView(10, null, lv);
			assertEquals("fonts/impact.ttf", shadowOf(row.getTypeface()).getFontDescription().getFamilyName());
			lv.performItemClick(null, 10, 10);
			Intent next = shadowOf(list).getNextStartedActivity();
			assertEquals(picture.getName(), next.getComponent().getClassName());
			// The tapped position travels as an int extra; -1 here would mean it was missing.
			assertEquals(10, next.getIntExtra(extra, -1));
		}
	}

	@Test
	public void workoutListOpensTheChosenWorkout() throws Exception {
		checkList(WorkActivity.class, SeperateWorkout.class, "workout");
	}

	@Test
	public void foodDietListOpensTheChosenFood() throws Exception {
		checkList(FoodDietActivity.class, SeperateFootDiet.class, "fooditem");
	}

	int picture(Activity screen) {
		// Returns the resource id the ImageView's drawable was created from, so pictures are
		// compared by drawable id.
		return shadowOf(((ImageView) screen.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void workoutPictureIsTheChosenOneOrTheFirst() throws Exception {
		assertEquals(R.drawable.bird_dogs, picture(open(SeperateWorkout.class, new Intent().putExtra("workout", 3))));
		network(null);
		// With no workout extra, the first workout picture is expected.
		assertEquals(R.drawable.alternating_curtsy_lunge, picture(open(SeperateWorkout.class, new Intent())));
	}

	Dialog ratingPrompt() {
		Dialog latest = ShadowDialog.getLatestDialog();
		// A dialog counts as the rating prompt only if it is showing and contains the imageView2
		// button.
		return latest != null && latest.isShowing() && latest.findViewById(R.id.imageView2) != null ? latest : null;
	}

	@Test
	public void foodPictureAndRatingPromptUntilRated() throws Exception {
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		network(null);
		assertEquals(R.drawable.before_bed_veg_salad, picture(open(SeperateFootDiet.class, new Intent().putExtra("fooditem", 10))));
		assertNull(ratingPrompt());

		network(online);
		assertEquals(R.drawable.nineam_oats, picture(open(SeperateFootDiet.class, new Intent().putExtra("fooditem", 2))));
		Dialog prompt = ratingPrompt();
		// Back must not dismiss the prompt. Only imageView3 closes it, and it records no rating,
		// so the next open prompts again.
		prompt.onBackPressed();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.imageView3).performClick();
		assertFalse(prompt.isShowing());

		Activity later = open(SeperateFootDiet.class, new Intent());
		// imageView2 opens the app's store page and records the rating, after which no later open
		// prompts.
		ratingPrompt().findViewById(R.id.imageView2).performClick();
		Intent store = shadowOf(later).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.valdelin.sixpackabs", store.getDataString());
		assertNull(ratingPrompt());

		open(SeperateFootDiet.class, new Intent());
		assertNull(ratingPrompt());
	}

	@Test
	public void leavingAScreenDuringTheWaitEndsTheWait() throws Exception {
		for (Class<?> screen : screens) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.asSubclass(Activity.class)).create();
			Dialog wait = ShadowDialog.getLatestDialog();
			// Loops until the screen's timer has queued its first tick on the main looper, so
			// destroy happens in the middle of the wait.
			while (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(10); // until the first tick is queued
			}
			controller.destroy();
			assertFalse(wait.isShowing());
			// Sleeps past the next tick and then idles, so a timer still running would have added
			// the banner. The banner's absence shows that destroy ended the wait.
			Thread.sleep(1200);
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(controller.get().findViewById(R.id.adView));
		}
	}

	@Test
	public void moreAppsOpensThePublishersAppsOnEachScreen() throws Exception {
		// Offline, so open skips the interstitial wait.
		network(null);
		for (Class<?> screen : screens) {
			Activity activity = open(screen, new Intent());
			activity.findViewById(R.id.imageView8).performClick();
			Intent market = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://search?q=pub:Example Publisher", market.getDataString());
		}
	}

	@Test
	public void bannerAdLoadsOnEachScreen() throws Exception {
		network(null);
		for (Class<?> screen : screens) {
			// A background on adView shows that loadAd ran on that screen.
			assertNotNull(open(screen, new Intent()).findViewById(R.id.adView).getBackground());
		}
	}
}
