/*
 * Stand-in for the Miji points SDK (com.jallanex) MijiNotifier: receives the result of
 * PointsManager2.queryPoints.
 */
package com.jallanex;

public interface MijiNotifier
{
    void getUpdatePoints(String unit, int points);

    void getUpdatePointsFailed(String error);
}
