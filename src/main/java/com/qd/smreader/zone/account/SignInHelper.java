/*
 * Stand-in for the sign-in service: opens the sign-in page from the settings file.
 */
package com.qd.smreader.zone.account;

import android.app.Activity;

import com.qd.netprotocol.JsonConfigManager;
import com.qd.smreader.util.NavigationUtil;

public final class SignInHelper
{
    public static void showSignIn(Activity activity)
    {
        // Opens the page stored under signinurl in the JSON configuration through an ACTION_VIEW
        // intent, casting the value to String.
        NavigationUtil.openUrl(activity, (String) JsonConfigManager.getInstance().get("signinurl"));
    }
}
