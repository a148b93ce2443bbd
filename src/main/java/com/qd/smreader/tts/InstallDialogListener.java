package com.qd.smreader.tts;

import android.content.DialogInterface;

import com.qd.smreader.base.util.ActivityUtil;
import com.qd.smreader.util.NavigationUtil;

final class InstallDialogListener implements DialogInterface.OnClickListener
{
    final TtsController controller;

    InstallDialogListener(TtsController paramTtsController)
    {
        this.controller = paramTtsController;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // 打开讯飞语音应用页面
        NavigationUtil.openAppPage(controller.activity, "com.iflytek.vflynote");
        paramDialogInterface.dismiss();
        if (ActivityUtil.isAlive(controller.activity))
        {
            controller.activity.runOnUiThread(new RetryResumeTask(this), 1000);
        }
    }
}
