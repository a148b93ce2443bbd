/*
 * Reads and writes the listening preferences: mode and role go in the TtsSettings file, and one
 * JSON voice per role goes in the ReadTones file under readTonesDefault1 and readTonesDefault2.
 * Roles are 1 or 2 and select the built-in default at index role - 1.
 */
package com.qd.smreader.tts;

import com.iflytek.cloud.SpeechUtility;
import com.qd.smreader.util.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诵读设置：播放模式（0 云端，1 本地）、语音角色及其声音
 */
public final class TtsSettings
{
    private static final String TONES = "ReadTones";

    private static final String SETTINGS = "TtsSettings";

    private static final String[] DEFAULT_VOICES = { "{\"nickname\":\"\u738b\u8001\u5e08\",\"name\":\"xiaoyan\"}",
            "{\"nickname\":\"\u5c0f\u9c9c\u8089\",\"name\":\"xiaochun\"}" };

    public static void init()
    {
        // Seeds only the missing role voices, so stored choices survive repeated calls.
        for (int role = 1; role <= 2; role++)
        {
            if (PreferenceHelper.getValue(TONES, "readTonesDefault" + role, null, String.class) == null)
            {
                PreferenceHelper.putValue(TONES, "readTonesDefault" + role, DEFAULT_VOICES[role - 1], String.class);
            }
        }
    }

    public static int getMode()
    {
        // Defaults to mode 0 when nothing is stored, and getVoiceRole below defaults to role 1.
        return (Integer) PreferenceHelper.getValue(SETTINGS, "mode", 0, Integer.class);
    }

    public static void setMode(int mode)
    {
        PreferenceHelper.putValue(SETTINGS, "mode", mode, Integer.class);
    }

    public static int getVoiceRole()
    {
        return (Integer) PreferenceHelper.getValue(SETTINGS, "role", 1, Integer.class);
    }

    public static void setVoiceRole(int role)
    {
        PreferenceHelper.putValue(SETTINGS, "role", role, Integer.class);
    }

    public static JSONObject getVoice(int role)
    {
        try
        {
            // A stored value that is not valid JSON ends in an IllegalStateException. Any role
            // other than 1 or 2 falls outside the default array.
            return new JSONObject((String) PreferenceHelper.getValue(TONES, "readTonesDefault" + role,
                    DEFAULT_VOICES[role - 1], String.class));
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static JSONArray getInstalledVoices()
    {
        try
        {
            return SpeechUtility.getUtility().getInstalledVoices();
        }
        catch (JSONException e)
        {
            // A JSON error yields null, so callers must handle null as well as an array.
            return null;
        }
    }
}
