/*
 * Tests the reader by driving it through the helpers of ReaderCase. Each test opens a generated
 * book, clicks buttons or dialog buttons, advances the main looper's clock, and checks the page
 * shown, button labels, panel visibility and the sentences the stub synthesizer logged. The timing
 * assumes the stub speaks one sentence every 400 ms after a zero-delay start, so a page of 12
 * one-line sentences lasts PAGE_MILLIS. Listen mode is read from the AppGlobalDataManager
 * singleton.
 */
package com.qd.smreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;

import com.app.lrlisten.R;
import com.qd.smreader.common.data.AppGlobalDataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReadActivityTest extends ReaderCase
{
    @Test
    public void opensBookOnFirstPageAndTurnsPages() throws Exception
    {
        open(2);
        assertTrue(pageShows(1));
        click(R.id.next_page);
        assertTrue(pageShows(2));
        click(R.id.next_page);
        // Pressing next on the last page keeps page 2 shown rather than moving past the end.
        assertTrue(pageShows(2));
        click(R.id.prev_page);
        assertTrue(pageShows(1));
    }

    @Test
    public void listenReadsEveryPageInOrderThenStops() throws Exception
    {
        open(3);
        click(R.id.listen);
        assertTrue(AppGlobalDataManager.getInstance().isListenMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearLayoutListener).getVisibility());
        // Listening starts at once, so the play button already offers Pause.
        assertEquals("Pause", text(R.id.tts_play));
        // Sentence k, counting from 0, is logged at k*400 ms, so by 4700 ms all twelve of page 1
        // are out, the twelfth at 4400; the page completes at 4800.
        idle(PAGE_MILLIS - 100);
        assertEquals("xiaoyan: Page 1 line 12.", lastSpoken());
        // At 4800 ms page 1 completes and page 2 starts; its twelfth line comes at 4800 + 4400 =
        // 9200 ms, inside the 9500 ms now elapsed.
        idle(PAGE_MILLIS);
        assertTrue(pageShows(2));
        assertEquals("xiaoyan: Page 2 line 12.", lastSpoken());
        // Page 3 runs from 9600 to 14400 ms; with no page after it the reading ends, leaving 36
        // sentences and the listen bar gone.
        idle(2 * PAGE_MILLIS);
        assertEquals(3 * 12, spoken().size());
        assertEquals("xiaoyan: Page 3 line 12.", lastSpoken());
        assertEquals(View.GONE, activity.findViewById(R.id.LinearLayoutListener).getVisibility());
    }

    @Test
    public void playButtonPausesAndResumes() throws Exception
    {
        startListening(1);
        click(R.id.tts_play);
        assertEquals("Resume", text(R.id.tts_play));
        // startListening leaves three sentences spoken before the pause.
        int spokenBeforePause = spoken().size();
        idle(PAGE_MILLIS);
        // A full page's time passes while paused, and no sentence is added.
        assertEquals(spokenBeforePause, spoken().size());
        click(R.id.tts_play);
        assertEquals("Pause", text(R.id.tts_play));
        // Resume continues at once from the fourth sentence, so the other nine fit within one
        // page's time and the total is exactly 12.
        idle(PAGE_MILLIS);
        assertEquals("xiaoyan: Page 1 line 12.", lastSpoken());
        assertEquals(12, spoken().size());
    }

    @Test
    public void exitDialogCancelKeepsReadingAndConfirmLeavesListenMode() throws Exception
    {
        open(2);
        click(R.id.listen);
        click(R.id.tts_exit);
        // Cancel must close the dialog and leave reading running.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        // No time passed while the dialog was up, so 12 sentences by 4700 ms shows that reading
        // kept its normal schedule.
        idle(PAGE_MILLIS - 100);
        assertEquals(12, spoken().size());
        click(R.id.tts_exit);
        press(DialogInterface.BUTTON_POSITIVE);
        // After confirming, a full page's time adds no sentence of page 2.
        idle(PAGE_MILLIS);
        assertEquals(12, spoken().size());
        assertFalse(AppGlobalDataManager.getInstance().isListenMode());
        assertEquals(View.GONE, activity.findViewById(R.id.LinearLayoutListener).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tts_panel).getVisibility());
    }

    @Test
    public void stopAtPageEndThenFreshStartReadsOn() throws Exception
    {
        open(3);
        click(R.id.listen);
        ((CheckBox) activity.findViewById(R.id.tts_stop_at_end)).setChecked(true);
        // With stop-at-end checked, two pages' time yields only page 1's twelve sentences, and the
        // button returns to Play.
        idle(2 * PAGE_MILLIS);
        assertEquals(12, spoken().size());
        assertEquals("Play", text(R.id.tts_play));
        // Pressing Play again must clear the checkbox, and within two pages' time the reading then
        // reaches the last line of page 3.
        click(R.id.tts_play);
        assertFalse(((CheckBox) activity.findViewById(R.id.tts_stop_at_end)).isChecked());
        idle(2 * PAGE_MILLIS);
        assertEquals("xiaoyan: Page 3 line 12.", lastSpoken());
    }

    @Test
    public void movingWhileListeningReadsTheNewPage() throws Exception
    {
        startListening(3);
        click(R.id.tts_next);
        // A page turn restarts speech at the new page's first line.
        idle(1000);
        assertTrue(pageShows(2));
        assertTrue(lastSpoken().startsWith("xiaoyan: Page 2"));
        click(R.id.prev_page);
        idle(1000);
        assertTrue(pageShows(1));
        assertEquals("xiaoyan: Page 1 line 3.", lastSpoken());
    }

    @Test
    public void otherAudioPlayingIsToldInsteadOfListening() throws Exception
    {
        open(1);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Robolectric's AudioManager shadow reports music playing; the test expects the reader to
        // show the audio_occupied toast and speak nothing.
        shadowOf(audio).setIsMusicActive(true);
        click(R.id.listen);
        idle(PAGE_MILLIS);
        assertEquals(activity.getString(R.string.audio_occupied), ShadowToast.getTextOfLatestToast());
        assertTrue(spoken().isEmpty());
    }
}
