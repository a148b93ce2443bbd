/*
 * Shows a toast through the application context, so it works without an activity, placed by the
 * given gravity with zero offsets.
 */
package com.qd.smreader.common;

import android.widget.Toast;

import com.qd.smreader.ApplicationInit;

public final class ToastUtil
{
    public static void show(String text, int gravity, int duration)
    {
        Toast toast = Toast.makeText(ApplicationInit.getContext(), text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
