/*
 * Single eagerly built holder for the listen-mode flag, which ReadActivity sets when listening
 * starts and clears in exitListenMode.
 */
package com.qd.smreader.common.data;

public final class AppGlobalDataManager
{
    private static final AppGlobalDataManager INSTANCE = new AppGlobalDataManager();

    private boolean listenMode;

    public static AppGlobalDataManager getInstance()
    {
        return INSTANCE;
    }

    public boolean isListenMode()
    {
        return listenMode;
    }

    public void setListenMode(boolean listenMode)
    {
        this.listenMode = listenMode;
    }
}
