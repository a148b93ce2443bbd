/*
 * Builds the three floating bookstore entries into a container and starts or stops their bobbing
 * together. The constructor creates a FloatEntryView for each entry, adds it to the container in
 * array order and keeps it, so setFloating can reach every view later. ReadActivity turns floating
 * on in onResume and off in onPause.
 */
package com.qd.smreader.bookstore;

import android.app.Activity;
import android.view.ViewGroup;

import com.app.lrlisten.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城浮动入口：签到、赚钱、包月
 */
public final class FloatEntryManager
{
    /**
     * Statistics id and display name reported for an entry.
     */
    public static final class StatEvent
    {
        public final String eventId;

        public final String eventName;

        StatEvent(String eventId, String eventName)
        {
            this.eventId = eventId;
            this.eventName = eventName;
        }
    }

    /**
     * Fixed description of one entry: its type, its drawable, whether its image goes through the
     * image loader, and its statistics event.
     */
    public static final class FloatEntry
    {
        public final int viewType; // 0 签到，1 赚钱，2 包月

        public final int imageRes;

        public final boolean useImageLoader;

        public final StatEvent statEvent;

        FloatEntry(int viewType, int imageRes, boolean useImageLoader, StatEvent statEvent)
        {
            this.viewType = viewType;
            this.imageRes = imageRes;
            this.useImageLoader = useImageLoader;
            this.statEvent = statEvent;
        }
    }

    /**
     * The same views that were added to the container, in the same order.
     */
    private final List<AbstractFloatEntryView> views = new ArrayList<>();

    public FloatEntryManager(Activity activity, ViewGroup container)
    {
        // Only the VIP entry sets useImageLoader. The array order fixes the child order in the
        // container, and FloatEntryTest relies on that order.
        FloatEntry[] entries = { new FloatEntry(0, R.drawable.float_sign_in, false, new StatEvent("float_sign_in", "Sign in")),
                new FloatEntry(1, R.drawable.float_money, false, new StatEvent("float_money", "Money bar")),
                new FloatEntry(2, R.drawable.float_vip, true, new StatEvent("float_vip_month", "VIP month")) };
        for (FloatEntry entry : entries)
        {
            AbstractFloatEntryView view = new FloatEntryView(activity, entry);
            container.addView(view);
            views.add(view);
        }
    }

    /** 开始或停止入口的浮动动画 */
    public void setFloating(boolean floating)
    {
        for (AbstractFloatEntryView view : views)
        {
            if (floating)
            {
                view.startFloatAnimation();
            }
            else
            {
                view.clearFloatAnimation();
            }
        }
    }
}
