/*
 * Confirm handler of the listen-mode exit dialog. It stops the engine, tells the reader speech
 * stopped, closes the dialog, resets the engine state, restores the reader and hides the panel.
 * Only in listen mode does it then release the controller and leave listen mode.
 */
package com.qd.smreader.tts;

import android.content.DialogInterface;

import com.qd.smreader.common.data.AppGlobalDataManager;

final class StopPlaybackListener implements DialogInterface.OnClickListener
{
    final TtsController controller;

    StopPlaybackListener(TtsController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        controller.stop();
        controller.readerController.onSpeakStop();
        dialog.dismiss();
        controller.currentEngine.resetState();
        controller.readerController.restoreReader();
        if (controller.ttsPanel != null)
        {
            controller.ttsPanel.hide();
        }
        if (AppGlobalDataManager.getInstance().isListenMode())
        {
            controller.release();
            controller.readerController.exitListenMode();
        }
    }
}
