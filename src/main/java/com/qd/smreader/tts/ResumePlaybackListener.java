/*
 * Confirm handler of the prompt from startPlayback. It restarts the engine captured when the
 * dialog was built, but only if that engine is not playing, marking engineStarted first. It always
 * closes the dialog.
 */
package com.qd.smreader.tts;

import android.content.DialogInterface;

final class ResumePlaybackListener implements DialogInterface.OnClickListener
{
	final TtsController controller;
	final TtsEngine engine;

	ResumePlaybackListener(TtsController controller, TtsEngine engine)
	{
		this.controller = controller;
		this.engine = engine;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (engine != null && !TtsController.isEngineActive(engine))
		{
			controller.engineStarted = true;
			engine.restart();
		}
		dialog.dismiss();
	}
}
