/*
 * Exercises the listening settings on a reading screen: mode and voice switching, the voice check
 * on resume, the engine settings page, the not-ready and not-installed prompts, audio focus loss
 * and speech errors. installService registers a speech service package whose metadata lists its
 * voices and which has a launcher activity, so code that looks up the service can find it.
 */
package com.qd.smreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.app.lrlisten.R;
import com.qd.smreader.common.widget.dialog.CommonDialog;
import com.qd.smreader.tts.TtsSettings;
import com.qd.smreader.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class ListenSettingsTest extends ReaderCase
{
    /**
     * Package name used both for the installed service and for the expected store page.
     */
    private static final String SERVICE = "com.iflytek.vflynote";

    /** Installs the speech service with these voices and a launcher activity for its settings. */
    private static void installService(String voices)
    {
        PackageInfo info = new PackageInfo();
        info.packageName = SERVICE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = SERVICE;
        info.applicationInfo.metaData = new Bundle();
        // The installed voices come from this comma-separated metadata entry.
        info.applicationInfo.metaData.putString("voices", voices);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        ComponentName settings = new ComponentName(SERVICE, SERVICE + ".Settings");
        packages.addActivityIfNotPresent(settings);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter lets the settings activity be resolved when the service is
        // opened.
        packages.addIntentFilterForActivity(settings, filter);
    }

    @Test
    public void switchModeKeepsItAndRestartsOnTheSamePage() throws Exception
    {
        installService("xiaoyan,xiaochun");
        startListening(2);
        // The mode starts at 0, so one click stores 1 - 0 = 1.
        click(R.id.tts_mode);
        assertEquals(1, TtsSettings.getMode());
        idle(200);
        assertEquals(3, spoken().size());
        idle(200);
        assertTrue(pageShows(1));
        // pageShows(1) holds, and the last utterance is page 1's first line in the xiaoyan voice.
        assertEquals("xiaoyan: Page 1 line 1.", lastSpoken());
    }

    @Test
    public void voiceButtonReadsThePageAgainWithTheOtherVoice() throws Exception
    {
        startListening(1);
        // Role 1 becomes 3 - 1 = 2, whose default voice is xiaochun.
        click(R.id.tts_voice);
        idle(100);
        assertEquals("xiaochun: Page 1 line 1.", lastSpoken());
    }

    @Test
    public void voiceCheckClearsTonesWithoutServiceAndResetsAVoiceItLacks() throws Exception
    {
        open(1);
        // With no service installed, the ReadTones file holds nothing after opening.
        assertTrue(activity.getSharedPreferences("ReadTones", Context.MODE_PRIVATE).getAll().isEmpty());
        installService("xiaoyan");
        PreferenceHelper.putValue("ReadTones", "readTonesDefault2", "{\"name\":\"nobody\"}", String.class);
        // Pausing and resuming runs onResume and with it the voice check. Role 1 keeps xiaoyan,
        // and role 2, whose stored voice the service lacks, goes back to its default.
        controller.pause().resume();
        assertEquals("xiaoyan", TtsSettings.getVoice(1).getString("name"));
        assertEquals("xiaochun", TtsSettings.getVoice(2).getString("name"));
    }

    @Test
    public void engineSettingsPauseAndOpenTheService() throws Exception
    {
        installService("xiaoyan");
        startListening(1);
        click(R.id.tts_settings);
        // Opening the settings pauses playback, so the button shows the paused label.
        assertEquals("Resume", text(R.id.tts_play));
        Application application = RuntimeEnvironment.getApplication();
        assertEquals(SERVICE, shadowOf(application).getNextStartedActivity().getComponent().getPackageName());
        controller.pause().resume();
        // Coming back resumes playback, so the label returns to Pause.
        assertEquals("Pause", text(R.id.tts_play));
    }

    @Test
    public void engineNotReadyAsksToStartIt() throws Exception
    {
        open(1);
        click(R.id.listen);
        click(R.id.tts_exit);
        press(DialogInterface.BUTTON_POSITIVE);
        click(R.id.listen);
        // Exiting listening and starting again while the engine is not ready raises the guide
        // dialog. The negative button only closes it, while the positive one leads to speaking
        // once listening is started again.
        assertEquals(activity.getString(R.string.read_local_guid), shadowOf(dialog()).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        click(R.id.listen);
        press(DialogInterface.BUTTON_POSITIVE);
        click(R.id.listen);
        idle(1000);
        assertEquals(3, spoken().size());
    }

    @Test
    public void missingServiceInLocalModeOffersTheStoreAndRetries() throws Exception
    {
        // Local mode without the service installed takes the early return in XunfeiEngine.start.
        TtsSettings.setMode(1);
        open(1);
        click(R.id.listen);
        idle(0);
        assertEquals("Play", text(R.id.tts_play));
        CommonDialog tip = dialog();
        assertEquals(activity.getString(R.string.run_xunfei_tip), shadowOf(tip).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + SERVICE, shadowOf(activity).getNextStartedActivity().getDataString());
        idle(1000);
        // A second later the prompt is raised again as a new dialog, and nothing has been spoken.
        assertNotSame(tip, dialog());
        assertTrue(dialog().isShowing());
        assertTrue(spoken().isEmpty());
    }

    @Test
    public void losingAudioFocusPausesForAWhileAndStopsForGood() throws Exception
    {
        startListening(1);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle(1000);
        // A transient loss pauses, so the label turns to Resume and the spoken list holds 3
        // entries a second later.
        assertEquals("Resume", text(R.id.tts_play));
        assertEquals(3, spoken().size());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // A permanent loss stops listening and hides the overlay.
        assertEquals(View.GONE, activity.findViewById(R.id.LinearLayoutListener).getVisibility());
    }

    @Test
    public void speechErrorIsToastedAndStops() throws Exception
    {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the speech attempt ends in the toast below, the overlay is
        // hidden and nothing is spoken.
        shadowOf(network).setActiveNetworkInfo(null);
        open(1);
        click(R.id.listen);
        idle(100);
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.LinearLayoutListener).getVisibility());
        assertTrue(spoken().isEmpty());
    }
}
