/*
 * Checks the LessonWords screen, started through Host with an optional lessonId extra. The tests
 * cover the title and rows shown for a lesson, the rows shown when no extra is given, and the
 * dialog a row tap opens. In that dialog the toggle plays clip e1 in songPlayer and then a1 in
 * enMedia, and button and button2 step back and forth within the lesson. Host.players makes each
 * clip last 100 ms, so each Host.idle of 150 ms lets exactly one clip finish. The tests read the
 * activity's player fields and check their shadow states, release included.
 */
package hamb.learn.english1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LessonWordsTest {

    /**
     * Host.start runs the whole setup, so the returned screen is created, started and resumed.
     */
    private static LessonWords open(Intent intent) throws Exception {
        return Host.<LessonWords>start(intent).get();
    }

    private static Intent lesson(int lessonId) {
        return Host.intent("hamb.learn.english1.LessonWords").putExtra("lessonId", lessonId);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The title, then English and Arabic of each row (the list fills once the ad stand-in reports). */
    private static List<String> shown(LessonWords activity) {
        ListView list = activity.findViewById(R.id.listView);
        List<String> shown = new ArrayList<>();
        shown.add(text(activity.getWindow().getDecorView(), R.id.textView2));
        // getView with a null convertView builds a fresh row for each position, so every row is
        // read whether or not the list has laid it out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.add(text(row, R.id.textView3) + " = " + text(row, R.id.textView4));
        }
        return shown;
    }

    @Test
    public void showsTheLessonTitleAndItsWordsAndBackFinishes() throws Exception {
        // Lesson 2 yields its title and two rows; button3 must finish the screen.
        LessonWords activity = open(lesson(2));
        assertEquals(Arrays.asList("المدرسة", "teacher = المعلم", "book = الكتاب"), shown(activity));
        activity.findViewById(R.id.button3).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLessonByDefaultAndLastEntryInItsLesson() throws Exception {
        // With no lessonId the rows match those lesson 0 gives in the player tests below, father
        // then mother.
        assertEquals(Arrays.asList("العائلة", "father = الأب", "mother = الأم"),
                shown(open(Host.intent("hamb.learn.english1.LessonWords"))));
        // Lesson 32 runs through its final entry, which is a sentence rather than a single word.
        assertEquals(Arrays.asList("وصف شيئ او شخص", "tall = طويل", "She is kind. = هي لطيفة."),
                shown(open(lesson(32))));
    }

    /**
     * Compares the player's source with the raw resource URI built from the clip name, then
     * requires it to be playing.
     */
    private static void assertPlaying(String clip, MediaPlayer player) {
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://hamb.learn.english1/raw/" + clip)), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void playerPlaysBothClipsAndMovesWithinTheLesson() throws Exception {
        // Installs the 100 ms clip length before the activity creates any player; the list it
        // returns is not needed because the players are read from the activity.
        Host.players();
        LessonWords activity = open(lesson(0));
        ListView list = activity.findViewById(R.id.listView);
        list.getAdapter().getView(0, null, list).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("father", text(dialog, R.id.textView4));
        assertEquals("الأب", text(dialog, R.id.textView5));

        ToggleButton play = dialog.findViewById(R.id.toggleButton);
        // One click starts e1; after one clip length a1 plays in enMedia with the toggle still on;
        // after the second clip the toggle turns off.
        play.performClick();
        assertPlaying("e1", activity.songPlayer);
        Host.idle();
        assertPlaying("a1", activity.enMedia);
        assertTrue(play.isChecked());
        Host.idle();
        assertFalse(play.isChecked());

        MediaPlayer first = activity.songPlayer;
        dialog.findViewById(R.id.button).performClick();
        // Previous on the first word keeps the same player object, so nothing is replaced at the
        // start of the lesson.
        assertSame(first, activity.songPlayer);
        dialog.findViewById(R.id.button2).performClick();
        assertEquals("mother", text(dialog, R.id.textView4));
        // Next moves to the second word and plays its first clip at once.
        assertPlaying("e2", activity.songPlayer);
        MediaPlayer last = activity.songPlayer;
        dialog.findViewById(R.id.button2).performClick();
        // Mother is lesson 0's last row, so next there also leaves the player as it was.
        assertSame(last, activity.songPlayer);
        dialog.findViewById(R.id.button).performClick();
        assertEquals("father", text(dialog, R.id.textView4));
        assertPlaying("e1", activity.songPlayer);
    }

    private static ShadowMediaPlayer.State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    @Test
    public void nextAndPreviousWhilePlayingOrPausedAndPlayersReleased() throws Exception {
        Host.players();
        ActivityController<LessonWords> controller = Host.start(lesson(0));
        LessonWords activity = controller.get();
        ListView list = activity.findViewById(R.id.listView);
        // The player the screen holds before any row is tapped; the row tap must release it.
        MediaPlayer unused = activity.songPlayer;
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(ShadowMediaPlayer.State.END, state(unused));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ToggleButton play = dialog.findViewById(R.id.toggleButton);

        // Next, then previous, pressed while playing: the new word's two clips play and the toggle resets.
        for (int button : new int[] {R.id.button2, R.id.button}) {
            play.performClick();
            dialog.findViewById(button).performClick();
            Host.idle();
            // button2 moves to the second word, so its second clip a2 plays; button moves back, so
            // a1 plays.
            assertPlaying(button == R.id.button2 ? "a2" : "a1", activity.enMedia);
            Host.idle();
            assertFalse(play.isChecked());
        }

        // Paused during the second clip, then next: only the new word's first clip plays.
        play.performClick();
        Host.idle();
        play.performClick();
        dialog.findViewById(R.id.button2).performClick();
        assertPlaying("e2", activity.songPlayer);
        // PREPARED rather than STARTED shows that after a pause the second clip does not follow
        // the first.
        assertEquals(ShadowMediaPlayer.State.PREPARED, state(activity.enMedia));

        // Another row, tapped during a second clip, releases the players before it and plays its
        // first clip; leaving the screen releases its players.
        Host.idle();
        // Taken after one more idle, so e2 has ended and the second clip is playing when the new
        // row is tapped.
        MediaPlayer song = activity.songPlayer, en = activity.enMedia;
        ShadowDialog.getLatestDialog().dismiss();
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(Arrays.asList(ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.END),
                Arrays.asList(state(song), state(en)));
        ((ToggleButton) ShadowDialog.getLatestDialog().findViewById(R.id.toggleButton)).performClick();
        assertPlaying("e2", activity.songPlayer);
        // Runs the lifecycle to its end, after which both players left on the activity must be
        // released.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.END),
                Arrays.asList(state(activity.songPlayer), state(activity.enMedia)));
    }
}
