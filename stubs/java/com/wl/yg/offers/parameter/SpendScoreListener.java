/*
 * Stand-in for the YingGao offer-wall SDK's SpendScoreListener: the answer to
 * AdManager.spendPoints (the amount spent, or why nothing was).
 */
package com.wl.yg.offers.parameter;

public interface SpendScoreListener {
	void ConsumptionSuccess(int spent);

	void ConsumptionLose(String reason);
}
