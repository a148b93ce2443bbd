/*
 * Handler owned by TtsController: message 0 calls the shared listener's onCompleted with no error,
 * as if a chunk had finished, and other messages get the default Handler handling.
 */
package com.qd.smreader.tts;

import android.os.Handler;
import android.os.Message;

final class TtsHandler extends Handler
{
	final TtsController controller;

	TtsHandler(TtsController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			this.controller.listener.onCompleted(null);
			return;
		default:
			super.handleMessage(msg);
		}
	}
}
