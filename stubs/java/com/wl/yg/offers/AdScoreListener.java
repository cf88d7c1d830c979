/*
 * Stand-in for the YingGao offer-wall SDK's AdScoreListener: told the score of each award.
 */
package com.wl.yg.offers;

public interface AdScoreListener {
	void addScoreSucceed(int score);
}
