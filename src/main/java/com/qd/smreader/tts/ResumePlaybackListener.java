package com.qd.smreader.tts;

import android.content.DialogInterface;

final class ResumePlaybackListener implements DialogInterface.OnClickListener
{
	final TtsController controller;
	final TtsEngine engine;

	ResumePlaybackListener(TtsController paramTtsController, TtsEngine engine)
	{
		this.controller = paramTtsController;
		this.engine = engine;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (engine != null && !TtsController.isEngineActive(engine))
		{
			controller.engineStarted = true;
			engine.restart();
		}
		paramDialogInterface.dismiss();
	}
}
