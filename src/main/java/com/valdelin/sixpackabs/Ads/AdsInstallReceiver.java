/*
 * Reports install referrals. When a broadcast carries a "referrer" extra, it posts that value with
 * this app's package name to the referrer endpoint through a Volley queue shared by all receiver
 * instances. The response and any error are only logged.
 */
package com.valdelin.sixpackabs.Ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class AdsInstallReceiver extends BroadcastReceiver {
	/**
	 * Static, so the queue is created once from the first context received and reused by later
	 * broadcasts instead of being built each time.
	 */
	static RequestQueue referrerQueue;
	String rawReferrer,referrerby,referrerto;

	@Override
	public void onReceive( final Context context, Intent intent ) {
	
		rawReferrer = intent.getStringExtra( "referrer" );
		
		if(referrerQueue==null){
			referrerQueue=Volley.newRequestQueue(context);
		}
		// A broadcast without the extra sends nothing.
		if(rawReferrer!=null){
			referrerto=context.getPackageName();
			
			
			try{
				StringRequest rawRequest=new StringRequest(Request.Method.POST,AdsApi.Api_server_referrer,new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("test", "the response is "+response);
					}
					
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("test","the error in referrer "+error);
					}
					
				}){

					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> params=new HashMap<String, String>();
						// Volley calls getParams when it builds the body, so the fields are read
						// at that point, not when the request was created.
						params.put("packrefby", rawReferrer);
						params.put("packrefto", referrerto);
						return params;
					}
					
				};
				referrerQueue.add(rawRequest);
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
