/*
 * Decodes packed engine codes for TtsController: the low byte is an event type and the high byte a
 * status or command, and only type 2 is acted on. onStatusChanged forwards the high byte as a UI
 * status. onCommand pauses, refreshes, or stops and prompts to install the voice app.
 */
package com.qd.smreader.tts;

import com.app.lrlisten.R;
import com.qd.smreader.base.util.ActivityUtil;
import com.qd.smreader.common.widget.dialog.CommonDialog;

final class ControllerCallback implements TtsEngine.EngineCallback
{
    final TtsController controller;

    ControllerCallback(TtsController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onStatusChanged(int status)
    {
        // For 770 (0x302) from notifyCompleted, the low byte is 2 and the high byte 3, so
        // updateUiStatus receives 3.
        switch (status & 0xff)
        {
            default:
                return;
            case 2:
                controller.updateUiStatus(((status & 0xff00) >> 8));
        }
    }

    @Override
    public final void onCommand(int cmd)
    {
        switch (cmd & 0xff)
        {
            default:
                return;
            case 2:
                // For a command of 1026 (0x402), the type is 2 and the command 4, which reaches
                // the install prompt.
                switch ((cmd & 0xff00) >> 8)
                {
                    case 2:
                        controller.updateUiStatus(2);
                        // While the activity shows its waiting dialog, the engine is stopped
                        // outright instead of paused.
                        if (controller.activity.isWaiting())
                        {
                            controller.stopEngine(false);
                        }
                        else if (controller.currentEngine != null)
                        {
                            controller.currentEngine.pause();
                        }
                        break;
                    case 3:
                        controller.refreshPlaybackUi();
                        break;
                    case 4:
                        controller.stopEngine(false);
                        if (ActivityUtil.isAlive(controller.activity))
                        {
                            // Any earlier prompt held in readLocalDialog is dismissed first so
                            // only one prompt is on screen, and the new one replaces it in that
                            // field.
                            if (controller.readLocalDialog != null && controller.readLocalDialog.isShowing())
                            {
                                controller.readLocalDialog.dismiss();
                            }
                            CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(controller.activity);
                            dialogBuilder.setTitle(R.string.hite_humoral);
                            dialogBuilder.setMessage(R.string.run_xunfei_tip);
                            dialogBuilder.setPositiveButton(R.string.common_btn_confirm, new InstallDialogListener(controller));
                            controller.readLocalDialog = dialogBuilder.show();
                        }
                        break;
                }
        }
    }
}
