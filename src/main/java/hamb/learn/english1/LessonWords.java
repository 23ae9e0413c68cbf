/*
 * Shows the word list of one lesson and plays two audio clips for each word in a player dialog.
 * onCreate sets the header from the lessonId extra and starts loading an interstitial ad. The list
 * is filled only once that ad is closed or fails to load, by reading the JSON array in
 * assets/data.txt and keeping the entries whose lesson_id is lessonId plus one. Tapping a row
 * opens a dialog that steps through the same list with next and previous buttons. The two
 * MediaPlayer fields are shared by every row and dialog, so each new word releases the previous
 * pair before creating its own, and onDestroy releases the last pair.
 */
package hamb.learn.english1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonWords extends Activity
{
    /**
     * Header titles indexed by the 0-based lessonId extra; the 33 entries cover ids 0 to 32, and
     * an id outside that range throws ArrayIndexOutOfBoundsException in onCreate.
     */
    String [] lessonsNames={"العائلة","التعارف","المدرسة","اللغات و البلدان","القرائة و الكتابة","الارقام","الوقت و التاريخ","نشاطات","الالوان","مأكولات","حالة الطقس","في المنزل",
            "المواعيد","في المدينة","الطبيعة","في الفندق","المطعم","المطار","وسائل النقل","سؤال عن لاتجاه","الحديقة","العيادة","مكتب البريد","البنك",
            "العطلة","الرياضة","التسوق","الاحاسيس","التفاوض و النقاش","ضمائر الملكية","اريد...","اعطاء الاسباب","وصف شيئ او شخص"
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_words);
        TextView titlegen=findViewById(R.id.textView2);
        // A missing extra falls back to 0, which selects the first title and later lesson_id 1 in
        // the data file.
        titlegen.setText(lessonsNames[getIntent().getIntExtra("lessonId", 0)]);
        titlegen.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fonts7.otf"));
        
        ListView mlist=findViewById(R.id.listView);
        Button back=findViewById(R.id.button3);
        View.OnClickListener bklistener=new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        };
        back.setOnClickListener(bklistener);
        
        // The ad is requested through ConsentSDK so the request reflects the user's consent
        // choice.
        interstitial=new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.ad_inter));
        AdRequest adRequest = ConsentSDK.getAdRequest(LessonWords.this);
        interstitial.loadAd(adRequest);
        // This listener decides when the list appears: onAdLoaded only shows the ad, while
        // onAdClosed and onAdFailedToLoad build the list.
        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                // The instance created here is released and replaced by MediaPlayer.create when a
                // row is tapped.
                songPlayer=new MediaPlayer();
                ArrayList<phase>modelArray=new ArrayList<phase>();
                // data.txt numbers lessons from 1 while the extra starts at 0, so for example
                // lessonId 0 gives currentlesson 1 and keeps only objects with "lesson_id":1.
                int currentlesson=LessonWords.this.getIntent().getIntExtra("lessonId", 0)+1;
                try {
                    InputStream is = getAssets().open("data.txt");
                    // readLine strips line endings, so "\n" is added back to each line before the
                    // whole text is parsed; the reader uses a buffer of 8 characters.
                    BufferedReader reader=new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
                    StringBuilder sb=new StringBuilder();
                    String line=null;
                    while((line=reader.readLine())!=null) {
                        sb.append(line + "\n");
                    }
                    reader.close();
                    // The whole file must be one JSON array; each object needs integer lesson_id
                    // and id and string sp and en, or getInt and getString throw JSONException and
                    // the adapter is never set.
                    JSONArray phasesArray=new JSONArray(sb.toString());
                    for (int i=0;i<phasesArray.length();i++) {
                        JSONObject obj=phasesArray.getJSONObject(i);
                        int lessonid=obj.getInt("lesson_id");
                        if (lessonid==currentlesson) {
                            phase mphase=new phase();
                            mphase.sp=obj.getString("sp");
                            mphase.en=obj.getString("en");
                            // The id later selects the raw audio resources e<id> and a<id> for
                            // this word.
                            mphase.id=obj.getInt("id");
                            modelArray.add(mphase);
                        }
                    }
                    // Rows keep the order of the file; if no object matches the lesson, the
                    // adapter is empty and the list shows nothing.
                    listAdapter myListAdapter=new listAdapter(getApplicationContext(),modelArray);
                    mlist.setAdapter(myListAdapter);
                } catch (IOException e) {
                    // On a read or parse error the message is shown as a toast and the list stays
                    // without an adapter.
                    Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
                }
            }
            
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // Same loading path as onAdClosed, so the list still appears when no ad can be
                // shown.
                songPlayer=new MediaPlayer();
                ArrayList<phase>modelArray=new ArrayList<phase>();
                int currentlesson=LessonWords.this.getIntent().getIntExtra("lessonId", 0)+1;
                try {
                    InputStream is = getAssets().open("data.txt");
                    BufferedReader reader=new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
                    StringBuilder sb=new StringBuilder();
                    String line=null;
                    while((line=reader.readLine())!=null) {
                        sb.append(line + "\n");
                    }
                    reader.close();
                    JSONArray phasesArray=new JSONArray(sb.toString());
                    for (int i=0;i<phasesArray.length();i++) {
                        JSONObject obj=phasesArray.getJSONObject(i);
                        int lessonid=obj.getInt("lesson_id");
                        if (lessonid==currentlesson) {
                            phase mphase=new phase();
                            mphase.sp=obj.getString("sp");
                            mphase.en=obj.getString("en");
                            mphase.id=obj.getInt("id");
                            modelArray.add(mphase);
                        }
                    }
                    listAdapter myListAdapter=new listAdapter(getApplicationContext(),modelArray);
                    mlist.setAdapter(myListAdapter);
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
                }
            }
            
            @Override
            public void onAdLoaded()
            {
                // Showing the ad here means the list is built only after the user closes it,
                // through onAdClosed.
                displayInterstitial();
            }
        });
    }
    
    
    /**
     * One word of a lesson: en and sp are the two texts shown, and id builds the audio resource
     * names.
     */
    class phase
    {
        public String sp,en;
        public int id;
    }
    
    /**
     * Shared by all rows and dialogs: songPlayer plays the e clip of the current word and enMedia
     * its a clip.
     */
    MediaPlayer songPlayer,enMedia;
    class listAdapter extends BaseAdapter
    {
        Context ctx;
        ArrayList<phase>list=new ArrayList<phase>();
        /**
         * true means the next play press starts songPlayer (e clip), false means it starts enMedia
         * (a clip); the completion listeners flip it between the two.
         */
        boolean flag=true;
        public listAdapter(Context appctx, ArrayList<phase>phases)
        {
            ctx=appctx;
            list=phases;
            // The font is loaded once per adapter into the adapter's own tf field and applied to
            // both texts of every row.
            tf=Typeface.createFromAsset(ctx.getAssets(),"fonts/fonts4.otf");
        }
        
        @Override
        public int getCount()
        {
            return list.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            return null;
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        /**
         * Index of the word shown in the player dialog; a tap sets it to the row's position and
         * next and previous move it.
         */
        int currentPosition;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A fresh row is inflated on every call, and its click listener captures this row's
            // position.
            View v= ((LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.single_word,parent,false);
            TextView engWord=v.findViewById(R.id.textView3);
            engWord.setText(list.get(position).en);
            engWord.setTypeface(tf);
            
            TextView Arword=v.findViewById(R.id.textView4);
            Arword.setText(list.get(position).sp);
            Arword.setTypeface(tf);
            
            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //onclick for single item in listview
                    currentPosition=position;
                    AlertDialog.Builder myalert=new AlertDialog.Builder(LessonWords.this);
                    View media_layout=((LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.player,null,false);
                    
                    Button nextb=media_layout.findViewById(R.id.button2);
                    Button prevb=media_layout.findViewById(R.id.button);
                    TextView enhead=media_layout.findViewById(R.id.textView4);
                    TextView arhead=media_layout.findViewById(R.id.textView5);
                    final ToggleButton play=media_layout.findViewById(R.id.toggleButton);
                    enhead.setText(list.get(currentPosition).en);
                    arhead.setText(list.get(currentPosition).sp);
                    
                    Uri enwav=Uri.parse("android.resource://"+LessonWords.this.getPackageName()+ "/raw/a" +list.get(currentPosition).id);
                    Uri song=Uri.parse("android.resource://"+LessonWords.this.getPackageName()+ "/raw/e" +list.get(currentPosition).id);
                    // The players of the row tapped before are released first, and flag restarts
                    // at the e clip.
                    songPlayer.release();
                    if (enMedia!=null) enMedia.release();
                    flag=true;
                    songPlayer=MediaPlayer.create(ctx, song);
                    enMedia=MediaPlayer.create(ctx, enwav);
                    // The dialog opens stopped, with the play toggle unchecked, and nothing plays
                    // until it is pressed.
                    play.setChecked(false);
                    play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            // Trace: the first press with flag true starts the e clip; when it
                            // ends, its completion starts the a clip and sets flag false; when
                            // that ends, the toggle is unchecked and flag returns to true, so the
                            // next press plays the e clip again.
                            if (isChecked) {
                                play.setBackgroundResource(R.drawable.pause);
                                if (!songPlayer.isPlaying()&&flag) {
                                    songPlayer.start();
                                } else if (!enMedia.isPlaying()&&!flag) {
                                    enMedia.start();
                                }
                            } else {
                                // Unchecking pauses whichever player is running, keeping its
                                // position, so checking again resumes from there because flag
                                // still points at the same clip.
                                play.setBackgroundResource(R.drawable.playbutton);
                                if (songPlayer.isPlaying())
                                    songPlayer.pause();
                                else if (enMedia.isPlaying())
                                    enMedia.pause();
                            }
                            // The completion listeners are attached each time the toggle changes,
                            // so they exist only after the first press; they read the fields when
                            // they fire, so they act on whichever players are current.
                            songPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                            {
                                @Override
                                public void onCompletion(MediaPlayer mp)
                                {
                                    enMedia.start();
                                    flag=false;
                                }
                            });
                            enMedia.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                            {
                                @Override
                                public void onCompletion(MediaPlayer mp)
                                {
                                    // Unchecking fires onCheckedChanged again, which only restores
                                    // the play image, since neither player is playing at this
                                    // point.
                                    play.setChecked(false);
                                    flag=true;
                                }
                            });
                        }
                    });
                    
                    nextb.setOnClickListener(new View.OnClickListener()
                    {
                        
                        @Override
                        public void onClick(View v)
                        {
                            // Stops at the last word: with 5 words the positions are 0 to 4, and
                            // pressing next at 4 does nothing.
                            if (currentPosition < list.size()-1) {
                                currentPosition=currentPosition+1;
                                enhead.setText(list.get(currentPosition).en);
                                arhead.setText(list.get(currentPosition).sp);
                                songPlayer.release();
                                // enMedia is not null here, because the row tap that opened this
                                // dialog already created it.
                                enMedia.release();
                                
                                Uri enwav=Uri.parse("android.resource://"+LessonWords.this.getPackageName()+ "/raw/a" +list.get(currentPosition).id);
                                Uri song=Uri.parse("android.resource://"+LessonWords.this.getPackageName()+ "/raw/e" +list.get(currentPosition).id);
                                songPlayer=MediaPlayer.create(ctx, song);
                                enMedia=MediaPlayer.create(ctx, enwav);
                                // Moving to another word starts its e clip at once, without
                                // waiting for a play press; the toggle is unchecked first so that
                                // checking it below always fires its listener, and flag restarts at
                                // the e clip.
                                flag=true;
                                play.setChecked(false);
                                songPlayer.start();
                                // Needed here because the new songPlayer starts before any toggle
                                // change could attach its completion listener, and without it the
                                // a clip would not follow.
                                songPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                                {
                                    @Override
                                    public void onCompletion(MediaPlayer mp)
                                    {
                                        enMedia.start();
                                        flag=false;
                                    }
                                });
                                // Checking fires onCheckedChanged: songPlayer is already playing
                                // and flag is true, so neither start branch runs, but the pause
                                // image is set and both completion listeners are attached to the
                                // new players.
                                play.setChecked(true);
                            }
                            
                        }
                    });
                    // Mirrors next: moves back one word, stops at index 0, and starts the e clip
                    // of the new word at once.
                    prevb.setOnClickListener(new View.OnClickListener()
                    {
                        
                        @Override
                        public void onClick(View v)
                        {
                            if (currentPosition>0) {
                                currentPosition=currentPosition-1;
                                enhead.setText(list.get(currentPosition).en);
                                arhead.setText(list.get(currentPosition).sp);
                                songPlayer.release();
                                enMedia.release();
                                
                                Uri enwav=Uri.parse("android.resource://"+LessonWords.this.getPackageName()+ "/raw/a" +list.get(currentPosition).id);
                                Uri song=Uri.parse("android.resource://"+LessonWords.this.getPackageName()+ "/raw/e" +list.get(currentPosition).id);
                                songPlayer=MediaPlayer.create(ctx, song);
                                enMedia=MediaPlayer.create(ctx, enwav);
                                flag=true;
                                play.setChecked(false);
                                songPlayer.start();
                                songPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                                {
                                    @Override
                                    public void onCompletion(MediaPlayer mp)
                                    {
                                        enMedia.start();
                                        flag=false;
                                    }
                                });
                                play.setChecked(true);
                            }
                            
                            
                        }
                    });
                    // The dialog has no buttons of its own; closing it leaves the players as they
                    // are until the next row tap or onDestroy releases them.
                    myalert.setView(media_layout);
                    myalert.show();
                }
            });
            return v;
        }
        /**
         * Typeface of the adapter, set in its constructor; this field, not the activity's tf, is
         * the one getView uses.
         */
        private Typeface tf;
        
    }
    private Typeface tf;
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Leaving the screen releases the players of the last word shown.
        if (songPlayer!=null) songPlayer.release();
        if (enMedia!=null) enMedia.release();
    }
    
    private InterstitialAd interstitial;
    InterstitialAd mInterstitialAd;
    
    // Display the Interstitial Ad on screen call displayInterstitial() method
    public void displayInterstitial()
    {
        // show() runs only when the ad has finished loading; from onAdLoaded this check always
        // passes.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
