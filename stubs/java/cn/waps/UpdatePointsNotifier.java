/*
 * Stand-in for the WAPS offer-wall SDK's UpdatePointsNotifier: how AppConnect answers a points
 * query (the currency name and the balance, or a failure message).
 */
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int points);

	void getUpdatePointsFailed(String msg);
}
