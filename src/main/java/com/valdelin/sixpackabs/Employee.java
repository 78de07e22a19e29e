/*
 * Holds one fetched record: a bitmap plus name, description, LINK and install strings. TimeService
 * builds it from server text and passes it to DBhelper.insertEmpDetails, and the constructor
 * stores install through setInstall.
 */
package com.valdelin.sixpackabs;

import android.graphics.Bitmap;

public class Employee {
	private Bitmap bmp;

	private String name;
	private String desc;
	private String LINK;
	private String install;
	public Employee(Bitmap bmp, String name, String desc, String LINK, String install) {
		this.bmp = bmp;
		this.name = name;
		this.desc = desc;
		this.LINK = LINK;
		this.setInstall(install);
	}

	public Bitmap getBitmap() {
		return this.bmp;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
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
