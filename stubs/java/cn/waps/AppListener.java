/*
 * Stand-in for the WAPS offer-wall SDK's AppListener: the callback AppConnect calls when its
 * offer wall closes. The app extends it and overrides onOffersClose.
 */
package cn.waps;

public class AppListener {
	public void onOffersClose() {
	}
}
