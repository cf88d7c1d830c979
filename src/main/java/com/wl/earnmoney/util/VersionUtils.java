/*
 * Orders version strings part by part, comparing numerically where the parts are integers.
 */
package com.wl.earnmoney.util;

import java.util.Comparator;

public class VersionUtils implements Comparator<String> {

@Override
	public int compare(final String currentVer, final String serverVer) {
		int ret = 0;
		if (currentVer == null && serverVer == null) {
			ret = 0;
		} else if (currentVer == null) {
			ret = -1;
		} else if (serverVer == null) {
			ret = 1;
		} else {
			String[] a1 = currentVer.split("[^a-zA-Z0-9]+");
			String[] a2 = serverVer.split("[^a-zA-Z0-9]+");
			int n = Math.min(a1.length, a2.length);
			// Using <= n lets the loop reach the end of the shorter array, which settles the
			// prefix cases.
			for (int i = 0; i <= n; i++) {
				if (i == a1.length) {
					if (i != a2.length) {
						ret = -1;
					}
					break;
				}
				if (i == a2.length) {
					ret = 1;
					break;
				}
				int i1 = Integer.MAX_VALUE;
				try {
					i1 = Integer.parseInt(a1[i]);
				} catch (Exception e) {
				}

				int i2 = Integer.MAX_VALUE;
				try {
					i2 = Integer.parseInt(a2[i]);
				} catch (Exception e) {
				}

				if (i1 != i2) {
					ret = i1 - i2;
					break;
				} else {
					int c = a1[i].compareTo(a2[i]);
					if (c != 0) {
						ret = c;
						break;
					}
				}
				
			}
		}
		return ret;
	}
	
	public static void main(String args[]){
		VersionUtils compare = new VersionUtils();

		// Prints 1: the first parts are both 2, then 9 - 8 gives 1.
		System.out.println(compare.compare("2.9", "2.8.1"));
	}
}
