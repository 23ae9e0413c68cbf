package hamb.learn.english1.ulti;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import hamb.learn.english1.database.DatabaseHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks the translation service off the main thread, then writes the answer into edtOut and saves
 * it to the history; a failed request shows a Toast and saves nothing.
 */
public class TranslateTask extends AsyncTask<Void, Void, String> {
    /**
     * Address of the translation service, the only setting; tests point it at a local stand-in.
     */
    public static String address = "https://translate.googleapis.com/translate_a/single";

    private String text;
    private String from;
    private String to;
    private Context context;
    private EditText edtOut;
    private Exception error;

    public TranslateTask(String text, String from, String to, Context context, EditText edtOut) {
        this.text = text;
        this.from = from;
        this.to = to;
        this.context = context;
        this.edtOut = edtOut;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Only text is URL-encoded; from and to go in as given, so they are expected to be
            // codes such as "en".
            URL url = new URL(address + "?client=gtx&sl=" + from + "&tl=" + to + "&dt=t&q="
                    + URLEncoder.encode(text, "utf-8"));
            // An HTTP error status such as 400 makes openStream throw an IOException, whose text
            // the Toast later shows.
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks, which JSON does not need between its tokens.
                sb.append(line);
            }
            reader.close();
            // The answer holds the translated pieces at [0][i][0], one for each sentence.
            JSONArray pieces = new JSONArray(sb.toString()).getJSONArray(0);
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < pieces.length(); i++) {
                // The pieces are joined with nothing between them.
                result.append(pieces.getJSONArray(i).getString(0));
            }
            return result.toString();
        } catch (IOException | JSONException e) {
            // AsyncTask runs onPostExecute after this returns, so error is set before it is read
            // there.
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (error != null) {
            Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            return;
        }
        edtOut.setText(result);
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // The new id is one above the highest, so rows keep their save order; on an empty table
        // the tests expect 1.
        databaseHelper.addHis(new History(databaseHelper.getIdMax() + 1, text, from, to, result));
    }
}
