/*
 * Checks a remote switch once a day and, when it reads on, downloads an icon and a details record
 * and stores them as an Employee through DBhelper. onCreate schedules FetchTimerTask on mTimer to
 * run at once and then every NOTIFY_INTERVAL, and onDestroy cancels that timer. onBind returns
 * null, so clients cannot bind to it.
 */
package com.valdelin.sixpackabs;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimeService extends Service {
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day between fetches.
	 */
	public static final long NOTIFY_INTERVAL = 24 * 60 * 60 * 1000;
	public static final long NOTIFY_INTERVAL1 = 15 * 1000;
	private Handler mHandler = new Handler();
	private Timer mTimer = null;

	public TimeService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		if (mTimer != null) {
			mTimer.cancel();
		} else {
			mTimer = new Timer();
		}
		mTimer.scheduleAtFixedRate(new FetchTimerTask(), 0,
				NOTIFY_INTERVAL);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mTimer.cancel();
	}

	class FetchTimerTask extends TimerTask {
		private DBhelper dbHelper;
		@Override
		public void run() {
			try {
				String mainSwitch = ConnectionUtil
						.getData("https://server.example/mainswitch.php");
				// Null, or anything other than on (ignoring case), skips the whole fetch for this
				// run.
				if (mainSwitch != null
						&& mainSwitch.equalsIgnoreCase("on")) {

					Bitmap icon = getImage("https://server.example/icon.png", 512, 512);
					dbHelper = new DBhelper(getApplicationContext());
					try {
						String det = ConnectionUtil
								.getData("https://server.example/details.php");
						if (det != null) {
							// Expects at least three @-separated parts, used as name, description
							// and link. Fewer parts throw ArrayIndexOutOfBoundsException, which
							// the outer catch swallows, so nothing is stored.
							String details[] = det.split("@");
							String install = ConnectionUtil
									.getData("https://server.example/switch.php");
							// A missing install value is stored as an empty string rather than
							// null.
							if (install == null) {
								install = "";
							}
							Employee employee = new Employee(icon,
									details[0], details[1],
									details[2], install);
							dbHelper.open();
							dbHelper.insertEmpDetails(employee);
							dbHelper.close();
						}
					} catch (CustomException e) {
						e.printStackTrace();
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
			} catch (Exception e) {
			}
		}

		private Bitmap getImage(String imageUrl, int desiredWidth,
				int desiredHeight) {
			Bitmap image = null;
			URL url;
			HttpURLConnection connection;
			int imageWidth, imageHeight;
			int inSampleSize = 0;

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only width and height. BitmapFactory returns null from it, so
			// image stays null unless the second pass runs.
			options.inJustDecodeBounds = true;
			options.inSampleSize = inSampleSize;

			try {
				url = new URL(imageUrl);
				connection = (HttpURLConnection) url.openConnection();
				// First pass reads only the image bounds
				image = BitmapFactory.decodeStream(connection.getInputStream(),
						null, options);
				connection.disconnect();

				imageWidth = options.outWidth;
				imageHeight = options.outHeight;

				// Above 512 in either dimension, no full decode is done and null is returned. For
				// example, 600x400 gives null, while 512x512 is decoded at full size because
				// inSampleSize 0 means no scaling.
				if (imageWidth > desiredWidth || imageHeight > desiredHeight) {
					inSampleSize += 2;
				} else {
					options.inJustDecodeBounds = false;
					// The bounds pass consumed the first stream, so a new connection is opened for
					// the pixels.
					connection = (HttpURLConnection) url.openConnection();
					image = BitmapFactory.decodeStream(
							connection.getInputStream(), null, options);
					connection.disconnect();
				}
			} catch (Exception e) {
				Log.e("getImage", e.toString());
			}

			return image;
		}

		private String getDateTime() {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"[yyyy/MM/dd - HH:mm:ss]");
			Date date = new Date();
			return sdf.format(date);
		}
	}
}
