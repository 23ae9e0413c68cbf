/*
 * Shows the saved translation history in a list and lets the user delete an entry after confirming
 * it. onCreate creates the DatabaseHelper, finds the ListView, wires a row tap to the delete
 * dialog and starts an interstitial ad. onResume then reloads every row from the database into a
 * new HistoryAdapter, so the list is rebuilt each time the screen returns to the foreground. A
 * confirmed delete removes the row both from the table, by id, and from the adapter, so the two
 * stay in step without another reload.
 */
package hamb.learn.english1.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import hamb.learn.english1.R;
import hamb.learn.english1.adapter.HistoryAdapter;
import hamb.learn.english1.database.DatabaseHelper;
import hamb.learn.english1.ulti.History;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {
    private ListView lvHistory;
    private DatabaseHelper databaseHelper;
    private HistoryAdapter historyAdapter;
    private ArrayList<History> arrayListHis;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        createDB();
        init();
        // init must run before this line, because lvHistory stays null until it does. The tapped
        // History is taken from the adapter at the tapped position.
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                History his = (History) adapterView.getAdapter().getItem(i);
                delete(his);
            }
        });
        initInterstitial();
    }

    public void createDB() {
        databaseHelper = new DatabaseHelper(this);
    }

    public void init() {
        lvHistory = findViewById(R.id.lvHistory);
    }

    public void showHis() {
        arrayListHis = new ArrayList<>();
        // Each use of getAllHis runs a fresh query. The loop bound is evaluated n + 1 times and
        // the body queries three more times per pass, so a table of n rows is read 4n + 1 times.
        // arrayListHis ends up holding the rows in query order.
        for (int i = 0; i < databaseHelper.getAllHis().size(); i++) {
            Log.i("TAG_HistoryActivity", databaseHelper.getAllHis().get(i).getLangfrom() + " " + databaseHelper.getAllHis().get(i).getTextfrom());
            arrayListHis.add(databaseHelper.getAllHis().get(i));
        }
        // A new adapter is built on every resume and replaces the previous one along with its
        // list.
        historyAdapter = new HistoryAdapter(this, R.layout.layout_item_listview, arrayListHis);
        lvHistory.setAdapter(historyAdapter);
    }

    public void delete(final History his) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.message_delete)
                .setTitle(R.string.title_delete);

        builder.setPositiveButton(R.string.delete_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    Log.i("TAG_HistoryActivity", "" + his.getId());
                    databaseHelper.deleteHis(his.getId());
                    // ArrayAdapter.remove drops the item from arrayListHis and refreshes the
                    // ListView. It runs only after the database delete returns without throwing.
                    historyAdapter.remove(his);
                } catch (Exception e) {
                    // A failure in either step is only printed, and the dialog closes as it would
                    // after any button press.
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(R.string.delete_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        showHis();
    }

    private void initInterstitial() {
        // Kept in a final local so the listener can reach it. The ad is shown as soon as it
        // finishes loading, once per creation of the activity.
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_inter));
        // The request is built by ConsentSDK rather than directly with AdRequest.Builder.
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
                super.onAdLoaded();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
