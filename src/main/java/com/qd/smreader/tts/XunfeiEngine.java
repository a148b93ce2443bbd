/*
 * Speaks text through the iFlytek synthesizer while holding audio focus. The constructor fetches
 * the AudioManager and calls restart, which creates the synthesizer with this engine as its init
 * listener; ready is therefore set later, in onInit. start sets the engine type and voice for the
 * current mode and role, then speaks the text source. Focus losses and a missing local service are
 * reported through notifyProgress. state uses the same 0, 1 and 2 as the overlay status: stopped,
 * speaking and paused.
 */
package com.qd.smreader.tts;

import android.content.Context;
import android.media.AudioManager;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.qd.smreader.BaseActivity;

/**
 * 讯飞语音引擎：模式 0 为云端合成，模式 1 为本地语音服务
 */
public final class XunfeiEngine extends ModeTtsEngine implements InitListener, AudioManager.OnAudioFocusChangeListener
{
    private SpeechSynthesizer synthesizer;

    private final AudioManager audioManager;

    public XunfeiEngine(BaseActivity activity)
    {
        super(activity);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        restart();
    }

    @Override
    public void onInit(int code)
    {
        ready = code == InitListener.SUCCESS;
    }

    @Override
    public void start()
    {
        if (getMode() == 1 && !SpeechUtility.getUtility().checkServiceInstalled())
        {
            // The notification is posted with no delay and runs on the main thread after start
            // returns. In this case no focus is requested and no synthesizer setting is touched.
            getActivity().runOnUiThread(() -> notifyProgress(1026), 0); // 语音服务未安装
            return;
        }
        synthesizer.setParameter("engine_type", getMode() == 0 ? "cloud" : "local");
        synthesizer.setParameter("voice_name", TtsSettings.getVoice(TtsSettings.getVoiceRole()).optString("name"));
        // This engine is the focus listener, so onAudioFocusChange receives any later losses.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        showWaitingDialog();
        state = 1;
        synthesizer.startSpeaking(textSource.text.toString(), listener);
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        {
            notifyProgress(514); // 暂停
        }
        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
        {
            notifyProgress(770); // 停止
        }
    }

    @Override
    public void pause()
    {
        synthesizer.pauseSpeaking();
        state = 2;
    }

    @Override
    public void resume()
    {
        synthesizer.resumeSpeaking();
        state = 1;
    }

    @Override
    public void stop()
    {
        synthesizer.stopSpeaking();
        audioManager.abandonAudioFocus(this);
        state = 0;
    }

    @Override
    public void release()
    {
        // stop runs first, so speaking ends and focus is given up before the synthesizer is
        // destroyed.
        stop();
        synthesizer.destroy();
        ready = false;
    }

    @Override
    public boolean isPlaying()
    {
        return ready;
    }

    @Override
    public void restart()
    {
        synthesizer = SpeechSynthesizer.createSynthesizer(getActivity(), this);
    }
}
