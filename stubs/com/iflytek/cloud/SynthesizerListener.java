/*
 * Stand-in for the iFlytek speech SDK, which no registry serves: the callbacks of a synthesizer,
 * as the reader's listener takes them.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener
{
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int beginPos, int endPos, int wordPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
