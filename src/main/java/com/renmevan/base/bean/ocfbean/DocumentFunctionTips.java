/*
 * Holds the single canUsersNote string that Document attaches through its documentFunctionTips
 * field.
 */
package com.renmevan.base.bean.ocfbean;

public class DocumentFunctionTips {

	private String canUsersNote;

	public String getCanUsersNote() {
		return canUsersNote;
	}

	public void setCanUsersNote(String canUsersNote) {
		this.canUsersNote = canUsersNote;
	}
}
