/*
 * Wraps the listening panel view and its stop-at-page-end check box. The box is kept in a static
 * field so prepareSpeak can clear it without a panel instance. destroy hides the panel and drops
 * that reference, after which prepareSpeak does nothing.
 */
package com.qd.smreader.tts;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.app.lrlisten.R;

/**
 * 诵读控制面板：阅读界面中的翻页按钮和“本页读完停止”选项
 */
public final class TtsPanel
{
    private static CheckBox stopAtPageEnd;

    private final View panel;

    /**
     * @param root 面板所在的视图，为 null 时在阅读界面中查找
     */
    public TtsPanel(Activity activity, View root)
    {
        panel = root != null ? root.findViewById(R.id.tts_panel) : activity.findViewById(R.id.tts_panel);
        stopAtPageEnd = panel.findViewById(R.id.tts_stop_at_end);
    }

    /** 重新开始诵读时恢复连续诵读 */
    public static void prepareSpeak()
    {
        if (stopAtPageEnd != null)
        {
            stopAtPageEnd.setChecked(false);
        }
    }

    public boolean isAutoContinue()
    {
        // Reads the static box, so a panel must have been built since the last destroy.
        return !stopAtPageEnd.isChecked();
    }

    public void show()
    {
        panel.setVisibility(View.VISIBLE);
    }

    public void hide()
    {
        panel.setVisibility(View.GONE);
    }

    public void destroy()
    {
        hide();
        stopAtPageEnd = null;
    }
}
