package hamb.learn.english1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LessonWordsTest {

    private static LessonWords open(Integer lessonId) throws Exception {
        android.content.Intent intent = Host.intent("hamb.learn.english1.LessonWords");
        if (lessonId != null) {
            intent.putExtra("lessonId", lessonId);
        }
        return Host.<LessonWords>start(intent).get();
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** English and Arabic of each row, once the ad stand-in has reported. */
    private static List<String> words(LessonWords activity) {
        ListView list = activity.findViewById(R.id.listView);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            words.add(text(row, R.id.textView3) + " = " + text(row, R.id.textView4));
        }
        return words;
    }

    @Test
    public void showsTheLessonTitleAndItsWordsAndBackFinishes() throws Exception {
        LessonWords activity = open(2);
        assertEquals("المدرسة", text(activity.getWindow().getDecorView(), R.id.textView2));
        assertEquals(Arrays.asList("teacher = المعلم", "book = الكتاب"), words(activity));
        activity.findViewById(R.id.button3).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLessonByDefaultAndLastEntryInItsLesson() throws Exception {
        LessonWords first = open(null);
        assertEquals("العائلة", text(first.getWindow().getDecorView(), R.id.textView2));
        assertEquals(Arrays.asList("father = الأب", "mother = الأم"), words(first));
        assertEquals(Arrays.asList("tall = طويل", "She is kind. = هي لطيفة."), words(open(32)));
    }

    private static DataSource clip(String name) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://hamb.learn.english1/raw/" + name));
    }

    private static ShadowMediaPlayer.State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    @Test
    public void playerPlaysBothClipsAndMovesWithinTheLesson() throws Exception {
        Host.players();
        LessonWords activity = open(0);
        words(activity);
        ListView list = activity.findViewById(R.id.listView);
        list.getAdapter().getView(0, null, list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("father", "الأب"),
                Arrays.asList(text(dialog.getWindow().getDecorView(), R.id.textView4), text(dialog.getWindow().getDecorView(), R.id.textView5)));
        assertEquals(clip("e1"), shadowOf(activity.songPlayer).getDataSource());
        assertEquals(clip("a1"), shadowOf(activity.enMedia).getDataSource());

        ToggleButton play = dialog.findViewById(R.id.toggleButton);
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, state(activity.songPlayer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(ShadowMediaPlayer.State.STARTED, state(activity.enMedia));
        assertTrue(play.isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(!play.isChecked());

        MediaPlayer first = activity.songPlayer;
        dialog.findViewById(R.id.button).performClick();
        assertSame(first, activity.songPlayer);
        assertEquals("father", text(dialog.getWindow().getDecorView(), R.id.textView4));
        dialog.findViewById(R.id.button2).performClick();
        assertEquals("mother", text(dialog.getWindow().getDecorView(), R.id.textView4));
        assertEquals(clip("e2"), shadowOf(activity.songPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, state(activity.songPlayer));
        MediaPlayer last = activity.songPlayer;
        dialog.findViewById(R.id.button2).performClick();
        assertSame(last, activity.songPlayer);
        dialog.findViewById(R.id.button).performClick();
        assertEquals("father", text(dialog.getWindow().getDecorView(), R.id.textView4));
        assertEquals(clip("e1"), shadowOf(activity.songPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, state(activity.songPlayer));
    }
}
