/*
 * Runs the app end to end under Robolectric as a single test. It starts StubServer on
 * stubs/server/files, launches the launcher activity and starts the service that activity
 * requested. It then saves a picture of the home screen and prints each stored Employee row.
 */
package com.valdelin.sixpackabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The app's start, not a test (mvn test -Dtest=Start): runs the stand-in server on
 * stubs/server/files, launches the manifest's launcher activity as a phone would, starts the
 * service it asks for, writes the screen to target/home.png and prints the promo entries stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		StubServer server = new StubServer(new File("stubs/server/files"));
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		Intent service = shadowOf(home).getNextStartedService();
		// Robolectric only records services that an activity starts, so the requested one is built
		// here and given start command id 1.
		Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service).create().startCommand(0, 1);

		View screen = home.getWindow().getDecorView();
		// NATIVE graphics mode makes draw render real pixels into this ARGB_8888 bitmap sized to
		// the decor view.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream png = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("home screen written to target/home.png");

		// Gives the service's fetch three seconds of real time to store entries before the table
		// is read.
		Thread.sleep(3000);
		// Reads the text columns of every row in the Employee table that DBhelper creates.
		Cursor entries = new DBhelper(app).getReadableDatabase().rawQuery("SELECT name, description, link, install FROM Employee", null);
		while (entries.moveToNext()) {
			System.out.println("promo entry: " + entries.getString(0) + " | " + entries.getString(1) + " | " + entries.getString(2) + " | " + entries.getString(3));
		}
		server.stop();
	}
}
