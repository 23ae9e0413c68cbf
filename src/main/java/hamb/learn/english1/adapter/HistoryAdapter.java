/*
 * Shows each History record as a list row with its source and target language and text, plus two
 * speaker icons that read either side aloud. getView inflates a fresh row for every position,
 * collects the row's views in a ViewHolder, binds the item's four strings, and wires each icon to
 * start a Speech task with that side's text and language.
 */
package hamb.learn.english1.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hamb.learn.english1.R;
import hamb.learn.english1.ulti.History;
import hamb.learn.english1.ulti.Speech;

import java.util.ArrayList;

public class HistoryAdapter extends ArrayAdapter<History> {
    private Context context;
    private ArrayList<History> arrayListHis;
    private int layout;
    private LayoutInflater inflater;
    public HistoryAdapter(Context context, int layout, ArrayList<History> arrayListHis) {
        super(context, layout, arrayListHis);
        this.context = context;
        this.layout = layout;
        this.arrayListHis = arrayListHis;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // convertView is never reused: each call inflates a new row from layout_item_listview,
        // with parent used only for layout parameters because attachToRoot is false.
        View view = inflater.inflate(R.layout.layout_item_listview, parent,false);
        viewHolder.txtFromHis = view.findViewById(R.id.txtFromHis);
        viewHolder.txtToHis = view.findViewById(R.id.txtToHis);
        viewHolder.txtLangFromHis = view.findViewById(R.id.txtLangFromHis);
        viewHolder.txtLangToHis = view.findViewById(R.id.txtLangToHis);
        viewHolder.ivSpeakFromHistory = view.findViewById(R.id.ivSpeakFromHistory);
        viewHolder.ivSpeakToHistory = view.findViewById(R.id.ivSpeakToHistory);
        view.setTag(viewHolder);
        final History his = getItem(position);
        // Text is bound only when the adapter returns an item for this position.
        if (his != null) {
            viewHolder.txtLangFromHis.setText(his.getLangfrom());
            viewHolder.txtFromHis.setText(his.getTextfrom());
            viewHolder.txtLangToHis.setText(his.getLangto());
            viewHolder.txtToHis.setText(his.getTextto());
        }
        // Reads the source side aloud, passing the stored text together with its stored language.
        viewHolder.ivSpeakFromHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("TAG_HistoryAdapter",""+his.getId()+" "+his.getLangfrom()+" "+his.getTextfrom());
                new Speech(his.getTextfrom(), his.getLangfrom()).execute();
            }
        });
        viewHolder.ivSpeakToHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the source icon, but with the target text and language.
                new Speech(his.getTextto(), his.getLangto()).execute();
            }
        });

        return view;
    }
    class ViewHolder{
        private TextView txtFromHis;
        private TextView txtToHis;
        private TextView txtLangFromHis;
        private TextView txtLangToHis;
        private ImageView ivSpeakFromHistory;
        private ImageView ivSpeakToHistory;
    }
}
