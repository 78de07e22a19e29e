/*
 * Holds one ad record as seven string fields, filled either by the full constructor or by the
 * no-argument constructor and setters; AdsTable writes these fields to its columns and rebuilds
 * beans from query rows.
 */
package com.valdelin.sixpackabs.Ads;

public class AdBean {
	
	/**
	 * Fields are package-private and not checked here. AdsTable stores each one in a not-null
	 * column, so a null field makes its insert throw.
	 */
	String slno,appname,gurl,imageUrl,packagename,adtype,downloadType;
	/**
	 * The arguments come in a different order from the field declaration: imageurl follows gurl,
	 * ahead of packagename.
	 */
	public AdBean(String slno,String appname,String gurl,String imageurl,String packagename,String adtype,String downloadtype){
		this.slno=slno;
		this.appname=appname;
		this.gurl=gurl;
		this.imageUrl=imageurl;
		this.packagename=packagename;
		this.adtype=adtype;
		this.downloadType=downloadtype;
	}
	public AdBean(){
		
	}
	
	
	
	public String getAdtype() {
		return adtype;
	}
	public void setAdtype(String adtype) {
		this.adtype = adtype;
	}
	public String getSlno() {
		return slno;
	}
	public void setSlno(String slno) {
		this.slno = slno;
	}
	public String getAppname() {
		return appname;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public String getGurl() {
		return gurl;
	}
	public void setGurl(String gurl) {
		this.gurl = gurl;
	}
	public String getPackagename() {
		return packagename;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public String getDownloadType() {
		return downloadType;
	}
	public void setDownloadType(String downloadType) {
		this.downloadType = downloadType;
	}
	
	

}
