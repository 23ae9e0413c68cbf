/*
 * Drives the CardWizard pager through Robolectric: it starts the screen from its manifest entry
 * through Host, then clicks the shown page's button nine times and checks after each click both
 * the pager position and which of the ten dots carries the highlight colour. A last click on the
 * tenth page's button must finish the activity. markedDot reads the highlight off the dot row, and
 * shownButton finds the page on screen among those the pager holds.
 */
package hamb.learn.english1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardWizardTest {

    /** The dot that the current page's colour marks. */
    private static int markedDot(CardWizard activity) {
        LinearLayout dots = activity.findViewById(R.id.layoutDots);
        assertEquals(10, dots.getChildCount());
        // Built afresh with the same colour and mode the screen uses, so it can be compared with
        // each dot's filter.
        PorterDuffColorFilter marked = new PorterDuffColorFilter(
                activity.getResources().getColor(R.color.light_green_600), PorterDuff.Mode.SRC_IN);
        int found = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (marked.equals(((ImageView) dots.getChildAt(i)).getColorFilter())) {
                // Fails as soon as a second dot matches, so a return value other than -1 means
                // exactly one dot is marked; with no match the caller's assertEquals fails on -1.
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    /** The button of the current page, among the pages that the pager keeps side by side. */
    private static Button shownButton(ViewPager viewPager) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            // Pages lie at left offsets of position times pager width, so with width 480 and
            // current item 3 the shown page is the child at left 1440, whatever its child index.
            if (page.getLeft() == viewPager.getCurrentItem() * viewPager.getWidth()) {
                return page.findViewById(R.id.btn_next);
            }
        }
        throw new AssertionError("no current page");
    }

    @Test
    public void nextMovesPageByPageAndGetStartedFinishes() throws Exception {
        CardWizard activity = Host.<CardWizard>start(Host.intent("hamb.learn.english1.CardWizard")).get();
        ViewPager viewPager = activity.findViewById(R.id.view_pager);
        assertEquals(0, viewPager.getCurrentItem());
        assertEquals(0, markedDot(activity));
        // The button sits two levels below the page root, so two getParent calls reach the page
        // whose titles are read.
        View firstPage = (View) shownButton(viewPager).getParent().getParent();
        assertEquals("Miséricorde", ((TextView) firstPage.findViewById(R.id.title)).getText().toString());
        assertEquals("الرحمة", ((TextView) firstPage.findViewById(R.id.titlear)).getText().toString());

        // Nine clicks from page 0 reach page 9, the tenth and last; every earlier page must say
        // Next.
        for (int page = 1; page < 10; page++) {
            Button next = shownButton(viewPager);
            assertEquals("Next", next.getText().toString());
            next.performClick();
            // Runs work the click posted to the main looper before the position and dot are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, viewPager.getCurrentItem());
            assertEquals(page, markedDot(activity));
        }
        Button last = shownButton(viewPager);
        assertEquals("Get Started", last.getText().toString());
        // Checked before the click so the later isFinishing shows that the last button itself
        // calls finish.
        assertFalse(activity.isFinishing());
        last.performClick();
        assertTrue(activity.isFinishing());
    }
}
