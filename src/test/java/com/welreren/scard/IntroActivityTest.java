/*
 * Drives IntroActivity under Robolectric. drag sends a down, a single move and an up event to the
 * paging view, and currentDot returns the index of the only disabled dot. The tests check the
 * quarter-width threshold, the clamping at both ends, and the start button's two outcomes.
 */
package com.welreren.scard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    /**
     * All three events share y = 100 and the down time; the one move jumps straight to toX, so the
     * full distance is judged on release.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /** The index of the one dot that marks the current page. */
    private static int currentDot(IntroActivity intro) {
        ViewGroup dots = intro.findViewById(R.id.llayout);
        int current = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (!dots.getChildAt(i).isEnabled()) {
                // A second disabled dot fails the test; if no dot is disabled, the result is -1.
                assertEquals(-1, current);
                current = i;
            }
        }
        return current;
    }

    @Test
    public void swipeMovesOnePageAndTheDotsFollow() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        View pages = intro.findViewById(R.id.ScrollLayout);
        int width = pages.getWidth();
        // The view must be laid out, since both the drag distances and the snap threshold depend
        // on its width.
        assertTrue(width > 0);
        assertEquals(0, currentDot(intro));

        // A leftward drag of 0.8 of the width is more than a quarter, so the page advances to 1.
        drag(pages, width * 0.9f, width * 0.1f);
        assertEquals(1, currentDot(intro));
        // a drag under a quarter of the width springs back
        drag(pages, width * 0.6f, width * 0.4f);
        assertEquals(1, currentDot(intro));
        // From page 1 the first rightward drag reaches 0; the second asks for -1, which is clamped
        // to 0 without calling the listener.
        drag(pages, width * 0.1f, width * 0.9f);
        drag(pages, width * 0.1f, width * 0.9f);
        assertEquals(0, currentDot(intro));
        // Six forward drags from page 0 stop at dot index 4, because snapToScreen clamps the index
        // to the last child.
        for (int i = 0; i < 6; i++) {
            drag(pages, width * 0.9f, width * 0.1f);
        }
        assertEquals(4, currentDot(intro));
    }

    @Test
    public void startButtonOpensMainAfterLaunchAndOnlyClosesFromMenu() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        intro.findViewById(R.id.intro_startmain).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        Intent fromMenu = new Intent().putExtra("fromMainActivity", true);
        intro = Robolectric.buildActivity(IntroActivity.class, fromMenu).setup().get();
        intro.findViewById(R.id.intro_startmain).performClick();
        // When opened from the menu, the button only finishes the guide and starts nothing.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertTrue(intro.isFinishing());
    }
}
