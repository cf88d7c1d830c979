/*
 * Wrapper holding a single GUOMOB object under a capitalized field name.
 */
package com.wl.earnmoney.util;

public class GuoMengResponse {

	private GUOMOB GUOMOB;

	public GUOMOB getGUOMOB() {
		return GUOMOB;
	}

	public void setGUOMOB(GUOMOB gUOMOB) {
		GUOMOB = gUOMOB;
	}
}
