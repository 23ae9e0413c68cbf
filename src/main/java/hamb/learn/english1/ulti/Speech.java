/*
 * Speaks text by building a Google Translate text-to-speech URL and streaming its audio through an
 * Android MediaPlayer. The AsyncTask runs this off the main thread, because setDataSource and
 * prepare block on the network.
 */
package hamb.learn.english1.ulti;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Speech extends AsyncTask<Void, Void, Void> {
  private String input;
  private String language;

  public Speech(String input, String language) {
    this.input = input;
    this.language = language;
  }

  @Override
  protected Void doInBackground(Void... params) {
    // The language code ends up in the tl parameter.
    textToSpeech(input, language);
    return null;
  }

  public static void textToSpeech(String text, String language) {

    String url;

    // The leading '?' opens the query string, so this part must come first and every later part
    // begins with '&'.
    String encode = "?ie=UTF-8&total=1&idx=0&textlen=100&client=tw-ob";
    String outputType = "&tl=";
    String query = "&q=";
    String voice = "http://translate.google.com/translate_tts";

    String encodeText = "";

    try {
      encodeText = URLEncoder.encode(text, "utf-8");
    } catch (UnsupportedEncodingException e1) {
      e1.printStackTrace();
    }

    // For text "hi there" and language "en", this appends q=hi+there and then &tl=en.
    url = voice + encode + query + encodeText + outputType + language;

    MediaPlayer mediaPlayer = new MediaPlayer();

    try {

      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setDataSource(url);
      // Blocks until enough audio is fetched, so it must follow setDataSource and precede start.
      mediaPlayer.prepare();
      // Each player is released once it has played, or when it fails below.
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          mp.release();
        }
      });
      mediaPlayer.start();

    } catch (IOException e) {
      e.printStackTrace();
      mediaPlayer.release();
    }

  }

}
