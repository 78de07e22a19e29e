/*
 * Holds one downloaded-ad record as five string fields, set by the constructor or the setters;
 * DownloadAds maps them to the SavedAds columns and back.
 */
package com.valdelin.sixpackabs.Ads;

public class DownloadAdbean {
	
	/**
	 * Package-private and unchecked; DownloadAds stores each one in a not-null column, so a null
	 * makes its insert throw.
	 */
	String Appname,url,downloadId,appPkg,status;
	public DownloadAdbean() {
	}
	public DownloadAdbean(String Appname,String url,
			String downloadId,String appPkg,String status){
		this.Appname=Appname;
		this.url=url;
		this.downloadId=downloadId;
		this.appPkg=appPkg;
		this.status=status;
	}
	public String getAppname() {
		return Appname;
	}
	public void setAppname(String appname) {
		Appname = appname;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDownloadId() {
		return downloadId;
	}
	public void setDownloadId(String downloadId) {
		this.downloadId = downloadId;
	}
	public String getAppPkg() {
		return appPkg;
	}
	public void setAppPkg(String appPkg) {
		this.appPkg = appPkg;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	

}
