/*
 * Text view that holds a book as pages of 12 lines and also tracks which page is being spoken.
 * setBook cuts the lines and shows page 0, and showPage is the only place that changes the
 * displayed page. fillSpeechText picks the next page to speak, displays it and copies its text
 * into a SpeechText. stopSpeak resets that choice, so speaking restarts from the page on screen.
 */
package com.qd.smreader.newreader.widget.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qd.smreader.tts.SpeechText;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页面：把书分成固定行数的页，显示当前页，并提供诵读的页面文字
 */
public final class PageView extends TextView
{
    public static final int LINES_PER_PAGE = 12;

    private final List<String> pages = new ArrayList<>();

    private int currentPage;

    private int speakPage = -1; // 正在诵读的页，-1 表示没有

    public PageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setBook(List<String> lines)
    {
        pages.clear();
        for (int i = 0; i < lines.size(); i += LINES_PER_PAGE)
        {
            pages.add(String.join("\n", lines.subList(i, Math.min(i + LINES_PER_PAGE, lines.size()))));
        }
        // With no lines there are no pages, so showPage(0) fails and the old index is kept.
        showPage(0);
    }

    /** 显示第 index 页，超出范围时返回 false */
    public boolean showPage(int index)
    {
        if (index < 0 || index >= pages.size())
        {
            return false;
        }
        currentPage = index;
        setText(pages.get(index));
        return true;
    }

    /**
     * 填入要诵读的页面：没有在读的页时为当前页，否则为刚读完的下一页
     * 
     * @param offset 大于 0 时从该字符开始
     * @return 书已读完时为 false
     */
    public boolean fillSpeechText(SpeechText speechText, float offset)
    {
        int page = speakPage < 0 ? currentPage : speakPage + 1;
        if (!showPage(page))
        {
            return false;
        }
        speakPage = page;
        String text = pages.get(page);
        // The float offset is truncated and clamped: an offset of 5.7 starts at character 5, and
        // an offset past the end gives empty text.
        speechText.start = offset > 0 ? Math.min((int) offset, text.length()) : 0;
        speechText.text.append(text, speechText.start, text.length());
        return true;
    }

    public void nextSpeakPage()
    {
        // Moves only the displayed page; the speaking page changes only in fillSpeechText.
        showPage(currentPage + 1);
    }

    public void stopSpeak()
    {
        speakPage = -1;
    }

    public int getSpeakPageIndex()
    {
        return speakPage;
    }

    public int getCurrentPageIndex()
    {
        return currentPage;
    }

    public boolean isSpeakAvailable()
    {
        return speakPage >= 0;
    }

    /** 正在诵读的页就是显示的页时为 0 */
    public int getPageTurnFlag()
    {
        return speakPage == currentPage ? 0 : 1;
    }
}
