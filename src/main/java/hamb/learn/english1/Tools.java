package hamb.learn.english1;

import android.app.Activity;
import android.view.View;

/**
 * Window helpers shared by the screens.
 */
public class Tools {

    /**
     * Paints the status bar with the given colour resource.
     */
    public static void setSystemBarColor(Activity act, int color) {
        // getColor takes a colour resource id such as R.color.x, not a colour value;
        // setStatusBarColor needs API 21.
        act.getWindow().setStatusBarColor(act.getResources().getColor(color));
    }

    /**
     * Switches the status bar icons to dark, for a light bar colour.
     */
    public static void setSystemBarLight(Activity act) {
        View view = act.getWindow().getDecorView();
        // ORs the flag in, so the system UI flags already set stay as they were.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
