/*
 * Queues the address in DownloadData with the system DownloadManager and returns the id it
 * assigns, which identifies that download in later queries.
 */
package com.qd.smreader.zone.ndaction;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.qd.smreader.download.DownloadData;

public final class DownloadActionHelper
{
    public static long startDownload(Context context, DownloadData data)
    {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(new DownloadManager.Request(Uri.parse(data.url)));
    }
}
