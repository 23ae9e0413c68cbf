/*
 * Lets the user translate typed or spoken text between the 29 languages listed in arr, hear either
 * side read aloud and share the result. onCreate first binds the views and fills both spinners
 * through loadComponet, then attaches the click handlers. translate hands the input text and the
 * short codes of both selected languages to a TranslateTask together with this activity and
 * edtOut. The speaker icons start a Speech task for one box in its spinner's language. The voice
 * icon launches speech recognition, whose result comes back through onActivityResult into edtIn.
 * An interstitial ad is created last and shows itself once loaded.
 */
package hamb.learn.english1.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import hamb.learn.english1.R;
import hamb.learn.english1.ulti.Language;
import hamb.learn.english1.ulti.Speech;
import hamb.learn.english1.ulti.TranslateTask;

import java.util.ArrayList;

public class TranslateActivity extends AppCompatActivity {
    private Button btnTranslate;
    private EditText edtIn;
    private EditText edtOut;
    private Spinner spIn;
    private ImageView ivShare;
    private Spinner spDest;
    private ImageView ivVoice;
    private ImageView ivDivert;
    /**
     * This request code is passed to startActivityForResult and matched in onActivityResult, where
     * any other code is ignored.
     */
    public static final int RESULT_SPEECH = 1;
    private ImageView ivSpeechIn, ivSpeechOut;
    private InterstitialAd mInterstitialAd;
    private String from;
    private String to;
    private String text;
    /**
     * Both spinners use this same array, so a position means the same language in each. Position 0
     * is Arabic and position 1 is English.
     */
    public static String[] arr = {
            Language.Languages.ARABIC.getLongName(),
            Language.Languages.ENGLISH.getLongName(),
            Language.Languages.FRENCH.getLongName(),
            Language.Languages.BULGARIAN.getLongName(),
            Language.Languages.CATALAN.getLongName(),
            Language.Languages.CHINESE.getLongName(),
            Language.Languages.CROATIAN.getLongName(),
            Language.Languages.CZECH.getLongName(),
            Language.Languages.DANISH.getLongName(),
            Language.Languages.DUTCH.getLongName(),
            Language.Languages.FINNISH.getLongName(),
            Language.Languages.FILIPINO.getLongName(),
            Language.Languages.GERMAN.getLongName(),
            Language.Languages.GREEK.getLongName(),
            Language.Languages.INDONESIAN.getLongName(),
            Language.Languages.ITALIAN.getLongName(),
            Language.Languages.JAPANESE.getLongName(),
            Language.Languages.KOREAN.getLongName(),
            Language.Languages.LITHUANIAN.getLongName(),
            Language.Languages.NORWEGIAN.getLongName(),
            Language.Languages.POLISH.getLongName(),
            Language.Languages.PORTUGUESE.getLongName(),
            Language.Languages.SERBIAN.getLongName(),
            Language.Languages.SWEDISH.getLongName(),
            Language.Languages.RUSSIAN.getLongName(),
            Language.Languages.UKRAINIAN.getLongName(),
            Language.Languages.SPANISH.getLongName(),
            Language.Languages.SLOVENIAN.getLongName(),
            Language.Languages.VIETNAMESE.getLongName()
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);


        // Must run before the listeners below, which attach to views that loadComponet looks up.
        loadComponet();
        // Runs before initInterstitial creates the ad, so mInterstitialAd is null here and nothing
        // is shown; the ad's onAdLoaded shows it once it has loaded.
        showInterstitial();

        btnTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                translate();
            }
        });
        ivSpeechIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sms = edtIn.getText().toString();
                // The spinner holds the long language name, and Language.getShortName turns it
                // into the code passed to speech.
                String speak_to = spIn.getSelectedItem().toString();
                String lang_to = Language.getShortName(speak_to);
                speech(sms, lang_to);
            }
        });
        ivSpeechOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the output box in the language selected in the target spinner.
                String sms = edtOut.getText().toString();
                String speak_to = spDest.getSelectedItem().toString();
                String lang_to = Language.getShortName(speak_to);
                speech(sms, lang_to);
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Free-form speech, in US English.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en-US");
                try {
                    // If no installed app handles speech recognition, the toast below is shown
                    // instead.
                    startActivityForResult(intent, RESULT_SPEECH);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(getApplicationContext(),
                            "Opps! Your device doesn't support Speech to Text",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivDivert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the two selections by position, which works because both spinners hold the
                // same list. With Arabic (0) as source and English (1) as target, the result is
                // English as source and Arabic as target. The text boxes are left unchanged.
                int intIn = spIn.getSelectedItemPosition();
                int intDest = spDest.getSelectedItemPosition();

                spIn.setSelection(intDest);
                spDest.setSelection(intIn);
            }
        });
        initInterstitial();

    }

    public void loadComponet() {
        // The font file name comes from the main_font string resource and is loaded from the
        // assets folder under fonts/.
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/" + getResources().getString(R.string.main_font));

        spIn = findViewById(R.id.spIn);
        spDest = findViewById(R.id.spDest);
        getSpinner(spIn);
        getSpinner(spDest);
        // Called after the adapters are set, so position 1 exists. The target starts on English,
        // while the source keeps position 0, Arabic.
        spDest.setSelection(1);
        btnTranslate = findViewById(R.id.btnTranslate);
        edtIn = findViewById(R.id.edtIn);
        edtIn.setTypeface(typeface);
        edtOut = findViewById(R.id.edtOut);
        edtOut.setTypeface(typeface);
        ivVoice = findViewById(R.id.ivVoice);
        ivSpeechIn = findViewById(R.id.ivSpeechIn);
        ivSpeechOut = findViewById(R.id.ivSpeechOut);
        ivShare = findViewById(R.id.ivShare);
        ivDivert = findViewById(R.id.ivDivert);

    }

    public void getSpinner(Spinner spinner) {

        // Each spinner gets its own adapter over the shared arr. The closed spinner uses the
        // simple item layout and its drop-down uses a single-choice list.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arr);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner.setAdapter(adapter);
    }

    public void translate() {
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/" + getResources().getString(R.string.main_font));
        // The text and both language codes are stored in the fields text, from and to before being
        // handed to the task.
        text = edtIn.getText().toString();
        edtIn.setTypeface(typeface);
        from = Language.getShortName(spIn.getSelectedItem().toString());
        to = Language.getShortName(spDest.getSelectedItem().toString());
        new TranslateTask(text, from, to, this, edtOut).execute();

    }

    public void speech(String txt, String lang) {
        // Toast shows the text being spoken.
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
        new Speech(txt, lang).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SPEECH:
                Typeface typeface = Typeface.createFromAsset(getAssets(),
                        "fonts/" + getResources().getString(R.string.main_font));
                // A cancelled recognition or a missing result Intent leaves edtIn untouched.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                   // Only the first candidate in the returned list is used, and the font is
                   // applied again after the text is set.
                   edtIn.setText(text.get(0));
                   edtIn.setTypeface(typeface);

                }
                break;

        }
    }

    private void share() {
        String txt=edtOut.getText().toString();
        Intent share = new Intent();
        // Sends the current output text as plain text through the system chooser. An empty box
        // shares an empty string.
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, txt);
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, "Share using..."));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initInterstitial() {
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.ad_inter));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);

        mInterstitialAd.loadAd(adRequest);
        // The listener is set after the first loadAd call. onAdLoaded calls showInterstitial,
        // whose isLoaded check then passes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        // Issues a second loadAd on the same ad object with a freshly built consent request.
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        mInterstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {
        // Does nothing before initInterstitial has created the ad or while the ad is still
        // loading.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
