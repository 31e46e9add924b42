/*
 * Opens PhotoActivity, checks its drawer's five rows in order, then taps each row and reads the
 * intent it starts. Row 0 is the photo screen's own row, so tapping it starts nothing. The other
 * rows start, in turn, the app screen, the store page, a mail draft and a share sheet.
 */
package com.talrevo.swig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talrevo.swig.activity.ApplicationActivity;
import com.talrevo.swig.activity.PhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void rowsOpenTheirScreensAndActions() {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        String[] rows = {"Photos", "Applications", "Rate this app", "Feedback", "Share"};
        assertEquals(rows.length, drawer.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], drawer.getAdapter().getItem(i));
        }

        // No view is passed, and the position doubles as the id.
        drawer.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        drawer.performItemClick(null, 1, 1);
        // getNextStartedActivity takes the next intent off the queue, so each check sees only the
        // latest tap's intent.
        assertEquals(ApplicationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        drawer.performItemClick(null, 2, 2);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.talrevo.swig", rate.getDataString());

        drawer.performItemClick(null, 3, 3);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());

        drawer.performItemClick(null, 4, 4);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is the app name, DAM, then a space and the store link.
        assertEquals("DAM market://details?id=com.talrevo.swig", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
