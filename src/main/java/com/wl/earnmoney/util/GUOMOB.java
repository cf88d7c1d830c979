/*
 * Holder for a flag string and a list of Pay entries, exposed through getters and setters.
 */
package com.wl.earnmoney.util;

import java.util.List;

public class GUOMOB {

	private String Flag;
	private List<Pay> Pay;
	
	public String getFlag() {
		return Flag;
	}
	public void setFlag(String flag) {
		Flag = flag;
	}
	public List<Pay> getPay() {
		return Pay;
	}
	public void setPay(List<Pay> pay) {
		Pay = pay;
	}
	
}
