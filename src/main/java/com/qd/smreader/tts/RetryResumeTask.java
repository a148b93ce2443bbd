/*
 * Runs after the install prompt is confirmed and retries playback through startPlayback(true),
 * reaching the controller through its listener.
 */
package com.qd.smreader.tts;

final class RetryResumeTask implements Runnable
{
	final InstallDialogListener listener;

	RetryResumeTask(InstallDialogListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		this.listener.controller.startPlayback(true);
	}
}
