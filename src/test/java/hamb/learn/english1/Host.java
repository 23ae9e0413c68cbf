package hamb.learn.english1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the tests need of the host: it starts a screen as the system does, from the manifest entry
 * that the intent resolves to, and waits for work done off the main thread.
 */
public class Host {

    public static Intent intent(String activity) {
        // The package is taken from the application; activity is the full class name.
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        // Resolves through the manifest, so an activity that is not declared there gives null and
        // fails on the next line.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Unchecked: T must be the class that the manifest names for this intent.
        Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, so 10 s of sleep, plus the time spent running the looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more, so the last round counts.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The media players created from now on; each source plays for a tenth of a second. */
    public static List<ShadowMediaPlayer> players() {
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Each clip lasts 100 ms and is prepared with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The listener is static: each call replaces it, so only the list returned last keeps
        // growing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** Runs the main looper for longer than one clip plays. */
    public static void idle() {
        // 150 ms is more than one 100 ms clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /**
     * Clicks the button, then checks that Speech started a player on its address for that text and
     * code, and released it once it played.
     */
    public static void assertSpeaks(View button, String encodedText, String code) throws InterruptedException {
        List<ShadowMediaPlayer> players = players();
        button.performClick();
        // Exactly one player must have been created for one click.
        waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource("http://translate.google.com/translate_tts?ie=UTF-8&total=1&idx=0"
                + "&textlen=100&client=tw-ob&q=" + encodedText + "&tl=" + code), players.get(0).getDataSource());
        idle();
        // END is the state of a released player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
