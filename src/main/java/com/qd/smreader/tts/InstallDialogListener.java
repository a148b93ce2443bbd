/*
 * Confirm handler of the install prompt built in ControllerCallback. It opens the named voice
 * app's page and closes the dialog. While the activity is alive, it hands RetryResumeTask to the
 * activity with a 1000 delay, so startPlayback(true) is tried again.
 */
package com.qd.smreader.tts;

import android.content.DialogInterface;

import com.qd.smreader.base.util.ActivityUtil;
import com.qd.smreader.util.NavigationUtil;

final class InstallDialogListener implements DialogInterface.OnClickListener
{
    final TtsController controller;

    InstallDialogListener(TtsController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // 打开讯飞语音应用页面
        NavigationUtil.openAppPage(controller.activity, "com.iflytek.vflynote");
        dialog.dismiss();
        if (ActivityUtil.isAlive(controller.activity))
        {
            controller.activity.runOnUiThread(new RetryResumeTask(this), 1000);
        }
    }
}
