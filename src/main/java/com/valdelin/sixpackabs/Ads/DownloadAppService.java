/*
 * Watches a DownloadManager download whose id, file name, app name and package name come from
 * SavePreference. On success it posts a notification and opens the package installer for the file
 * in the public Downloads folder. Each onStartCommand rereads the saved id and file name and
 * replaces the completion receiver. Posting the notification also starts a one-second timer. Once
 * the saved package is installed, the timer cancels the notification, stops the service and ends
 * itself. onDestroy unregisters the receiver and cancels the timer.
 */
package com.valdelin.sixpackabs.Ads;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.valdelin.sixpackabs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadAppService extends Service {
	
	DownloadManager downloadmanager;
	long downloader_id;
	SavePreference mPreference;
	/**
	 * Stays false if the setting lookup throws, and the unknown-sources toast is then shown.
	 */
	boolean isNonPlayAppAllowed;
	PackageManager packageManager;
	List<ApplicationInfo> Apps_Installed_list;
	ArrayList<String> InstalledAppsList;
	String receiver_path;
	BroadcastReceiver receiver;
	Timer timer;
	@Override
	public void onCreate() {
		super.onCreate();
		mPreference=new SavePreference(DownloadAppService.this);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		
		// Captured at start; the receiver queries this id, not the current preference value.
		downloader_id=mPreference.GetSavedId();
		receiver_path=mPreference.GetReceiverPath();
		
		// opens the installer for the saved download once it has completed
		if (receiver != null) {
			// Without this, a repeated start would leave the old receiver registered and each
			// completion would be handled twice.
			unregisterReceiver(receiver);
		}
		receiver=new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				// A saved id of -2 makes the receiver ignore every completion broadcast.
				if(mPreference.GetSavedId()!=-2){
				DownloadManager.Query q = new DownloadManager.Query();
				q.setFilterById(downloader_id);
				Cursor cursor = downloadmanager.query(q);
				
				// If no download has the id, the cursor is empty and is just closed. Paused,
				// pending, running and failed statuses do nothing; only success goes on.
				if (cursor.moveToFirst()) {
					int status = cursor.getInt(cursor
							.getColumnIndex(DownloadManager.COLUMN_STATUS));
					switch (status) {
					case DownloadManager.STATUS_PAUSED:
						break;
					case DownloadManager.STATUS_PENDING:
						break;
					case DownloadManager.STATUS_RUNNING:
						break;
					
					case DownloadManager.STATUS_SUCCESSFUL:
						
						File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
						
						try {
							isNonPlayAppAllowed =
									Settings.Secure.getInt(getContentResolver(),
											Settings.Secure.INSTALL_NON_MARKET_APPS) == 1;
						} catch (Settings.SettingNotFoundException e) {
							e.printStackTrace();
						}
						if(!isNonPlayAppAllowed){
							// This is only a warning: the notification and the installer launch
							// below still run.
							Handler handler = new Handler(Looper.getMainLooper());
			                 handler.post(new Runnable() {
								@Override
								public void run() {
								  Toast.makeText(getApplicationContext(), "Go to Settings and Enable Unknown Sources to Enjoy the App",
												Toast.LENGTH_LONG).show();
										
								}
			               });
			                 
						}
						
						
						NotificationService(R.drawable.download_1,receiver_path,"Download Successful. Tap Here to Install the App");
						Intent intent1= new Intent(Intent.ACTION_VIEW);
						intent1.setDataAndType(Uri.fromFile(new File(path+"/"+receiver_path)),"application/vnd.android.package-archive");
						
						
						// NEW_TASK is required to start an activity from a service context.
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						startActivity(intent1);
						
						
						break;
					case DownloadManager.STATUS_FAILED:
						break;
					}
				}
				cursor.close();
			  }
			}
			
		};
		
		
		try {
			IntentFilter intentFilter = new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			registerReceiver(receiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return START_STICKY;
	}
	
	
	/**
	 * Posts a custom-layout notification with id 1. Tapping it opens the installer for ApkName in
	 * Downloads, and its title is the saved app name. A later call replaces the earlier
	 * notification with the same id.
	 */
	protected void NotificationService(int Iconid,String ApkName, String text){
	   RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification);
	   Intent intent1= new Intent(Intent.ACTION_VIEW);//Intent to open the downloaded APK
	   File filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	   intent1.setDataAndType(Uri.fromFile(new File(filepath+"/"+ApkName)),"application/vnd.android.package-archive");
		
		
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent is
		// updated instead of a new one being created.
		PendingIntent pIntent = PendingIntent .getActivity(this, 0,intent1, PendingIntent.FLAG_UPDATE_CURRENT);   //PendingIntent to open the downloaded apk 
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
			.setSmallIcon(Iconid)
			.setTicker("Install the "+ApkName)
              .setContentIntent(pIntent)
              .setContent(remoteViews);


			 /*************************************Loading the Icon in the Notification*********************************/       
			remoteViews.setImageViewResource(R.id.imagenotileft, Iconid);
			
			 /***********************************Loading the Title of the App in the Notification**********************/       
			remoteViews.setTextViewText(R.id.title, mPreference.GetSavedAppName());


			 /************************************ Loading the Text in the Notification **********************************/
			remoteViews.setTextViewText(R.id.text, text);


			 /********************************** Getting the notification Manager ***************************************/
			final NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


			 /**************************************** Executes the notification  ****************************************/
			notificationmanager.notify(1, builder.build());
			
			// checks every second whether the app has been installed, then removes the notification and stops
			if (timer != null) {
				// Cancels the timer from an earlier notification, so only one poller runs.
				timer.cancel();
			}
			timer = new Timer();
				// The first check is after 1000 ms, then every 1000 ms; each tick lists every
				// installed application.
				timer.scheduleAtFixedRate(new TimerTask() {
				
				  @Override
				   public void run() {
					  
					  packageManager=getPackageManager();
					  Apps_Installed_list = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
					  InstalledAppsList=new ArrayList<String>();
					  for (ApplicationInfo packageInfo : Apps_Installed_list) {
							  InstalledAppsList.add(packageInfo.packageName);
						  }
					  // Exact package-name match. On a match, notification 1 is removed, the
					  // service stops and the timer cancels itself from its own thread.
					  if(InstalledAppsList.contains(mPreference.GetPkgName())){
						  notificationmanager.cancel(1);
						  stopSelf();
						  timer.cancel();
					  }
					  
					  }
					}, 1000, 1000);  
		}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		if (timer != null) {
			// Stops polling if the service is destroyed before the package is installed.
			timer.cancel();
		}
	}

}
