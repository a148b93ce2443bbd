/*
 * Reading screen. The file path in the launching intent's data is read as lines, handed to
 * PageView to be cut into pages, and paged with the previous and next buttons. Listening is
 * delegated to TtsController, which receives the PageView and this activity as its ReaderHost and
 * calls back to show the overlay, keep the screen on and reset state. onCreate builds everything,
 * onResume rechecks the voice setup and starts the entries floating, onPause stops them, and
 * onDestroy releases the controller.
 */
package com.qd.smreader.newreader.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.app.lrlisten.R;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.bookstore.FloatEntryManager;
import com.qd.smreader.common.ToastUtil;
import com.qd.smreader.common.data.AppGlobalDataManager;
import com.qd.smreader.newreader.ui.view.TtsUIView;
import com.qd.smreader.newreader.widget.page.PageView;
import com.qd.smreader.tts.ReaderHost;
import com.qd.smreader.tts.TtsController;
import com.qd.smreader.tts.TtsPanel;
import com.qd.smreader.tts.TtsSettings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * 阅读界面：打开 intent 数据给出的纯文本书，逐页显示，并提供诵读和书城浮动入口
 */
public final class ReadActivity extends BaseActivity implements ReaderHost, View.OnClickListener
{
    /**
     * Every id here gets this activity as its click listener, so a new button needs both an entry
     * here and a branch in onClick.
     */
    private static final int[] BUTTONS = { R.id.prev_page, R.id.next_page, R.id.listen, R.id.tts_play, R.id.tts_exit,
            R.id.tts_next, R.id.tts_mode, R.id.tts_voice, R.id.tts_settings };

    private PageView pageView;

    private TtsUIView ttsUIView;

    private TtsController ttsController;

    private FloatEntryManager floatEntryManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_activity);
        pageView = findViewById(R.id.page_view);
        ttsUIView = findViewById(R.id.LinearLayoutListener);
        pageView.setBook(readBook(getIntent().getData()));
        for (int id : BUTTONS)
        {
            findViewById(id).setOnClickListener(this);
        }
        ttsController = new TtsController(this, pageView, this);
        floatEntryManager = new FloatEntryManager(this, (ViewGroup) findViewById(R.id.float_entries));
    }

    private static List<String> readBook(Uri uri)
    {
        try
        {
            return Files.readAllLines(Paths.get(uri == null ? "" : uri.getPath()));
        }
        catch (IOException e)
        {
            // An unreadable file becomes a one-line book holding the exception text, so the screen
            // shows the error instead of failing.
            return Collections.singletonList(e.toString());
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ttsController.checkVoiceSetup();
        floatEntryManager.setFloating(true);
    }

    @Override
    protected void onPause()
    {
        floatEntryManager.setFloating(false);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        ttsController.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // While the listening overlay is visible, back resets the listening UI instead of leaving
        // the screen.
        if (ttsUIView.getVisibility() == View.VISIBLE)
        {
            ttsController.resetUiState();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.prev_page || id == R.id.next_page)
        {
            // Moves one page forward or back; at either end showPage returns false and nothing
            // changes (for example, previous on page 0 asks for -1). The controller hears of the
            // turn only while playing, which is status 1.
            int page = pageView.getCurrentPageIndex() + (id == R.id.next_page ? 1 : -1);
            if (pageView.showPage(page) && ttsUIView.getStatus() == 1)
            {
                ttsController.onPageChanged();
            }
        }
        else if (id == R.id.listen)
        {
            AppGlobalDataManager.getInstance().setListenMode(true);
            ttsController.attachUi(ttsUIView);
            ttsController.startPlayback(true);
        }
        else if (id == R.id.tts_play)
        {
            // The play button follows the overlay status: 1 (playing) pauses, 2 (paused) resumes,
            // and anything else starts again.
            if (ttsUIView.getStatus() == 1)
            {
                ttsController.pause();
            }
            else if (ttsUIView.getStatus() == 2)
            {
                ttsController.resume();
            }
            else
            {
                ttsController.startPlayback(true);
            }
        }
        else if (id == R.id.tts_exit)
        {
            ttsController.showListenDialog();
        }
        else if (id == R.id.tts_next)
        {
            ttsController.onPageLeave();
        }
        else if (id == R.id.tts_mode)
        {
            // 1 - mode swaps 0 and 1.
            ttsController.switchMode(1 - TtsSettings.getMode());
        }
        else if (id == R.id.tts_voice)
        {
            // 3 - role swaps 1 and 2; for example, role 1 becomes 2.
            ttsController.setVoiceRole(3 - TtsSettings.getVoiceRole());
        }
        else if (id == R.id.tts_settings)
        {
            ttsController.openEngineSettings();
        }
    }

    /** 诵读停止，不再有正在诵读的页 */
    public void onTtsStop()
    {
        // Resetting the speaking page makes the next fillSpeechText start again from the page on
        // screen.
        pageView.stopSpeak();
    }

    @Override
    public void onSpeakPrepare()
    {
        // The keep-screen-on flag set here is cleared again in onSpeakStop.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onSpeakStart()
    {
        ttsUIView.setVisibility(View.VISIBLE);
        TtsPanel panel = ttsController.getTtsPanel();
        // The controller may not have a panel yet, so the panel is shown only when present.
        if (panel != null)
        {
            panel.show();
        }
    }

    @Override
    public void onSpeakStop()
    {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void restoreReader()
    {
        // Status 0 puts the play button back to its stopped label.
        ttsUIView.setStatus(0);
    }

    @Override
    public void exitListenMode()
    {
        AppGlobalDataManager.getInstance().setListenMode(false);
        ttsUIView.setVisibility(View.GONE);
    }

    @Override
    public void onAudioOccupied()
    {
        // Duration 0 is Toast.LENGTH_SHORT.
        ToastUtil.show(getString(R.string.audio_occupied), Gravity.CENTER, 0);
    }
}
