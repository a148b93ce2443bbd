/*
 * Engine base that caches the play mode: the field is read from TtsSettings when the engine is
 * built, and setMode saves a new value to the settings before caching it.
 */
package com.qd.smreader.tts;

import com.qd.smreader.BaseActivity;

public abstract class ModeTtsEngine extends TtsEngine
{
    private int mode = TtsSettings.getMode();

    public ModeTtsEngine(BaseActivity activity)
    {
        super(activity);
    }

    @Override
    public final void setMode(int mode)
    {
        TtsSettings.setMode(mode);
        this.mode = mode;
    }

    public final int getMode()
    {
        return mode;
    }

}
