/*
 * Stand-in for the Miji points SDK (com.jallanex) MijiConstants: the points server's base URL
 * (a setting; tests and the launcher point it at the server stand-in).
 */
package com.jallanex;

public class MijiConstants
{
    public static String BASE_URL = "http://points.example/";
}
