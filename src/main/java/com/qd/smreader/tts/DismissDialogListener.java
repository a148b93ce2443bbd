/*
 * Button listener that only closes its dialog; TtsController uses it for the cancel button of the
 * playback and listen-mode prompts.
 */
package com.qd.smreader.tts;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	final TtsController controller;

	DismissDialogListener(TtsController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
