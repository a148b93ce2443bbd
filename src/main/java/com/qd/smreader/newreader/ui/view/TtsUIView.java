/*
 * Listening overlay that remembers a play status and shows the matching label on its play button.
 */
package com.qd.smreader.newreader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.lrlisten.R;

/**
 * 诵读浮层：播放/暂停按钮和退出按钮
 */
public final class TtsUIView extends LinearLayout
{
    private int status;

    public TtsUIView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Runs after the children are inflated, because setStatus looks up the tts_play button.
        setStatus(0);
    }

    /**
     * @param status 0 停止，1 播放中，2 暂停
     */
    public void setStatus(int status)
    {
        // The status is used as an index into the tts_play string array, so it must stay within
        // that array's length; the button label changes with it.
        this.status = status;
        ((Button) findViewById(R.id.tts_play)).setText(getResources().getStringArray(R.array.tts_play)[status]);
    }

    public int getStatus()
    {
        return status;
    }
}
