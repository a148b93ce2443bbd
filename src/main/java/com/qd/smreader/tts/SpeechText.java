/*
 * init must be called before use, because text starts out null.
 */
package com.qd.smreader.tts;

/**
 * 诵读文本：当前诵读的页面文字，从页面的 start 位置开始
 */
public final class SpeechText
{
    public StringBuilder text;

    public int start;

    public void init()
    {
        text = new StringBuilder();
        start = 0;
    }

    /** 合成器位置在文本中的位置，不在文本内时为 -1 */
    public int toPaddedIndex(int position)
    {
        return position >= 0 && position < text.length() ? position : -1;
    }

    /** 文本位置对应的页面位置 */
    public int toUnpaddedIndex(int padded)
    {
        // Adds start back: with start 5, text index 3 becomes page index 8.
        return padded < 0 ? -1 : start + padded;
    }
}
