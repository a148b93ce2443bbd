/*
 * Gives reader tests a book and a way to act on it. open writes a temporary text file of the
 * requested pages, each line a one-sentence "Page p line l.", and launches ReadActivity on its
 * file URI. After that, click, text and pageShows work on that activity, idle moves the main
 * looper's clock, and spoken reads back what the stub synthesizer logged. Dialogs are found
 * through Robolectric's record of shown dialogs, so press acts on the newest CommonDialog.
 */
package com.qd.smreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.app.lrlisten.R;
import com.qd.smreader.common.widget.dialog.CommonDialog;
import com.qd.smreader.newreader.ui.activity.ReadActivity;
import com.qd.smreader.newreader.widget.page.PageView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Opens the reader on a book whose every line is a sentence, and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ReaderCase
{
    /**
     * Twelve sentences at the stub synthesizer's 400 ms each: the time one page of twelve one-line
     * sentences takes to read.
     */
    protected static final long PAGE_MILLIS = 12 * 400;

    /**
     * Both this and activity are set by open, which every test must call, directly or through
     * startListening, before using the other instance helpers.
     */
    protected ActivityController<ReadActivity> controller;

    protected ReadActivity activity;

    protected void open(int pages) throws IOException
    {
        List<String> lines = new ArrayList<>();
        for (int page = 1; page <= pages; page++)
        {
            for (int line = 1; line <= PageView.LINES_PER_PAGE; line++)
            {
                // The closing period and the newline Files.write puts between lines make each line
                // exactly one sentence under the stub's pattern.
                lines.add("Page " + page + " line " + line + ".");
            }
        }
        // Each call writes a new temporary file, so no two tests share a book.
        File book = File.createTempFile("book", ".txt");
        Files.write(book.toPath(), lines);
        controller = Robolectric.buildActivity(ReadActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(book)));
        // setup() runs the activity through create, start and resume, so its views exist when this
        // returns.
        activity = controller.setup().get();
    }

    /** Opens a book, presses Listen and lets three sentences be read. */
    protected void startListening(int pages) throws IOException
    {
        open(pages);
        click(R.id.listen);
        idle(1000);
    }

    protected void click(int id)
    {
        activity.findViewById(id).performClick();
    }

    protected static void idle(long millis)
    {
        // Robolectric's paused main looper runs only the tasks that fall due within this advance,
        // delayed posts included; this is how tests step the synthesizer sentence by sentence.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static List<String> spoken()
    {
        // The stub logs each sentence under this tag as "voice: sentence", so this lists, oldest
        // first, everything spoken so far in the test.
        return ShadowLog.getLogsForTag("SpeechSynthesizer").stream().map(item -> item.msg)
                .collect(Collectors.toList());
    }

    protected static String lastSpoken()
    {
        List<String> spoken = spoken();
        // Returning an empty string when nothing was spoken makes the assertions fail instead of
        // throwing.
        return spoken.isEmpty() ? "" : spoken.get(spoken.size() - 1);
    }

    /** The newest CommonDialog shown. */
    protected static CommonDialog dialog()
    {
        CommonDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            // Keeps the last CommonDialog in show order and skips other dialogs; the result is
            // null when none was shown.
            found = dialog instanceof CommonDialog ? (CommonDialog) dialog : found;
        }
        return found;
    }

    /** Presses a button of the newest CommonDialog. */
    protected static void press(int which)
    {
        // This assumes a CommonDialog was shown; with none, dialog() returns null and this line
        // throws NullPointerException.
        dialog().getButton(which).performClick();
        // Runs whatever the click posted, such as the dismissal, before the test checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected boolean pageShows(int page)
    {
        return text(R.id.page_view).startsWith("Page " + page + " line 1.");
    }
}
