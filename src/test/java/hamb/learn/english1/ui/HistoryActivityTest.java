/*
 * Tests HistoryActivity against the app database. Before each test two history rows are written
 * through DatabaseHelper, and only then is the screen opened through Host, so its first read sees
 * them. The tests cover an empty list, the fields of each row, reloading on resume, and the delete
 * dialog with Cancel and OK. A last test checks that the two speak buttons of a row call
 * Host.assertSpeaks with each side's text and code.
 */
package hamb.learn.english1.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import hamb.learn.english1.Host;
import hamb.learn.english1.R;
import hamb.learn.english1.database.DatabaseHelper;
import hamb.learn.english1.ulti.History;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private DatabaseHelper databaseHelper;
    private ActivityController<HistoryActivity> controller;
    private ListView lvHistory;

    @Before
    public void launch() throws Exception {
        // Opened on the application context, so the test writes and reads the same rows the screen
        // lists.
        databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        databaseHelper.addHis(new History(1, "Hello, my friend.", "en", "es", "Hola, mi amigo."));
        databaseHelper.addHis(new History(2, "Bonjour mon ami.", "fr", "es", "Saludo mi amigo."));
        controller = Host.start(Host.intent("hamb.learn.english1.ui.HistoryActivity"));
        lvHistory = controller.get().findViewById(R.id.lvHistory);
    }

    /**
     * The four fields in shown order: source text, source code, translated text, target code.
     */
    private List<String> row(int position) {
        View view = lvHistory.getAdapter().getView(position, null, lvHistory);
        return Arrays.asList(text(view, R.id.txtFromHis), text(view, R.id.txtLangFromHis),
                text(view, R.id.txtToHis), text(view, R.id.txtLangToHis));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startsEmptyWithNoRows() throws Exception {
        // Clears both rows by id, then starts a second screen; the one opened in launch stays as
        // it was.
        databaseHelper.deleteHis(1);
        databaseHelper.deleteHis(2);
        assertEquals(0, Host.start(Host.intent("hamb.learn.english1.ui.HistoryActivity")).get()
                .<ListView>findViewById(R.id.lvHistory).getAdapter().getCount());
    }

    @Test
    public void listsEverySavedRowAndRebuildsOnResume() {
        assertEquals(2, lvHistory.getAdapter().getCount());
        assertEquals(Arrays.asList("Hello, my friend.", "en", "Hola, mi amigo.", "es"), row(0));
        assertEquals(Arrays.asList("Bonjour mon ami.", "fr", "Saludo mi amigo.", "es"), row(1));

        // Adds row 3 while paused; after resume the adapter must count three, so the list is
        // reread on resume and new rows go to the end.
        controller.pause();
        databaseHelper.addHis(new History(3, "Hola", "es", "en", "Hello"));
        controller.resume();
        assertEquals(3, lvHistory.getAdapter().getCount());
        assertEquals(Arrays.asList("Hola", "es", "Hello", "en"), row(2));
    }

    private AlertDialog tapRow(int position) {
        // The view may be null since only the position and id reach the listener; the confirmation
        // is then the latest dialog.
        lvHistory.performItemClick(null, position, position);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog hands a button's click to its listener through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapAsksThenOkDeletesAndCancelKeeps() {
        // Cancel leaves both the list and the database with two rows.
        press(tapRow(0), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, lvHistory.getAdapter().getCount());
        assertEquals(2, databaseHelper.getAllHis().size());

        AlertDialog dialog = tapRow(0);
        assertEquals("Delete this translation from the history?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // OK removes row 0, id 1, from the list and the table, so the id 2 row moves up to
        // position 0.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, lvHistory.getAdapter().getCount());
        assertEquals(Arrays.asList("Bonjour mon ami.", "fr", "Saludo mi amigo.", "es"), row(0));
        assertEquals(1, databaseHelper.getAllHis().size());
        assertEquals(2, databaseHelper.getAllHis().get(0).getId());
    }

    @Test
    public void rowButtonsSpeakEachSideInItsLanguage() throws Exception {
        // Spaces in the spoken text arrive encoded as "+", and each side uses its own code, fr for
        // the source and es for the result.
        View view = lvHistory.getAdapter().getView(1, null, lvHistory);
        Host.assertSpeaks(view.findViewById(R.id.ivSpeakFromHistory), "Bonjour+mon+ami.", "fr");
        Host.assertSpeaks(view.findViewById(R.id.ivSpeakToHistory), "Saludo+mi+amigo.", "es");
    }
}
