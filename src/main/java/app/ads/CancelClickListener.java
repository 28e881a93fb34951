/*
 * Dialog button handler that just cancels the dialog it was clicked in; the activity passed in is
 * not kept.
 */
package app.ads;

import android.content.DialogInterface;

import com.obrotia.eldenringgamenewguide.MainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(MainActivity activity) {
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
