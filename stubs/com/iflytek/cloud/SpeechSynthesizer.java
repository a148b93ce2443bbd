/*
 * Stand-in for the iFlytek speech SDK, which no registry serves. It makes no sound: it walks the text
 * sentence by sentence on the main looper, logging each sentence with its voice, and reports to the
 * listener as a synthesizer would. The cloud engine fails when the device has no network.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpeechSynthesizer implements Runnable
{
    public static final int ERROR_NO_NETWORK = 20001;

    static final long SENTENCE_MILLIS = 400;

    private static final Pattern SENTENCE = Pattern.compile("[^。！？.!?\\n]+[。！？.!?]*");

    private final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Map<String, String> parameters = new HashMap<>();

    private final List<int[]> sentences = new ArrayList<>();

    private String text;

    private int index;

    private SynthesizerListener listener;

    private SpeechSynthesizer(Context context)
    {
        this.context = context;
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener)
    {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer(context);
        initListener.onInit(InitListener.SUCCESS);
        return synthesizer;
    }

    public void setParameter(String key, String value)
    {
        parameters.put(key, value);
    }

    public void startSpeaking(String text, SynthesizerListener listener)
    {
        stopSpeaking();
        if ("cloud".equals(parameters.get("engine_type")) && !isOnline())
        {
            handler.post(() -> listener.onCompleted(new SpeechError(ERROR_NO_NETWORK, "No network connection")));
            return;
        }
        this.text = text;
        this.listener = listener;
        index = -1;
        Matcher matcher = SENTENCE.matcher(text);
        while (matcher.find())
        {
            sentences.add(new int[] { matcher.start(), matcher.end() });
        }
        handler.post(this);
    }

    /** Speaks the next sentence; before the first it reports the start, after the last the end. */
    @Override
    public void run()
    {
        SynthesizerListener current = listener;
        if (index == sentences.size())
        {
            listener = null;
            current.onCompleted(null);
            return;
        }
        if (index < 0)
        {
            current.onSpeakBegin();
        }
        else
        {
            int[] sentence = sentences.get(index);
            Log.i("SpeechSynthesizer", parameters.get("voice_name") + ": "
                    + text.substring(sentence[0], sentence[1]).trim());
            // This stub never calls onBufferProgress, while the iFlytek synthesizer reports
            // buffering progress to its listener during synthesis.
            current.onSpeakProgress(sentence[0], sentence[1], sentence[0]);
        }
        index++;
        handler.postDelayed(this, index == 0 ? 0 : SENTENCE_MILLIS);
    }

    /**
     * Only the pending step is dropped: onSpeakPaused is never called here, nor onSpeakResumed by
     * resumeSpeaking, though the iFlytek synthesizer reports both.
     */
    public void pauseSpeaking()
    {
        handler.removeCallbacks(this);
    }

    public void resumeSpeaking()
    {
        if (listener != null)
        {
            handler.removeCallbacks(this);
            handler.post(this);
        }
    }

    public void stopSpeaking()
    {
        handler.removeCallbacks(this);
        listener = null;
        sentences.clear();
    }

    public void destroy()
    {
        stopSpeaking();
    }

    private boolean isOnline()
    {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
