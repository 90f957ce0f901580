/*
 * Dialog button handler that closes the exit activity and dismisses the dialog it was built with;
 * both references are fixed at construction.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorleria.easypiano.music.songs.tools.zone.Exit.Shining_Exit_Activity;

public class ExitClickListener implements DialogInterface.OnClickListener {

    public final Shining_Exit_Activity activity;
    public final AlertDialog dialog;

    public ExitClickListener(Shining_Exit_Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The activity is finished before the dialog is dismissed.
        activity.finish();
        dialog.dismiss();
    }
}
