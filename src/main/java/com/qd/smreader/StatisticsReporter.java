/*
 * Stand-in for the statistics service: logs each event instead of reporting it.
 */
package com.qd.smreader;

import android.content.Context;

import com.qd.smreaderlib.util.LogUtil;

public final class StatisticsReporter
{
    /**
     * Only writes the event id and name to the debug log under the smreader tag, where
     * FloatEntryTest looks for them.
     */
    public static void onEvent(Context context, String eventId, String eventName)
    {
        LogUtil.debug("statistics event " + eventId + " (" + eventName + ")");
    }
}
