/*
 * Opens an address in whatever activity handles ACTION_VIEW for it; openAppPage points that at the
 * store's details page for a package.
 */
package com.qd.smreader.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class NavigationUtil
{
    public static void openUrl(Activity activity, String url)
    {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openAppPage(Activity activity, String packageName)
    {
        openUrl(activity, "market://details?id=" + packageName);
    }
}
