/*
 * Tests TranslateActivity, the launcher screen, with TranslateTask aimed at a local HTTP server
 * that python3 runs from stubs/translate_server.py. The tests cover the spinners, translations and
 * the history rows they save, an error answer shown as a Toast, swapping languages, speaking both
 * fields, dictation with and without a recognizer, and sharing the output. The address is static,
 * so one server serves every test in the class.
 */
package hamb.learn.english1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.Spinner;

import hamb.learn.english1.Host;
import hamb.learn.english1.R;
import hamb.learn.english1.database.DatabaseHelper;
import hamb.learn.english1.ulti.History;
import hamb.learn.english1.ulti.TranslateTask;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {
    private static Process server;
    private Activity activity;
    private Spinner spIn;
    private Spinner spDest;
    private EditText edtIn;
    private EditText edtOut;

    /** Starts the translation stand-in from stubs/ on a free loopback port. */
    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed at the end of the
        // try so the server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/translate_server.py", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/translate_server.log")).start();
        // Polls every 100 ms until the server accepts a connection; the failure at i equal to 100
        // is rethrown, after about ten seconds.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (i == 100) throw e;
                Thread.sleep(100);
            }
        }
        // Every TranslateTask reads this static field when it runs, so setting it once here
        // redirects all requests of the class.
        TranslateTask.address = "http://127.0.0.1:" + port + "/translate_a/single";
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void launch() throws Exception {
        // The launcher intent resolves to whichever activity the manifest marks for launch; the
        // first test checks it is TranslateActivity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("hamb.learn.english1");
        activity = Host.<Activity>start(launcher).get();
        spIn = activity.findViewById(R.id.spIn);
        spDest = activity.findViewById(R.id.spDest);
        edtIn = activity.findViewById(R.id.edtIn);
        edtOut = activity.findViewById(R.id.edtOut);
    }

    private void choose(Spinner spinner, String language) {
        // Maps a shown name to its index in TranslateActivity.arr, so the name must be listed
        // there.
        spinner.setSelection(Arrays.asList(TranslateActivity.arr).indexOf(language));
    }

    @Test
    public void startsWithBothSpinnersAndEnglishAsTarget() {
        assertTrue(activity instanceof TranslateActivity);
        // 29 entries, the same number as the Languages enum holds.
        assertEquals(29, spIn.getCount());
        assertEquals(29, spDest.getCount());
        assertEquals("English", spDest.getSelectedItem());
    }

    /**
     * Only starts the request; the answer arrives off the main thread, so callers wait with
     * Host.waitFor.
     */
    private void translate(String text, String from, String to) {
        edtIn.setText(text);
        choose(spIn, from);
        choose(spDest, to);
        activity.findViewById(R.id.btnTranslate).performClick();
    }

    @Test
    public void translatesAndSavesEachAnswer() throws Exception {
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        translate("Hello, my friend.", "English", "Spanish");
        Host.waitFor(() -> edtOut.length() > 0);
        assertEquals("Hola, mi amigo.", edtOut.getText().toString());
        translate("Bonjour mon ami.", "French", "Spanish");
        // The second answer overwrites edtOut, so completion is seen through the second saved row.
        Host.waitFor(() -> databaseHelper.getAllHis().size() == 2);

        List<History> rows = databaseHelper.getAllHis();
        History first = rows.get(0);
        // Ids 1 and 2 come from getIdMax plus one in TranslateTask; the codes are the Language
        // entries for English, French and Spanish.
        assertEquals(Arrays.asList(1, "Hello, my friend.", "en", "es", "Hola, mi amigo."), Arrays.asList(
                first.getId(), first.getTextfrom(), first.getLangfrom(), first.getLangto(), first.getTextto()));
        History second = rows.get(1);
        assertEquals(Arrays.asList(2, "Bonjour mon ami.", "fr", "es", edtOut.getText().toString()), Arrays.asList(
                second.getId(), second.getTextfrom(), second.getLangfrom(), second.getLangto(), second.getTextto()));
    }

    @Test
    public void refusedPairShowsToastAndSavesNothing() throws Exception {
        // The server refuses this pair, so url.openStream throws an IOException whose text holds
        // the 400 status; onPostExecute toasts it and returns before writing edtOut or the
        // history.
        translate("مرحبا", "Arabic", "English");
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("400"));
        assertEquals(0, new DatabaseHelper(activity).getAllHis().size());
        assertEquals("", edtOut.getText().toString());
    }

    @Test
    public void swapsTheTwoLanguages() {
        // Starting from English as the target, ivDivert must swap the two selections.
        choose(spIn, "French");
        activity.findViewById(R.id.ivDivert).performClick();
        assertEquals("English", spIn.getSelectedItem());
        assertEquals("French", spDest.getSelectedItem());
    }

    @Test
    public void speaksInputAndOutputInTheirLanguages() throws Exception {
        // The output is spoken in the target, which stays at its starting value English, so the
        // expected codes are fr and en.
        choose(spIn, "French");
        edtIn.setText("Bonjour mon ami");
        edtOut.setText("Good morning");
        Host.assertSpeaks(activity.findViewById(R.id.ivSpeechIn), "Bonjour+mon+ami", "fr");
        Host.assertSpeaks(activity.findViewById(R.id.ivSpeechOut), "Good+morning", "en");
    }

    @Test
    public void dictationFillsTheInputOrToastsWithoutRecognizer() {
        activity.findViewById(R.id.ivVoice).performClick();
        // The mic asks for a speech recognition result; only the first of the returned phrases
        // goes into edtIn.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("good night", "good light")));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
        assertEquals("good night", edtIn.getText().toString());

        // Makes starting an intent fail when no activity resolves it, so the second tap takes the
        // Toast branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ivVoice).performClick();
        assertEquals("Opps! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheOutputAsPlainText() {
        edtOut.setText("Hola, mi amigo.");
        activity.findViewById(R.id.ivShare).performClick();
        // The share starts a chooser that carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hola, mi amigo.", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
