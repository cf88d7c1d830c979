/*
 * Stand-in for the Miji points SDK (com.jallanex) MijiSpendPointsNotifier: receives the result of
 * PointsManager2.spendPoints.
 */
package com.jallanex;

public interface MijiSpendPointsNotifier
{
    void getSpendPointsResponse(String unit, int points);

    void getSpendPointsResponseFailed(String error);
}
