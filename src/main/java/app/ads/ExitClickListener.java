/*
 * Dialog button handler that finishes the activity and those below it in its task sharing its
 * affinity, then ends the process with exit code 0.
 */
package app.ads;

import android.content.DialogInterface;

import com.obrotia.eldenringgamenewguide.MainActivity;

public class ExitClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finishAffinity();
        System.exit(0);
    }
}
