/*
 * Writes every message under the single tag smreader, which the tests filter on; printException
 * also logs the stack trace.
 */
package com.qd.smreaderlib.util;

import android.util.Log;

public final class LogUtil
{
    private static final String TAG = "smreader";

    public static void debug(String message)
    {
        Log.d(TAG, message);
    }

    public static void error(String message)
    {
        Log.e(TAG, message);
    }

    public static void printException(Exception e)
    {
        Log.e(TAG, e.toString(), e);
    }
}
