/*
 * Walks the guide screen's two pages: a tap on the first page's image moves the pager to page 2
 * without starting anything or setting the guide flag in DefaultDataSp, and a tap on the second
 * starts MainActivity, finishes the guide and sets the flag. The test reads the activity's fields
 * mivOne, mivTwo and mIVGuide directly, so it shares the guide's package.
 */
package com.evritro.ttz.guide;

import android.content.Intent;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.sp.DefaultDataSp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTestBase {

    @Test
    public void tapsLeadThroughBothPagesToMainAndRecordTheGuide() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)).setup().get();
        screenshot(guide, "guide");
        assertFalse(guide.mivOne.isEnabled());

        guide.mIVGuide[0].performClick();
        assertEquals(1, guide.mViewPager.getCurrentItem());
        assertFalse(guide.mivTwo.isEnabled());
        // Null means the first tap started no screen at all.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(DefaultDataSp.getGuide());

        guide.mIVGuide[1].performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(DefaultDataSp.getGuide());
    }
}
