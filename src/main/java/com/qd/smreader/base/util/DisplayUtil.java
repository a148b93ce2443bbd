/*
 * Converts dip to pixels with the system density, rounding to nearest: 6 dip at density 1.33 gives
 * (int) 8.48 = 8.
 */
package com.qd.smreader.base.util;

import android.content.res.Resources;

public final class DisplayUtil
{
    public static int dipToPx(float dip)
    {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
