/*
 * Callbacks that the listening code makes into the reading screen; ReadActivity implements them.
 */
package com.qd.smreader.tts;

/**
 * 诵读时阅读界面需要配合的操作
 */
public interface ReaderHost
{
    void onSpeakPrepare();

    void onSpeakStart();

    void onSpeakStop();

    void restoreReader();

    void exitListenMode();

    void onAudioOccupied();
}
