package com.valdelin.sixpackabs;

import android.graphics.Bitmap;

/**
 * Plain holder for one entry built from server data and stored by TimeService.
 */
public class Employee {
	private Bitmap bmp;

	private String name;
	private String desc;
	private String LINK;
	private String install;
	public Employee(Bitmap b, String n, String k, String LINK, String install) {
		this.bmp = b;
		this.name = n;
		this.desc = k;
		this.LINK = LINK;
		this.setInstall(install);
	}

	public Bitmap getBitmap() {
		return this.bmp;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Returns the description passed as the third constructor argument, whatever the getter's name
	 * says.
	 */
	public String getAge() {
		return this.desc;
	}

	public String getLINK() {
		return LINK;
	}

	public void setLINK(String lINK) {
		LINK = lINK;
	}

	public String getInstall() {
		return install;
	}

	public void setInstall(String install) {
		this.install = install;
	}
}
