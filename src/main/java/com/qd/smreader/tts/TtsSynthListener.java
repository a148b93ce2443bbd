/*
 * Synthesizer listener shared by the engine and TtsHandler. After each chunk, onCompleted decides
 * whether to feed the next one, hold on a page turn, or stop and reset the UI. onSpeakBegin hides
 * the waiting dialog and clears the retry count. onSpeakProgress records the last begin, end and
 * word positions, but only when the begin position maps through the text source's padded and
 * unpadded indexes. The buffer, pause, resume and event callbacks do nothing.
 */
package com.qd.smreader.tts;

import android.os.Bundle;
import android.view.Gravity;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.qd.smreader.common.ToastUtil;
import com.qd.smreaderlib.util.LogUtil;

final class TtsSynthListener implements SynthesizerListener
{
    private int lastBeginPos;

    private int lastEndPos;

    private int lastWordPos;

    final TtsController controller;
    
    TtsSynthListener(TtsController controller)
    {
        this.controller = controller;
        // -1 marks that no position is recorded yet, so the first progress event is never taken as
        // a repeat.
        lastBeginPos = -1;
        lastEndPos = -1;
        lastWordPos = -1;
    }

    @Override
    public final void onBufferProgress(int percent, int beginPos, int endPos, String info)
    {
    }

    @Override
    public final void onCompleted(SpeechError error)
    {
        boolean traceable = false;
        if (error == null)
        {
            // A successful chunk with engine state 0 goes straight to stop and refresh. Otherwise
            // an unavailable page ends here without stopping anything.
            if (controller.currentEngine.getState() != 0)
            {
                if (!controller.pageView.isSpeakAvailable())
                {
                    return;
                }
                // A page-turn flag of 0 with a panel whose auto-continue is off restores the
                // reader and stops feeding chunks, leaving the engine as is.
                if (controller.pageView.getPageTurnFlag() == 0)
                {
                    traceable = true;
                }
                if (traceable && (controller.ttsPanel != null && !controller.ttsPanel.isAutoContinue()))
                {
                    controller.readerController.restoreReader();
                    return;
                }

                // 继续诵读
                if (controller.speakNextChunk(false))
                {
                    // A new chunk started. When none is left, speakNextChunk returns false and the
                    // code below stops playback.
                    return;
                }
            }
        }
        else
        {
            // Errors are logged, reported to the reader as a stop and shown in a centered toast,
            // then get the same stop and refresh as the end of the text.
            LogUtil.error("SpeechError: code: " + error.getErrorCode() + "; desc: "
                    + error.getErrorDescription() + " .");
            if (error.getErrorCode() == 20002 || error.getErrorCode() == 20003)
            {
                traceable = true;
            }
            if (controller.readerController != null)
            {
                controller.readerController.onSpeakStop();
            }

            if (!traceable)
            {
                error.getErrorCode();
            }
            ToastUtil.show(error.getErrorDescription(), Gravity.CENTER, 0);
        }
        // Reached when the text is done, the next chunk could not start, the state was 0, or an
        // error occurred.
        controller.stop();
        controller.refreshPlaybackUi();
        return;
    }

    @Override
    public final void onEvent(int eventType, int arg1, int arg2, Bundle obj)
    {
    }

    /**
     * 收到onSpeakBegin回调事件时的处理函数
     */
    @Override
    public final void onSpeakBegin()
    {
        // Speech has begun, so the waiting dialog is dropped and the retry count restarts at 0.
        controller.activity.hideWaiting();
        if (controller.retryCounter != null)
        {
            controller.retryCounter.reset();
        }
    }

    @Override
    public final void onSpeakPaused()
    {
    }

    @Override
    public final void onSpeakProgress(int beginPos, int endPos, int wordPos)
    {
        updateProgress(beginPos, endPos, wordPos);
    }

    /**
     * 收到onSpeakResume回调事件时的处理函数
     */
    @Override
    public final void onSpeakResumed()
    {
    }

    /**
     * synchronized so concurrent progress callbacks update the three positions together.
     */
    private synchronized void updateProgress(final int beginPos, final int endPos, final int wordPos)
    {
        // A repeat of the last recorded triple is ignored; for example, (10, 20, 15) arriving
        // twice in a row returns at once the second time.
        if (this.lastBeginPos == beginPos && lastEndPos == endPos && this.lastWordPos == wordPos)
        {
            return; // 如果两次进度一致，则直接忽略
        }
        if (controller.currentEngine == null || controller.activity == null)
        {
            return;
        }
        if (controller.activity.isWaiting())
        {
            controller.activity.hideWaiting();
        }
        SpeechText textSource = controller.currentEngine.getTextSource();
        int padded = -1;
        if (textSource != null)
        {
            // beginPos is converted to a padded index and back to an unpadded one. If either step
            // gives -1, the recorded positions stay unchanged, so the same triple is not filtered
            // as a repeat next time.
            padded = textSource.toPaddedIndex(beginPos);
        }
        if (padded == -1)
        {
            return;
        }
        int unPadded = -1;
        if (textSource != null)
        {
            unPadded = textSource.toUnpaddedIndex(padded);
        }
        if (unPadded != -1)
        {
            this.lastBeginPos = beginPos;
            lastEndPos = endPos;
            lastWordPos = wordPos;
        }
        else
        {
            return;
        }
    }
}
