/*
 * Builds the exit prompt as a screen of its own, showing one dialog as soon as the activity is
 * created; each of its two buttons closes the prompt.
 */
package com.lorleria.easypiano.music.songs.tools.zone.Exit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.dialog.ExitClickListener;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_Home;

/**
 * Asks whether to leave the app: Exit finishes this screen, No opens the home menu again.
 */
public class Shining_Exit_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without cancelling, the back key and touches outside cannot dismiss the dialog, so one
        // of the two buttons must be chosen.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("Do you want to exit?").setCancelable(false).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Exit", new ExitClickListener(this, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The application context only names the target; the start itself goes through
                // this activity.
                startActivity(new Intent(getApplicationContext(), Activity_Home.class));
                // Finishing stops the prompt from staying under the home menu, where back would
                // return to it.
                finish();
            }
        });
        dialog.show();
    }
}
