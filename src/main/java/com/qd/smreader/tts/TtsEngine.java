/*
 * Base for speech engines: it holds the SpeechText being read, the synthesizer listener, a state
 * code and the host activity, and reports to an EngineCallback. Subclasses implement start, pause,
 * resume, stop, restart, release and mode changes. notifyCompleted and notifyProgress send packed
 * codes, low byte for the event type and high byte for the status or command, which
 * ControllerCallback decodes. The waiting dialog helpers do nothing when no activity is set.
 */
package com.qd.smreader.tts;

import com.iflytek.cloud.SynthesizerListener;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.download.DownloadData;
import com.qd.smreader.zone.ndaction.DownloadActionHelper;

public abstract class TtsEngine
{
    protected SpeechText textSource;

    protected SynthesizerListener listener;

    private BaseActivity activity;

    /**
     * Starts at 3, and resetState returns it there. TtsController handles 0 apart from other
     * values in refreshPlaybackUi and onCompleted.
     */
    protected int state = 3;

    protected boolean ready = false;

    private EngineCallback callback;

    public interface EngineCallback
    {
        void onStatusChanged(int status);

        void onCommand(int cmd);
    }

    public TtsEngine(BaseActivity activity)
    {
        this.activity = activity;
    }

    public final void setCallback(EngineCallback callback)
    {
        this.callback = callback;
    }

    /**
     * @param aTextSource the textSource to set
     */
    public final void setTextSource(SpeechText aTextSource)
    {
        this.textSource = aTextSource;
    }

    /**
     * @return the textSource
     */
    public final SpeechText getTextSource()
    {
        return textSource;
    }

    /**
     * @param aListener the listener to set
     */
    public final void setListener(SynthesizerListener aListener)
    {
        this.listener = aListener;
    }

    public final int getState()
    {
        return state;
    }

    public final void resetState()
    {
        state = 3;
    }

    public final BaseActivity getActivity()
    {
        return activity;
    }

    protected final void notifyCompleted()
    {
        // 770 is 0x302: type 2 in the low byte and 3 in the high byte, so ControllerCallback
        // passes 3 to updateUiStatus.
        if (callback != null)
        {
            // 高8位为状态，低8位为事件类型
            callback.onStatusChanged(770);
        }
    }

    public abstract void setMode(int mode);

    protected final void notifyProgress(int position)
    {
        // The argument goes to onCommand as is, so it must carry both type and command bytes; for
        // example, 1026 (0x402) means type 2, command 4.
        if (callback != null)
        {
            callback.onCommand(position);
        }
    }

    public abstract void start();

    public abstract void release();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract boolean isPlaying();

    public abstract void restart();

    protected final void startDownload(DownloadData data)
    {
        DownloadActionHelper.startDownload(activity, data);
    }

    protected final void showWaitingDialog()
    {
        if (activity != null)
        {
            activity.showWaiting(false, 0);
        }
    }

    protected final void hideWaitingDialog()
    {
        if (activity != null)
        {
            activity.hideWaiting();
        }
    }
}
