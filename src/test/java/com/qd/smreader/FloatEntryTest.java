/*
 * After opening a reader, checks that the three floating entries exist in order and are animating,
 * and that clicking each one starts an activity for its page and logs its statistics event.
 */
package com.qd.smreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.app.lrlisten.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FloatEntryTest extends ReaderCase
{
    @Test
    public void eachEntryFloatsReportsItsEventAndOpensItsPage() throws Exception
    {
        open(1);
        ViewGroup entries = activity.findViewById(R.id.float_entries);
        String[] events = { "float_sign_in", "float_money", "float_vip_month" };
        String[] pages = { "signin", "moneybar", "vipmonth" };
        assertEquals(3, entries.getChildCount());
        for (int i = 0; i < 3; i++)
        {
            ViewGroup entry = (ViewGroup) entries.getChildAt(i);
            // The animation is present because onResume turned floating on.
            assertNotNull(entry.getChildAt(0).getAnimation());
            entry.getChildAt(0).performClick();
            assertEquals("http://localhost:8080/" + pages[i], shadowOf(activity).getNextStartedActivity().getDataString());
            // The event must appear in the smreader log, where StatisticsReporter writes it.
            assertTrue(ShadowLog.getLogsForTag("smreader").toString().contains("statistics event " + events[i]));
        }
    }
}
