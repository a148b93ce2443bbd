package com.qd.smreader.tts;

import android.os.Handler;
import android.os.Message;

final class TtsHandler extends Handler
{
	final TtsController controller;

	TtsHandler(TtsController paramTtsController)
	{
		this.controller = paramTtsController;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 0:
			this.controller.listener.onCompleted(null);
			return;
		default:
			super.handleMessage(paramMessage);
		}
	}
}
