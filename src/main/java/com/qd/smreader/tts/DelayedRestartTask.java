/*
 * Runnable that switchMode posts 300 ms after stopping the engine. Running it resumes speech with
 * speakNextChunk(false), so no other-audio check is made.
 */
package com.qd.smreader.tts;

final class DelayedRestartTask implements Runnable
{
    final TtsController controller;

    final float offset;

    DelayedRestartTask(TtsController controller, final float offset)
    {
        this.controller = controller;
        this.offset = offset;
    }

    @Override
    public final void run()
    {
        new com.qd.smreader.bookread.text.tts.SpeakOffset(offset);
        controller.speakNextChunk(false);
    }
}
