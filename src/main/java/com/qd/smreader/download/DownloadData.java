/*
 * Carries the address that DownloadActionHelper hands to the system download manager.
 */
package com.qd.smreader.download;

public class DownloadData
{
    public String url;
}
