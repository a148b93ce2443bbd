/*
 * Keeps the Application as a process-wide context for helpers that have no activity, and sets up
 * the speech SDK at startup.
 */
package com.qd.smreader;

import android.app.Application;
import android.content.Context;

import com.iflytek.cloud.SpeechUtility;

public final class ApplicationInit extends Application
{
    private static Context context;

    @Override
    public void onCreate()
    {
        super.onCreate();
        context = this;
        SpeechUtility.createUtility(this);
    }

    public static Context getContext()
    {
        // Null until onCreate has run.
        return context;
    }
}
