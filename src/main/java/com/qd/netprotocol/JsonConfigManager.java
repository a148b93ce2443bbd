/*
 * Loads one JSON object from a raw resource on first request and hands out its top-level values by
 * key; SignInHelper and StyleManager read their page addresses through it. The application context
 * must already be set when getInstance is first called, because the resource is opened through it.
 */
package com.qd.netprotocol;

import com.app.lrlisten.R;
import com.qd.smreader.ApplicationInit;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 配置项，来自 res/raw/float_config.json
 */
public final class JsonConfigManager
{
    private static JsonConfigManager instance;

    private final JSONObject config;

    private JsonConfigManager(JSONObject config)
    {
        this.config = config;
    }

    public static synchronized JsonConfigManager getInstance()
    {
        if (instance == null)
        {
            try (InputStream in = ApplicationInit.getContext().getResources().openRawResource(R.raw.float_config))
            {
                // Scanner with the "\\A" delimiter returns the whole stream as one token, so the
                // entire file is parsed as a single JSON object.
                instance = new JsonConfigManager(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
            }
            catch (IOException | JSONException e)
            {
                // Read or parse failures are rethrown unchecked and leave instance null, so a
                // later call tries the load again.
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public Object get(String key)
    {
        // opt returns null for a missing key instead of throwing.
        return config.opt(key);
    }
}
