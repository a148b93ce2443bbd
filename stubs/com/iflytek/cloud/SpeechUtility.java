/*
 * Stand-in for the iFlytek speech SDK, which no registry serves: the link to the speech service app.
 * The service is the package com.iflytek.vflynote; its voices are the comma-separated names in its
 * application meta-data "voices".
 */
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpeechUtility
{
    public static final String SERVICE_PACKAGE = "com.iflytek.vflynote";

    private static SpeechUtility utility;

    private final Context context;

    private SpeechUtility(Context context)
    {
        this.context = context;
    }

    /**
     * Takes only a context, whereas the iFlytek SDK's createUtility also takes a parameter string
     * carrying the app id.
     */
    public static SpeechUtility createUtility(Context context)
    {
        utility = new SpeechUtility(context);
        return utility;
    }

    public static SpeechUtility getUtility()
    {
        return utility;
    }

    public boolean checkServiceInstalled()
    {
        return getServiceInfo() != null;
    }

    /** The service's voices as [{name, nickname}], null when the service is missing. */
    public JSONArray getInstalledVoices() throws JSONException
    {
        ApplicationInfo info = getServiceInfo();
        if (info == null)
        {
            return null;
        }
        JSONArray voices = new JSONArray();
        String names = info.metaData == null ? "" : info.metaData.getString("voices", "");
        for (String name : names.split(","))
        {
            if (!name.trim().isEmpty())
            {
                voices.put(new JSONObject().put("name", name.trim()).put("nickname", name.trim()));
            }
        }
        return voices;
    }

    public void openEngineSettings(String page)
    {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(SERVICE_PACKAGE);
        if (intent != null)
        {
            context.startActivity(intent.putExtra("page", page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private ApplicationInfo getServiceInfo()
    {
        try
        {
            return context.getPackageManager().getApplicationInfo(SERVICE_PACKAGE, PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }
}
