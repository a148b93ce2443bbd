/*
 * Base activity that manages a single progress dialog and can post delayed work to the main
 * thread.
 */
package com.qd.smreader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

public class BaseActivity extends Activity
{
    private final Handler handler = new Handler();

    private ProgressDialog waitingDialog;

    public void showWaiting(boolean cancelable, int messageRes)
    {
        // Any previous dialog is dismissed first, so only one is held and none is left on screen
        // without a reference.
        hideWaiting();
        // A messageRes of 0 shows no message.
        waitingDialog = ProgressDialog.show(this, null, messageRes == 0 ? null : getString(messageRes), true,
                cancelable);
    }

    public void hideWaiting()
    {
        if (waitingDialog != null)
        {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    public boolean isWaiting()
    {
        return waitingDialog != null && waitingDialog.isShowing();
    }

    public void runOnUiThread(Runnable action, long delayMillis)
    {
        // The Handler is bound to the looper of the thread that built the activity, which is the
        // main thread, so actions run there after the delay.
        handler.postDelayed(action, delayMillis);
    }
}
