/*
 * Asks the user to confirm deleting one piano recording. On yes, it removes the recording's row
 * from the music table and its entry from the adapter's list. The listener keeps the adapter and
 * the row position it was bound with. onClick builds a dialog from the alert_view layout with
 * "Piano Music" as its label, and the yes handler deletes, refreshes the list and closes the
 * dialog. The adapter's context must be an Activity, because its layout inflater is used.
 */
package app.music.list;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.storage.db.PianoDbHelper;

import com.lorleria.easypiano.music.songs.tools.zone.R;

public class PianoDeleteListener implements View.OnClickListener {
    /**
     * Row index fixed when the row was bound. It picks both the database id and the list entry to
     * remove.
     */
    public final int position;
    public final PianoMusicAdapter adapter;

    public PianoDeleteListener(PianoMusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(final View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        final View dialogLayout = ((Activity) adapter.context).getLayoutInflater().inflate(R.layout.alert_view, null);

        final RelativeLayout rl = dialogLayout.findViewById(R.id.rl1);
        final Button yesButton = dialogLayout.findViewById(R.id.id_yes);
        final Button noButton = dialogLayout.findViewById(R.id.id_no);
        final TextView tx1 = dialogLayout.findViewById(R.id.tx1);
        String musicType = "Piano Music";
        tx1.setText(musicType);
        builder.setView(rl);


        final AlertDialog dialog = builder.create();
        // the inflated layout becomes the dialog's view
        dialog.setView(dialogLayout);
        // A transparent window background leaves only the inflated layout's own drawing visible
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SQLiteOpenHelper sqLiteOpenHelper = new PianoDbHelper(adapter.context);
                SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
                // The id is read from the list when yes is clicked, so the deleted database row
                // matches the entry removed below.
                int id = adapter.recordings.get(position).id;
                sqLiteDatabase.execSQL("DELETE FROM  music WHERE id = '" + id + "'");
                // Closing the helper also closes the writable database it opened.
                sqLiteOpenHelper.close();

                // The list changes only after execSQL returns, so a failing delete leaves the
                // entry in place.
                adapter.recordings.remove(position);
                // A full refresh rebinds every visible row, so each row gets new listeners that
                // carry its shifted position.
                adapter.notifyDataSetChanged();

                dialog.dismiss();

            }
        });


        // No closes the dialog and changes nothing.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
