/*
 * Holds the ad server endpoints as mutable public static strings; AdsInstallReceiver posts to the
 * referrer one.
 */
package com.valdelin.sixpackabs.Ads;

public class AdsApi {
	public static String Api_server="http://ads.example/ads/phpservice.php";
	public static String Api_server_clicks="http://ads.example/ads/clicks.php";
	public static String Api_server_referrer="http://ads.example/ads/packreferal.php";

}
