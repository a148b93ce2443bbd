/*
 * Entry view whose inner image bobs: startFloatAnimation slides it down 6 dp and back forever, and
 * clearFloatAnimation stops it.
 */
package com.qd.smreader.bookstore;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.qd.smreader.base.util.DisplayUtil;

/**
 * 上下浮动的入口
 */
public final class FloatEntryView extends AbstractFloatEntryView
{
    public FloatEntryView(Context context, FloatEntryManager.FloatEntry entity)
    {
        super(context, entity);
    }

    @Override
    public void clearFloatAnimation()
    {
        innerImageView.clearAnimation();
    }

    @Override
    public void startFloatAnimation()
    {
        // Only the y delta changes, and the pixel distance comes from the device density at the
        // moment the animation starts.
        Animation animation = new TranslateAnimation(0, 0, 0, DisplayUtil.dipToPx(6.0F));
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        // REVERSE combined with INFINITE makes each 800 ms run go back the way it came, so the
        // image moves down and up without jumping.
        animation.setRepeatMode(Animation.REVERSE);
        innerImageView.startAnimation(animation);
    }
}
