package com.qd.smreader.tts;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	final TtsController controller;

	DismissDialogListener(TtsController paramTtsController)
	{
		this.controller = paramTtsController;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
	}
}
