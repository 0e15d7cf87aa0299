/*
 * Drives the main screen's page navigation: the arrow buttons, finger swipes on the custom view
 * pager, and the sliding side menu with its rows. Each arrow click or swipe is followed by frames,
 * which redraws the whole window across half a second of looper time so the pager's scroll
 * finishes and the title label shows the new page. swipe sends a down event, ten evenly spaced
 * moves and an up event, all at one height, then draws frames. The menu test reads the started
 * intents off the activity's shadow, one per click, in click order.
 */
package com.obvevex.volumebooster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvevex.volumebooster.effectCircle.CircleBarIn;
import com.obvevex.volumebooster.ui.screen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends PhoneTestBase {

    @Test
    public void arrowsMoveThroughTheSixPagesAndGreyOutAtTheEnds() throws Exception {
        start("Alpha", 30);
        ImageButton left = activity.findViewById(R.id.btnLeft);
        ImageButton right = activity.findViewById(R.id.btnRight);
        List<String> titles = new ArrayList<>();
        titles.add(title());
        // Three right clicks from Boost reach More apps, the last page.
        for (int i = 0; i < 3; i++) {
            titles.add(click(right));
        }
        // At the last page the right arrow is disabled and built from its grey drawable.
        assertFalse(right.isEnabled());
        assertEquals(R.drawable.main_btn_right_disable, shadowOf(right.getDrawable()).getCreatedFromResId());
        // Five left clicks go back past Boost to Visualizer, so the pages run Visualizer, Mode,
        // Boost, Equalizer, Effect, More apps: six in all.
        for (int i = 0; i < 5; i++) {
            titles.add(click(left));
        }
        assertFalse(left.isEnabled());
        assertEquals(R.drawable.main_btn_left_disable, shadowOf(left.getDrawable()).getCreatedFromResId());
        // Leaving the right end turns its arrow back on.
        assertTrue(right.isEnabled());
        assertEquals(List.of("Boost", "Equalizer", "Effect", "More apps",
                "Effect", "Equalizer", "Boost", "Mode", "Visualizer"), titles);
    }

    @Test
    public void swipeTurnsThePageUnlessADialOnTheEffectPageIsHeld() throws Exception {
        start("Alpha", 30);
        View pager = activity.customViewPager;
        // Dragging from 90% to 10% of the width, near the top, moves right to left and so turns to
        // the next page.
        swipe(pager, 0.9f, 0.1f, 0.05f);
        assertEquals("Equalizer", title());
        swipe(pager, 0.9f, 0.1f, 0.05f);
        assertEquals("Effect", title());

        // A drag that starts on the bass dial turns the dial, not the page.
        CircleBarIn dial = activity.findViewById(R.id.circleBarInBass);
        int[] at = new int[2];
        int[] pagerAt = new int[2];
        dial.getLocationInWindow(at);
        pager.getLocationInWindow(pagerAt);
        float degree = dial.getDegree();
        // The drag starts at 90% of the dial's width and height, turned from window coordinates
        // into fractions of the pager, and ends at 5% of the pager's width.
        swipe(pager, (at[0] - pagerAt[0] + dial.getWidth() * 0.9f) / pager.getWidth(), 0.05f,
                (at[1] - pagerAt[1] + dial.getHeight() * 0.9f) / pager.getHeight());
        assertEquals("Effect", title());
        // Passes only if the dial's degree moved by more than 1.
        assertNotEquals(degree, dial.getDegree(), 1f);

        // Once the dial is let go, swiping works again.
        swipe(pager, 0.1f, 0.9f, 0.05f);
        assertEquals("Equalizer", title());
    }

    @Test
    public void sideMenuOpensClosesAndStartsItsRows() throws Exception {
        start("Alpha", 30);
        View menuRow = activity.findViewById(R.id.layoutShare);
        // The row is hidden until the menu button opens the menu.
        assertFalse(menuRow.isShown());
        activity.findViewById(R.id.btnSlidingMenu).performClick();
        idle(500);
        assertTrue(menuRow.isShown());

        // getNextStartedActivity takes started intents off a queue, so each click below is read in
        // order.
        ShadowActivity screen = shadowOf(activity);
        menuRow.performClick();
        Intent share = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the ending of the shared text is checked: the store details path with the app id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.obvevex.volumeboosterpro.volumeup"));

        activity.findViewById(R.id.layoutRate).performClick();
        Intent rate = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.obvevex.volumeboosterpro.volumeup"), rate.getData());

        activity.findViewById(R.id.layoutPolicy).performClick();
        Intent policy = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only the scheme of the policy link is checked.
        assertEquals("https", policy.getData().getScheme());

        activity.findViewById(R.id.layoutFeedback).performClick();
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Feedback wraps an email send intent in a chooser; the email has exactly one recipient.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(1, email.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        // The same button closes the menu again.
        activity.findViewById(R.id.btnSlidingMenu).performClick();
        idle(500);
        assertFalse(menuRow.isShown());
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tvTabName)).getText().toString();
    }

    private String click(View arrow) {
        arrow.performClick();
        frames(activity);
        return title();
    }

    /** Half a second of the display drawing the window at 60 frames a second. */
    private static void frames(MainActivity activity) {
        View window = activity.getWindow().getDecorView();
        // The bitmap matches the window's size; each draw gives running animations and scrolls a
        // frame to advance.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 30 frames of 16 ms each come to about half a second of looper time.
        for (int i = 0; i < 30; i++) {
            idle(16);
            window.draw(canvas);
        }
    }

    /** A finger drawn across the view between fractions of its width, at a fraction of its height. */
    private static void swipe(View view, float from, float to, float atHeight) {
        float y = view.getHeight() * atHeight;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // i runs from 1 to 10, stepping x evenly; for a drag from 0.9 to 0.1, x goes 0.82,
            // 0.74, and so on down to 0.1 of the width, with events 10 ms apart.
            float x = view.getWidth() * (from + (to - from) * i / 10);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event comes 10 ms after the last move, at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, view.getWidth() * to, y, 0));
        // The cast assumes the swiped view belongs to a MainActivity.
        frames((MainActivity) view.getContext());
    }
}
