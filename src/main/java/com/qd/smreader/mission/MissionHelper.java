/*
 * Stand-in for the mission service: logs the click on the money entry.
 */
package com.qd.smreader.mission;

import com.qd.smreaderlib.util.LogUtil;

public final class MissionHelper
{
    /**
     * Only writes a fixed debug line under the smreader tag; nothing else happens on the click.
     */
    public static void onMoneyEntryClicked()
    {
        LogUtil.debug("mission: money entry clicked");
    }
}
