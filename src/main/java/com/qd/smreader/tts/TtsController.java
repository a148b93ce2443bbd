/*
 * Drives read-aloud for a reading screen: it owns the speech engine, feeds it the current page's
 * text chunk by chunk, and mirrors play, pause and stop into the listen-mode UI and the reader
 * host. startPlayback and speakNextChunk start speech. TtsSynthListener's onCompleted calls
 * speakNextChunk again to move on, or stops and refreshes the UI. ControllerCallback turns engine
 * codes into pauses, refreshes or an install prompt. Page, mode and voice changes stop the engine
 * with the panel kept and then speak again, and release frees the panel and the engine.
 */
package com.qd.smreader.tts;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.app.lrlisten.R;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.qd.smreader.BaseActivity;
import com.qd.smreader.base.util.ActivityUtil;
import com.qd.smreader.common.data.AppGlobalDataManager;
import com.qd.smreader.common.widget.dialog.CommonDialog;
import com.qd.smreader.newreader.ui.activity.ReadActivity;
import com.qd.smreader.newreader.ui.view.TtsUIView;
import com.qd.smreader.newreader.widget.page.PageView;
import com.qd.smreader.util.PreferenceHelper;
import com.qd.smreaderlib.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TtsController
{
    BaseActivity activity; // 当前阅读窗口
    
    private TtsUIView uiView; // 诵读UI对象
    
    TtsEngine currentEngine; // 当前活动的语音引擎
    
    private boolean uiLocked = false; // UI锁定标记
    
    private float lastProgress = 0.0F; // 记录最后一次诵读进度
    
    private float startOffset; // 记录下一次开始播放起点
    
    private boolean inProgress = false;
    
    private TtsEngine xunfeiEngine = null;
    
    private boolean needsRefresh = false;// 重启刷新标志位
    
    boolean engineStarted = false;
    
    private boolean settingsPending; // 指示是否处于设置界面模式
    
    RetryCounter retryCounter; // 用于重试启动讯飞引擎的计数器
    
    TtsPanel ttsPanel; // 诵读控制面板
    
    /**
     * 工具栏诵读对话框（收听中···退出)
     */
    private CommonDialog listenDialog = null;
    
    private boolean pausedByUser = false;
    
    PageView pageView;
    
    ReaderHost readerController;
    
    CommonDialog readLocalDialog = null;

    /**
     * Created with the controller and attached to the engine in the constructor; it turns packed
     * engine codes into controller calls.
     */
    private TtsEngine.EngineCallback engineCallback = new ControllerCallback(this);

    /**
     * Captured by switchMode and carried into DelayedRestartTask.
     */
    private float lastSpeakPos = -1;
    
    /**
     * Created with no Looper, so it posts to the looper of the thread that builds the controller.
     * switchMode uses it for the delayed restart, and message 0 stands for a successful
     * completion.
     */
    public Handler handler = new TtsHandler(this);
    
    public TtsController(BaseActivity activity, PageView pageView, ReaderHost readerController)
    {
        this.activity = activity;
        this.pageView = pageView;
        this.readerController = readerController;
        // Settings are loaded before the engine is built; the XunfeiEngine is then made current
        // and given a fresh retry counter.
        TtsSettings.init();

        // 初始化讯飞引擎
        if (xunfeiEngine == null)
        {
            xunfeiEngine = new XunfeiEngine(this.activity);
            xunfeiEngine.setCallback(engineCallback);
        }
        currentEngine = xunfeiEngine;
        if (retryCounter != null)
        {
            retryCounter.reset();
        }
        retryCounter = new RetryCounter();
    }

    /**
     * Retry counter for starting the engine; reset clears the count, and TtsSynthListener calls
     * reset each time speech begins.
     */
    final class RetryCounter
    {
        // 讯飞引擎重试次数的计数器
        private int maxRetries = 2;// 最大重试次数
        
        private int retryCount = 0; // 当前的重试数字
        
        public final void reset()
        {
            retryCount = 0;
            LogUtil.debug("...... Reset XunFei retry count!");
        }
    }

    /**
     * 打开集中诵读UI
     * 
     * @param uiView
     */
    public final void attachUi(final TtsUIView uiView)
    {
        // Each attach starts from zero progress, an unlocked UI and a pending refresh. The panel
        // is built only on the first attach and kept until release.
        this.lastProgress = 0; // 重置诵读进度
        this.uiLocked = false; // 重置UI锁
        this.needsRefresh = true; // 刷新时需要的处理
        this.engineStarted = false;
        this.uiView = uiView;
        if (ttsPanel == null)
        {
            ttsPanel = new TtsPanel(activity, null);
        }
    }

    /**
     * 更新诵读UI状态
     * 
     * @param status
     */
    void updateUiStatus(final int status)
    {
        // Status reaches the view only in listen mode and once attachUi has set it. Callers pass 0
        // from stopEngine, 1 when speech starts or resumes, and 2 on pause. Any other value is
        // dropped by the switch.
        if (!AppGlobalDataManager.getInstance().isListenMode())
        {
            return;
        }
        else if (uiView != null)
        {
            switch (status)
            {
                case 0:
                    uiView.setStatus(status);
                    break;
                case 1:
                    uiView.setStatus(status);
                    break;
                case 2:
                    uiView.setStatus(status);
                    break;
            }
        }
    }

    /**
     * 检查讯飞语音角色是否存在，不存在时重置默认角色
     */
    public final void checkVoiceSetup()
    {
        // Without the voice service installed, the saved voice slots are cleared. Otherwise each
        // of the two saved slots is checked against the installed voices by name.
        if (!SpeechUtility.getUtility().checkServiceInstalled())
        {
            PreferenceHelper.clear("ReadTones");
        }
        else
        {
            JSONArray voices = TtsSettings.getInstalledVoices();
            if (voices != null)
            {
                JSONObject voice1 = TtsSettings.getVoice(1);
                JSONObject voice2 = TtsSettings.getVoice(2);
                boolean voice1Exist = false;
                boolean voice2Exist = false;
                try
                {
                    // Because of the else-if, one installed voice can mark at most one slot, and
                    // the loop ends early once both slots are found.
                    for (int i = 0; i < voices.length(); i++)
                    {
                        JSONObject tempVoice = voices.getJSONObject(i);
                        if (tempVoice.getString("name").equals(voice1.getString("name")))
                        {
                            voice1Exist = true;
                        }
                        else if (tempVoice.getString("name").equals(voice2.getString("name")))
                        {
                            voice2Exist = true;
                        }
                        if (voice1Exist && voice2Exist)
                        {
                            break;
                        }
                    }
                    // A missing slot gets a default entry chosen by the other slot's saved name.
                    // For slot 2, xiaoyan is written when slot 1 is xiaochun and xiaochun
                    // otherwise, so the two slots do not get the same default.
                    if (!voice1Exist)
                    {
                        if (voice2.getString("name").equals(""))
                        {
                            PreferenceHelper.putValue("ReadTones", "readTonesDefault1",
                                    "{\"nickname\":\"\u5c0f\u9c9c\u8089\",\"name\":\"xiaochun\"}", String.class);
                        }
                        else
                        {
                            PreferenceHelper.putValue("ReadTones", "readTonesDefault1",
                                    "{\"nickname\":\"\u738b\u8001\u5e08\",\"name\":\"xiaoyan\"}", String.class);
                        }
                    }
                    if (!voice2Exist)
                    {
                        if (voice1.getString("name").equals("xiaochun"))
                        {
                            PreferenceHelper.putValue("ReadTones", "readTonesDefault2",
                                    "{\"nickname\":\"\u738b\u8001\u5e08\",\"name\":\"xiaoyan\"}", String.class);
                        }
                        else
                        {
                            PreferenceHelper.putValue("ReadTones", "readTonesDefault2",
                                    "{\"nickname\":\"\u5c0f\u9c9c\u8089\",\"name\":\"xiaochun\"}", String.class);
                        }
                    }
                    // With both slots missing, the role is switched to group 1 as well.
                    if (!voice1Exist && !voice2Exist)
                    {
                        TtsSettings.setVoiceRole(1);// 两个语音角色都不存在
                    }
                }
                catch (JSONException e)
                {
                    // A JSON error leaves whatever defaults were already written in place.
                    e.printStackTrace();
                }
            }
        }
        // 刷新一下UI免得显示有误
        if (settingsPending)
        {
            // openEngineSettings sets settingsPending and pauses, so the first check afterwards
            // reports status 1 once and clears the flag.
            updateUiStatus(1);
            settingsPending = false;
        }
    }

    /**
     * 清除UI状态
     */
    public final void resetUiState()
    {
        // Unlocks the UI before hiding, so hideListenerView is not skipped, then tears playback
        // down through refreshPlaybackUi.
        this.uiLocked = false;
        hideListenerView();
        refreshPlaybackUi();
    }

    /**
     * 刷新诵读UI状态
     */
    final void refreshPlaybackUi()
    {
        // With engine state 0, the reader is only restored and told speech stopped. Any other
        // state first goes through stopEngine(false), which also hides the panel. Both paths end
        // with resetState, which sets the state to 3.
        if (currentEngine.getState() == 0)
        {
            if (activity != null && activity.findViewById(R.id.LinearLayoutListener) != null
                    && activity.findViewById(R.id.LinearLayoutListener).getVisibility() == View.VISIBLE)
            {
                hideListenerView();
            }
            readerController.restoreReader();
            readerController.onSpeakStop();
            currentEngine.resetState();
        }
        else
        {
            if (currentEngine.getState() != 0)
            {
                stopEngine(false);
                if (activity != null && activity.findViewById(R.id.LinearLayoutListener) != null
                        && activity.findViewById(R.id.LinearLayoutListener).getVisibility() == View.VISIBLE)
                {
                    hideListenerView();
                }
            }
            readerController.restoreReader();
            readerController.onSpeakStop();
            currentEngine.resetState();
            if (ttsPanel != null)
            {
                ttsPanel.hide();
            }
        }
    }

    /**
     * 隐藏诵读浮层
     */
    private void hideListenerView()
    {
        // While uiLocked is set, the overlay stays visible and needsRefresh is not touched.
        if (uiLocked)
        {
            return;
        }
        needsRefresh = true; // 置位重绘标记
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        View view = activity.findViewById(R.id.LinearLayoutListener);
        if (view != null)
        {
            view.setVisibility(View.GONE);
        }
    }

    static boolean isEngineActive(TtsEngine engine)
    {
        // A missing engine counts as not playing.
        return engine != null && engine.isPlaying();
    }

    public final int getState()
    {
        if (currentEngine != null)
        {
            return currentEngine.getState();
        }
        // With no engine, 0 is reported.
        return 0;
    }

    /**
     * 暂停诵读
     */
    public final void pause()
    {
        if (currentEngine != null)
        {
            // The engine pauses before the UI shows status 2, while resume shows status 1 before
            // the engine resumes.
            currentEngine.pause();
            updateUiStatus(2);
        }
    }

    /**
     * 恢复诵读
     */
    public final void resume()
    {
        if (currentEngine != null)
        {
            updateUiStatus(1);
            currentEngine.resume();
        }
    }

    /**
     * 释放诵读资源
     */
    public final void release()
    {
        // Frees and drops the panel, the engine and the retry counter; currentEngine is left
        // referring to the same engine object.
        if (ttsPanel != null)
        {
            ttsPanel.destroy();
            ttsPanel = null;
        }
        if (xunfeiEngine != null)
        {
            xunfeiEngine.release();
            xunfeiEngine.setListener(null);
            xunfeiEngine.setTextSource(null);
        }
        if (xunfeiEngine != null)
        {
            xunfeiEngine = null;
        }
        if (retryCounter != null)
        {
            retryCounter = null;
        }
    }

    /**
     * 停止诵读
     */
    public final void stop()
    {
        // Stops with cover false, so the panel is hidden too.
        stopEngine(false);
    }

    /**
     * 停止语音引擎
     * 
     * @param cover 为true时不隐藏诵读面板
     */
    public final void stopEngine(final boolean cover)
    {
        // The waiting dialog is hidden first, even when no engine is present.
        activity.hideWaiting();
        if (currentEngine != null)
        {
            // ReadActivity hosts are told before the engine stops.
            if (activity != null && activity instanceof ReadActivity)
            {
                ((ReadActivity) activity).onTtsStop();
            }
            currentEngine.stop();
            readerController.onSpeakStop();
        }
        // switchMode, onPageLeave and onPageChanged pass true so the panel stays up while speech
        // restarts.
        if (!cover)
        {
            if (ttsPanel != null)
            {
                ttsPanel.hide();
            }
        }
        // Status 0 is reported whether or not an engine existed.
        updateUiStatus(0);
    }

    /**
     * 启动诵读，引擎不可用时提示用户
     */
    public final boolean startPlayback(final boolean nonFlicking)
    {
        boolean ready = false;
        // When the engine is not playing, a prompt is shown and this call returns false without
        // speaking. The prompt's confirm restarts that engine through ResumePlaybackListener, and
        // its cancel only closes the dialog.
        if (!isEngineActive(currentEngine))
        {
            if (ActivityUtil.isAlive(activity))
            {
                // An earlier prompt is dismissed so only one stays on screen.
                if (readLocalDialog != null && readLocalDialog.isShowing())
                {
                    readLocalDialog.dismiss();
                }
                CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(activity);
                dialogBuilder.setTitle(R.string.hite_humoral);
                dialogBuilder.setMessage(R.string.read_local_guid);
                dialogBuilder.setPositiveButton(R.string.common_btn_confirm, new ResumePlaybackListener(this, currentEngine));
                dialogBuilder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
                readLocalDialog = dialogBuilder.create();

                readLocalDialog.show();
            }
            if (engineCallback != null)
            {
                engineCallback.onStatusChanged(0);
            }
            ready = false;
        }
        else
        {
            ready = true;
        }
        if (ready)
        {
            // When already playing, nonFlicking with an existing panel also calls
            // TtsPanel.prepareSpeak before the next chunk is fed.
            if (ttsPanel != null && nonFlicking)
            {
                TtsPanel.prepareSpeak();
            }
            return speakNextChunk(nonFlicking);
        }
        return false;
    }

    /**
     * 准备当前页文本并开始诵读
     */
    public final boolean speakNextChunk(final boolean nonFlicking)
    {
        // This check runs when nonFlicking is set, other audio is playing and the engine state is
        // neither 1 nor 2. The calling thread then sleeps 200 ms and checks once more. If audio is
        // still active, the reader is told and nothing is spoken.
        if (nonFlicking)
        {
            // 有其他音频在播放时稍候再检查一次
            AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audio.isMusicActive()
                    && (currentEngine.getState() != 1 && currentEngine.getState() != 2))
            {
                try
                {
                    Thread.sleep(200);
                }
                catch (InterruptedException e)
                {
                    LogUtil.printException(e);
                }
                if (audio.isMusicActive())
                {
                    readerController.onAudioOccupied();
                    return false;
                }
            }
        }
        // 准备textsource
        SpeechText textSource = currentEngine.getTextSource();
        // The first call builds the SpeechText, attaches it and the TtsSynthListener to the
        // engine, and tells the reader to prepare; later calls reuse it.
        if (textSource == null)
        {
            textSource = new SpeechText();
            textSource.init();
            currentEngine.setTextSource(textSource);
            currentEngine.setListener(listener);
            readerController.onSpeakPrepare();
        }
        boolean traceable = false;
        if (pageView != null)
        {
            // The buffer is cleared and refilled from the page at startOffset. startOffset is then
            // reset, so a value from setStartOffset applies to one chunk only. Empty text means
            // nothing is left to read, so false is returned.
            textSource.text.setLength(0);
            traceable = pageView.fillSpeechText(textSource, startOffset);
            startOffset = 0;
            if (textSource.text.length() == 0) // 判断是否读完
            {
                traceable = false;
            }
        }
        // On success the engine starts and the reader hears prepare, then start, with UI status 1
        // in between. TtsSynthListener calls this again on completion to move on.
        if (traceable)
        {
            currentEngine.start();
            readerController.onSpeakPrepare();
            updateUiStatus(1);
            readerController.onSpeakStart();
            return true;
        }
        return false;
    }

    /**
     * 停止收听模式，显示确定对话框
     */
    public final void showListenDialog()
    {
        // Built once and reused. If the activity is gone when first needed, nothing is built or
        // shown, and a later call tries again.
        if (listenDialog == null)
        {
            if (ActivityUtil.isAlive(activity))
            {
                CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(activity);
                dialogBuilder.setTitle(R.color.transparent);
                dialogBuilder.setTitle(R.string.title_listen_dialog);
                dialogBuilder.setMessage(R.string.confirm_exit_listenmode);
                dialogBuilder.setPositiveButton(R.string.common_btn_confirm, new StopPlaybackListener(this));
                dialogBuilder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
                listenDialog = dialogBuilder.create();
            }
        }
        if (listenDialog != null)
        {
            listenDialog.show();
        }
    }

    /**
     * One listener is shared by the engine, which gets it in speakNextChunk, and by TtsHandler,
     * which calls its onCompleted directly.
     */
    SynthesizerListener listener = new TtsSynthListener(this);

    /**
     * 切换播放模式
     */
    public final void switchMode(final int mode)
    {
        // The new mode is saved on the engine and speech stops with the panel kept.
        // DelayedRestartTask resumes 300 ms later with the position captured before the stop.
        if (currentEngine != null)
        {
            currentEngine.setMode(mode);
            final float pos = lastSpeakPos;
            stopEngine(true);
            if (handler != null)
            {
                handler.postDelayed(new DelayedRestartTask(this, pos), 300);
            }
        }
    }

    /**
     * 切换语音角色
     * 
     * @param group
     */
    public final void setVoiceRole(final int group)
    {
        // With no text prepared yet, a fresh chunk is spoken with the audio check. Otherwise the
        // engine starts again on the current text so the new role takes effect. After release, the
        // instanceof test fails because xunfeiEngine is null.
        TtsSettings.setVoiceRole(group);
        SpeechText textSource = currentEngine.getTextSource();
        if (textSource == null || textSource.text == null || textSource.text.length() == 0)
        {
            speakNextChunk(true);
        }
        else if (xunfeiEngine instanceof XunfeiEngine)
        {
            xunfeiEngine.start();

        }
    }

    /**
     * 打开讯飞引擎设置界面
     */
    public final void openEngineSettings()
    {
        // The flag makes the next checkVoiceSetup refresh the UI to status 1.
        settingsPending = true;
        SpeechUtility.getUtility().openEngineSettings("");
        pause();
    }

    /**
     * 停止诵读，翻页后继续诵读
     */
    public final void onPageLeave()
    {
        // The panel is kept while the speak page advances, and the next chunk starts without the
        // audio check.
        stopEngine(true);
        pageView.nextSpeakPage();
        speakNextChunk(false);
    }

    /**
     * 页面变化事件需要调用
     */
    public final void onPageChanged()
    {
        stopEngine(true);
        // Speech restarts only when the displayed page differs from the page being spoken.
        if (pageView.getCurrentPageIndex() != pageView.getSpeakPageIndex())
        {
            speakNextChunk(false);
        }
    }

    public final TtsPanel getTtsPanel()
    {
        return ttsPanel;
    }

    public final void setStartOffset(float startOffset)
    {
        // Read and reset to 0 by the next speakNextChunk.
        this.startOffset = startOffset;
    }
}
