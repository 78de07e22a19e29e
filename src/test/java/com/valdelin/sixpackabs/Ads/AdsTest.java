/*
 * Robolectric tests for the ads package. They cover the ads database tables and the round trip of
 * their fields, and the install referrer post that StubServer records. They also cover
 * DownloadAppService's handling of a completed download: its notification, toast and installer
 * intent. Tests share the application and its notification manager.
 */
package com.valdelin.sixpackabs.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.valdelin.sixpackabs.Idle;
import com.valdelin.sixpackabs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Jobs 9 to 11: the ads database, the install referrer report, the install of a downloaded app. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void adTablesAreCreatedAndKeepEveryField() {
		List<String> tables = new ArrayList<>();
		// Reads every table name from sqlite_master, so the check holds whatever order the tables
		// were created in.
		Cursor cursor = new DatabaseHelper(app).getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
		while (cursor.moveToNext()) {
			tables.add(cursor.getString(0));
		}
		assertTrue(tables.containsAll(Arrays.asList("ConfigId", "AdsTable", "SavedAds")));

		AdsTable ads = new AdsTable();
		// The seven constructor arguments must come back through the getters in the same order,
		// which the list comparison below checks one by one.
		ads.Insert(app, new AdBean("1", "Abs Pro", "market://abs.pro", "http://ads.example/abs.png", "abs.pro", "banner", "apk"));
		assertEquals(1, ads.Count(app));
		AdBean ad = ads.GetAllAds(app).get(0);
		assertEquals(Arrays.asList("1", "Abs Pro", "market://abs.pro", "http://ads.example/abs.png", "abs.pro", "banner", "apk"),
				Arrays.asList(ad.getSlno(), ad.getAppname(), ad.getGurl(), ad.getImageUrl(), ad.getPackagename(), ad.getAdtype(), ad.getDownloadType()));
		ads.deleteAllRecords(app);
		assertEquals(0, ads.Count(app));

		DownloadAds downloads = new DownloadAds();
		downloads.Insert(app, new DownloadAdbean("Abs Pro", "http://ads.example/abs.apk", "7", "abs.pro", "done"));
		assertEquals(1, downloads.Count(app));
		DownloadAdbean download = downloads.GetDownloadAds(app).get(0);
		assertEquals(Arrays.asList("Abs Pro", "http://ads.example/abs.apk", "7", "abs.pro", "done"),
				Arrays.asList(download.getAppname(), download.getUrl(), download.getDownloadId(), download.getAppPkg(), download.getStatus()));
	}

	@Test
	public void installReferrerIsPostedToTheAdsServerOnlyWhenGiven() throws Exception {
		StubServer server = new StubServer(app.getFilesDir());
		try {
			// The first broadcast has no referrer extra and must post nothing. Only the second,
			// with utm_source=abs, should reach the server, giving exactly one recorded post.
			app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
			app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=abs"));
			// The post travels over a real socket, so this waits in real time. The half-second
			// sleep and the idle after it give any stray second post time to arrive before the
			// list is compared.
			Idle.until(15000, () -> !server.posts.isEmpty());
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Arrays.asList("/ads/packreferal.php {packrefby=utm_source=abs, packrefto=com.valdelin.sixpackabs}"), server.posts);
		} finally {
			server.stop();
		}
	}

	/** Saves a successful download where SavePreference reads it, and starts the service twice, as each ad download does. */
	ServiceController<DownloadAppService> startWithSavedDownload(boolean saved) {
		DownloadManager downloader = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://ads.example/abs.apk"));
		long id = downloader.enqueue(request);
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		if (saved) {
			// These keys and the file name are the ones SavePreference reads: SavedId ties the
			// preferences to the enqueued download, and ReceiverPath names the file under
			// Downloads.
			app.getSharedPreferences("SavePreference", Context.MODE_PRIVATE).edit().putLong("SavedId", id)
					.putString("ReceiverPath", "abs.apk").putString("AppName", "Abs Pro").putString("PkgName", "abs.pro").commit();
		}
		// Start ids 1 and 2 repeat the double start. The completion broadcast follows, and idling
		// the main looper delivers it.
		ServiceController<DownloadAppService> service = Robolectric.buildService(DownloadAppService.class).create().startCommand(0, 1).startCommand(0, 2);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	@Test
	public void completedDownloadIsOfferedForInstallUntilInstalled() throws Exception {
		ServiceController<DownloadAppService> service = startWithSavedDownload(true);
		// Unknown sources are not enabled in this test, so the service is expected to show this
		// hint.
		assertEquals("Go to Settings and Enable Unknown Sources to Enjoy the App", ShadowToast.getTextOfLatestToast());
		// Notification 1 carries a custom content view; inflating it lets its title and text views
		// be read.
		View content = shadowOf(notifications).getNotification(1).contentView.apply(app, null);
		assertEquals("Abs Pro", ((TextView) content.findViewById(R.id.title)).getText().toString());
		assertEquals("Download Successful. Tap Here to Install the App", ((TextView) content.findViewById(R.id.text)).getText().toString());
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer must point at the ReceiverPath file inside the public Downloads folder.
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "abs.apk"), new File(installer.getData().getPath()));
		// Only one installer start is expected, even though the service was started twice.
		assertNull(shadowOf(app).getNextStartedActivity());

		install();
		// Once the saved package shows as installed, the service is expected to stop itself and
		// remove notification 1. Idle.until waits for this in real time.
		Idle.until(5000, () -> shadowOf(service.get()).isStoppedBySelf());
		assertNull(shadowOf(notifications).getNotification(1));
	}

	/**
	 * Registers a package named abs.pro, the PkgName saved above, with the shadow PackageManager
	 * so it appears installed.
	 */
	void install() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "abs.pro";
		shadowOf(app.getPackageManager()).installPackage(installed);
	}

	@Test
	public void noToastWithUnknownSourcesOnNothingWithoutASavedDownloadOrOnceStopped() throws Exception {
		// With no saved preferences, no notification and no installer start are expected.
		startWithSavedDownload(false);
		assertNull(shadowOf(notifications).getNotification(1));
		assertNull(shadowOf(app).getNextStartedActivity());

		// With unknown sources enabled, the notification is still posted but the toast must not
		// appear.
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
		ServiceController<DownloadAppService> service = startWithSavedDownload(true);
		assertEquals(1, shadowOf(notifications).size());
		assertNull(ShadowToast.getLatestToast());

		// A second completion broadcast, then destroying the service before the install, checks
		// that the notification is neither duplicated nor removed once the service is gone.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		shadowOf(Looper.getMainLooper()).idle();
		service.destroy();
		install();
		Thread.sleep(1500);
		assertEquals(1, shadowOf(notifications).size());
	}
}
