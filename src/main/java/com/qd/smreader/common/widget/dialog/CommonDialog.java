/*
 * AlertDialog built from string resource ids. The Builder only records ids and listeners, and
 * create resolves them against its context when the dialog is made. show is create followed by
 * show, and it returns the dialog so the caller can dismiss it.
 */
package com.qd.smreader.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CommonDialog extends AlertDialog
{
    protected CommonDialog(Context context)
    {
        super(context);
    }

    public static class Builder
    {
        private final Context context;

        /**
         * Resource ids, where 0 means not set.
         */
        private int title, message, positiveText, negativeText;

        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder setTitle(int titleRes)
        {
            title = titleRes;
            return this;
        }

        public Builder setMessage(int messageRes)
        {
            message = messageRes;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener)
        {
            positiveText = textRes;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener)
        {
            negativeText = textRes;
            negativeListener = listener;
            return this;
        }

        /**
         * The message and positive text are resolved unconditionally, so both must be set before
         * create. The negative button is added only when its text id is nonzero; otherwise the
         * dialog has one button.
         */
        public CommonDialog create()
        {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(context.getString(message));
            dialog.setButton(BUTTON_POSITIVE, context.getString(positiveText), positiveListener);
            if (negativeText != 0)
            {
                dialog.setButton(BUTTON_NEGATIVE, context.getString(negativeText), negativeListener);
            }
            return dialog;
        }

        public CommonDialog show()
        {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
