/*
 * Tells whether an activity can still be used: it returns false for null, finishing or destroyed
 * activities.
 */
package com.qd.smreader.base.util;

import android.app.Activity;

public final class ActivityUtil
{
    public static boolean isAlive(Activity activity)
    {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
