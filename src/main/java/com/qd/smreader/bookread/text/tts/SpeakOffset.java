/*
 * Immutable holder for a single float speaking position.
 */
package com.qd.smreader.bookread.text.tts;

/**
 * 诵读位置
 */
public final class SpeakOffset
{
    public final float offset;

    public SpeakOffset(float offset)
    {
        this.offset = offset;
    }
}
