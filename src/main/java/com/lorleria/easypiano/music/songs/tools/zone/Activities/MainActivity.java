/*
 * Runs a landscape, full-screen keyboard screen: a PianoView fills a container, and a seek bar
 * scrolls it. Two groups of buttons pick a seek-bar theme and an instrument; each choice is stored
 * as an int in the default shared preferences and read back at startup. A record button toggles a
 * MediaRecorder that writes microphone audio into the app's files directory. Stopping through that
 * button, a back press or an instrument change opens a naming dialog whose OK inserts the file
 * path and name into the "music" table. A non-null recorder field is the shared sign that a take
 * is running, and stopRecording is where a take ends.
 */
package com.lorleria.easypiano.music.songs.tools.zone.Activities;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import app.audio.callback.ActivityCallback;
import app.audio.callback.MenuCallback;
import app.audio.callback.SoundLoadListener;
import app.storage.db.PianoDbHelper;

import com.lorleria.easypiano.music.songs.tools.zone.R;
import com.lorleria.easypiano.music.songs.tools.zone.SmartPiano;

import app.piano.keyboard.sound.audio.core.engine.recorder.PlaybackCompletionListener;
import app.piano.keyboard.sound.audio.core.engine.recorder.RecordCountdown;
import app.piano.keyboard.sound.audio.core.engine.piano.PianoView;
import app.piano.keyboard.sound.audio.core.engine.piano.SongTrack;

import java.io.IOException;
import java.util.UUID;

public class MainActivity extends AppCompatActivity implements MenuCallback, SoundLoadListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, ActivityCallback {
    /**
     * Share of the piano's full width that its visible layout covers, as a whole percent; 0 means
     * not yet measured, which makes onClick try again.
     */
    public int widthPercent = 0;
    /**
     * Non-null only while a take is running: it is set when recording starts and cleared in
     * stopRecording or when prepare fails. The back press and the instrument buttons test it to
     * decide whether to stop and offer a save dialog.
     */
    public MediaRecorder recorder;
    /**
     * Theme index 0 to 5 last picked in the theme dialog, written to preferences under "count".
     */
    public int barChoice;
    /**
     * Instrument index last picked (1 piano, 2 orchestra, 3 guitar, 4 trumpet), written under
     * "sound_count".
     */
    public int soundChoice;
    /**
     * Plays the latest take. It is released and replaced on each play tap, released before the
     * list screen opens, and released in onDestroy.
     */
    public MediaPlayer player;
    public TextView timerText;
    public CountDownTimer recordTimer;
    public Button playButton;
    /**
     * Path of the most recent take. The save dialogs store it and the play button reads it, so
     * each new take replaces it.
     */
    public String recordPath;
    /**
     * Record-button toggle: true means the next tap starts a take; false means the next tap stops
     * it and asks for a name.
     */
    public boolean readyToRecord= true;
    public ImageButton recordButton;
    public ImageButton folderButton;
    public ImageButton colorButton;
    public SeekBar seekBar;
    public Button pianoButton,orchestraButton,guitarButton,trumpetButton, pianoSelected,orchestraSelected,guitarSelected, trumpetSelected ;
    /**
     * Sent with the permission request and matched again in onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 100;
    /**
     * Read from preferences key "scale" (0 when absent) and passed only to the SongTrack built
     * when piano sound is picked.
     */
    public float scale = 1;
    public PianoView piano;
    public SongTrack songTrack;
    public EditText nameInput;
    public String songName;
    /**
     * Set by the first back press; a second press while it is still true finishes the activity.
     */
    public boolean exitPending = false;
    public Toolbar toolbar;
    public RelativeLayout pianoContainer;
    public ProgressDialog progressDialog;

    /**
     * Two-press exit. When a take is running, the first press also stops it and opens the naming
     * dialog.
     */
    @Override
    public void onBackPressed() {
        // Second press: calls SoundCleanup.release and SmartPiano.showAdIfReady, then finishes;
        // returning here skips the recording check below.
        if (exitPending){
            SoundCleanup.release();
            SmartPiano.showAdIfReady();
            finish();
            return;
        }

        // With no take running, nothing clears this flag, so the very next back press exits.
        exitPending=true;
        Toast.makeText(this, "click again to exit", Toast.LENGTH_SHORT).show();

        // Both dialog buttons reset exitPending, so saving or cancelling the take does not count
        // as the first of two presses.
        if(recorder!=null){
            Toast.makeText(this, "piano stop", Toast.LENGTH_SHORT).show();
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_file, null);
            nameInput = view.findViewById(R.id.edit_txt);
            Button id_ok = view.findViewById(R.id.id_ok);
            Button id_cancel = view.findViewById(R.id.id_cancel);
            // The take is stopped and its recorder released before the dialog appears, so the file
            // at recordPath is complete by the time its path can be stored.
            stopRecording();
            recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record_24);
            // dialog.setView(view) below replaces this view, so the whole inflated dialog_file
            // layout, which holds nameInput and both buttons, is what the user sees.
            builder.setView(nameInput);
            final AlertDialog dialog = builder.create();
            // A transparent window background lets the layout's own drawing show in place of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setView(view);

            id_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    songName = nameInput.getText().toString();
                    // An empty name only shows a toast: nothing is written and the dialog stays
                    // open, so the user can type a name or cancel.
                    if (!TextUtils.isEmpty(songName)) {
                        // One row per saved take: "song" holds the file path and "name" the typed
                        // title. The helper is created for each save, and the database is closed
                        // right after the insert.
                        SQLiteOpenHelper dbHelper = new PianoDbHelper(MainActivity.this);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("song", recordPath);
                        values.put("name", songName);
                        db.insert("music", null, values);
                        db.close();
                        dialog.dismiss();
                        exitPending=false;
                    } else {
                        Toast.makeText(MainActivity.this, "Please enter song name..", Toast.LENGTH_SHORT).show();

                    }
                }
            });
            id_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    exitPending=false;
                }
            });

            dialog.show();
            // Reset here rather than in the buttons, so the next record tap starts a new take
            // whether or not this one is saved.
            readyToRecord = true;
        }
    }

    /**
     * Builds the screen, restores the saved theme and instrument highlight, and wires every
     * button; all state changes afterwards happen in these listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation, title removal and the full-screen flag are set before super.onCreate and
        // setContentView; requestWindowFeature has to run before content is added, or the window
        // throws.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        seekBar = findViewById(R.id.sb);
        recordButton = findViewById(R.id.btn_record);
        playButton = findViewById(R.id.btn_play);
        folderButton = findViewById(R.id.btn_folder);
        colorButton = findViewById(R.id.btn_color);
        toolbar = findViewById(R.id.toolbar);
        pianoButton = findViewById(R.id.sound_piano);
        orchestraButton = findViewById(R.id.sound_orchestra);
        guitarButton = findViewById(R.id.sound_guitar);
        trumpetButton = findViewById(R.id.sound_trumpet);
        pianoSelected = findViewById(R.id.sound_piano1);
        orchestraSelected = findViewById(R.id.sound_orchestra1);
        guitarSelected = findViewById(R.id.sound_guitar1);
        trumpetSelected = findViewById(R.id.sound_trumpet1);
        timerText= findViewById(R.id.txtview);
        //loading piano view
        pianoContainer = findViewById(R.id.rl_piano);
        // First keyboard view. rebuildPiano repeats these same steps, so a change here must be
        // made there too.
        piano = new PianoView(MainActivity.this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pianoContainer.addView(piano, layoutParams);
        // Uses the same stream limit of 10 and the same three listeners as rebuildPiano; this
        // activity receives the piano, auto-play and audio-load callbacks.
        piano.setSoundPoolMaxStream(10);
        piano.setPianoListener(this);
        piano.setAutoPlayListener(this);
        piano.setLoadAudioListener(this);
        scale = PreferenceManager.getDefaultSharedPreferences(this).getFloat("scale", 0);
        setSupportActionBar(toolbar);
        // Converts -12 dp to pixels, because densityDpi / 160 is the dp scale; at 480 dpi the
        // thumb offset is -12 * 3 = -36 px.
        seekBar.setThumbOffset((int) (-12 * ((float) getResources().getDisplayMetrics().densityDpi/160)));
        SharedPreferences myPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // "count" holds the theme index 0 to 5 and "sound_count" the instrument 1 to 4; keys never
        // written read as 0.
        int count = myPrefs.getInt("count", 0);
        int soundCount = myPrefs.getInt("sound_count",0);
        // Maps the theme index to a seek-bar drawable with the same pairs the theme dialog uses; a
        // value outside 0 to 5 keeps the layout's own background.
        if(count ==0)
        {
            seekBar.setBackgroundResource(R.drawable.piano_bar);
        }
        else if (count == 1)
        {
            seekBar.setBackgroundResource(R.drawable.blue_piano_bar);
        }
        else if (count == 2)
        {
            seekBar.setBackgroundResource(R.drawable.red_piano_bar);
        }
        else if (count == 3)
        {
            seekBar.setBackgroundResource(R.drawable.yellow_piano_bar);
        }
        else if (count == 4)
        {
            seekBar.setBackgroundResource(R.drawable.pink_piano_bar);
        }
        else if (count == 5)
        {
            seekBar.setBackgroundResource(R.drawable.green_piano_bar);
        }

        // Only the highlight is shown here: 0 (never chosen) and any value outside 1 to 4 fall
        // back to the piano highlight.
        if(soundCount ==1)
        {
            pianoSelected.setVisibility(View.VISIBLE);
        }
        else if (soundCount == 2)
        {
            orchestraSelected.setVisibility(View.VISIBLE);
        }
        else if (soundCount == 3)
        {
            guitarSelected.setVisibility(View.VISIBLE);
        }
        else if (soundCount == 4)
        {
            trumpetSelected.setVisibility(View.VISIBLE);
        }
        else
        {
            pianoSelected.setVisibility(View.VISIBLE);
        }

        // From here on, the seek bar position drives the keyboard through onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);

        //Picking Record File Button
        folderButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Frees any playing take before leaving, so no player from this activity keeps
                // running behind the list screen.
                if(player!=null){
                    player.release();
                    player = null;
                }
                Intent intent = new Intent(getApplicationContext(), Activity_PianoMusicList.class);
                startActivity(intent);
                SmartPiano.showAdIfReady();
            }
        });

        //Choosing Theme Type of Soundboar
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Theme picker with six buttons. Each one stores its index, sets the matching
                // seek-bar drawable, rebuilds the keyboard and closes the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                View view1 = getLayoutInflater().inflate(R.layout.grid_layout, null);
                RelativeLayout rl = view1.findViewById(R.id.g1);
                Button theme1 = view1.findViewById(R.id.th1);
                Button theme2 = view1.findViewById(R.id.th2);
                Button theme3 = view1.findViewById(R.id.th3);
                Button theme4 = view1.findViewById(R.id.th4);
                Button theme5 = view1.findViewById(R.id.th5);
                Button theme6 = view1.findViewById(R.id.th6);
                // The second setView replaces the first, so the whole grid_layout (view1) becomes
                // the dialog content.
                builder.setView(rl);
                builder.setView(view1);
                final AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // This second show is called on a dialog that is already showing, so it does not
                // rebuild the dialog.
                dialog.show();
                theme1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 0 pairs with piano_bar here and in onCreate; each index must map
                        // to the same drawable in both places.
                        barChoice = 0;
                        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                        Log.d("count",("--- "+barChoice));
                        myPrefsEditor.putInt("count",barChoice);
                        // apply updates the in-memory preferences at once and writes them to disk
                        // in the background, so a read later in this process sees the new index.
                        myPrefsEditor.apply();
                        seekBar.setBackgroundResource(R.drawable.piano_bar);
                        // A new keyboard view replaces the old one in the container after the
                        // choice is saved.
                        rebuildPiano();
                        dialog.dismiss();
                    }
                });
                theme2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 1 pairs with blue_piano_bar; the steps are the same as theme 0,
                        // with the dialog dismissed before the rebuild.
                        barChoice =1;
                        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                        Log.d("count",("--- "+barChoice));
                        myPrefsEditor.putInt("count",barChoice);
                        myPrefsEditor.apply();
                        dialog.dismiss();
                        seekBar.setBackgroundResource(R.drawable.blue_piano_bar);
                        rebuildPiano();
                    }
                });
                theme3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 2 pairs with red_piano_bar, matching onCreate.
                        barChoice = 2;
                        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                        Log.d("count",("--- "+barChoice));
                        myPrefsEditor.putInt("count",barChoice);
                        myPrefsEditor.apply();
                        dialog.dismiss();
                        seekBar.setBackgroundResource(R.drawable.red_piano_bar);
                        rebuildPiano();
                    }
                });

                theme4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 3 pairs with yellow_piano_bar, matching onCreate.
                        barChoice = 3;
                        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                        Log.d("count",("--- "+barChoice));
                        myPrefsEditor.putInt("count",barChoice);
                        myPrefsEditor.apply();
                        dialog.dismiss();
                        seekBar.setBackgroundResource(R.drawable.yellow_piano_bar);
                        rebuildPiano();
                    }
                });

                theme5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 4 pairs with pink_piano_bar, matching onCreate.
                        barChoice = 4;
                        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                        Log.d("count",("--- "+barChoice));
                        myPrefsEditor.putInt("count",barChoice);
                        myPrefsEditor.apply();
                        dialog.dismiss();
                        seekBar.setBackgroundResource(R.drawable.pink_piano_bar);
                        rebuildPiano();
                    }
                });

                theme6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 5 pairs with green_piano_bar, the highest index onCreate maps.
                        barChoice = 5;
                        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                        Log.d("count",("--- "+barChoice));
                        myPrefsEditor.putInt("count",barChoice);
                        myPrefsEditor.apply();
                        dialog.dismiss();
                        seekBar.setBackgroundResource(R.drawable.green_piano_bar);
                        rebuildPiano();
                    }
                });
            }
        });

        //Selecting Piano Sound
        pianoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the chosen highlight and hides its plain twin with INVISIBLE, which keeps
                // its layout space. The other three highlights become GONE and their plain buttons
                // VISIBLE, so exactly one highlight shows.
                soundChoice = 1;
                pianoSelected.setVisibility(View.VISIBLE);
                pianoButton.setVisibility(View.INVISIBLE);
                orchestraSelected.setVisibility(View.GONE);
                orchestraButton.setVisibility(View.VISIBLE);
                guitarSelected.setVisibility(View.GONE);
                guitarButton.setVisibility(View.VISIBLE);
                trumpetSelected.setVisibility(View.GONE);
                trumpetButton.setVisibility(View.VISIBLE);
                SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                // Saved under the key onCreate reads to restore the highlight at the next start.
                myPrefsEditor.putInt("sound_count",soundChoice);
                myPrefsEditor.apply();
                // Built only in this handler, from the scale value read at startup.
                songTrack = new SongTrack(MainActivity.this, scale);
                // A running take is stopped and offered for saving before the sound changes. The
                // keyboard is then released and rebuilt from the dialog's buttons, so the old view
                // stays until the user answers.
                if (recorder != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    View view1 = getLayoutInflater().inflate(R.layout.dialog_file, null);
                    nameInput = view1.findViewById(R.id.edit_txt);
                    Button id_ok = view1.findViewById(R.id.id_ok);
                    Button id_cancel = view1.findViewById(R.id.id_cancel);
                    stopRecording();
                    recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record_24);
                    builder.setView(nameInput);
                    final AlertDialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setView(view1);

                    id_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            songName = nameInput.getText().toString();
                            if (!TextUtils.isEmpty(songName)) {
                                SQLiteOpenHelper dbHelper = new PianoDbHelper(MainActivity.this);
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("song", recordPath);
                                values.put("name", songName);
                                db.insert("music", null, values);
                                db.close();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(MainActivity.this, "Please enter song name..", Toast.LENGTH_SHORT).show();
                            }
                            // Runs on every OK tap, including one with an empty name that leaves
                            // the dialog open.
                            if(piano != null) piano.release();
                            rebuildPiano();
                        }
                    });
                    id_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if(piano != null) piano.release();
                            rebuildPiano();
                        }
                    });

                    dialog.show();
                    // The next record tap starts a fresh take.
                    readyToRecord = true;
                } else if (recorder == null) {
                    if(piano != null) piano.release();
                    rebuildPiano();
                }
            }
        });

        //Selecting Orchestra Sound
        orchestraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 is orchestra. It uses the same visibility pattern, preference key and save
                // flow as the piano button, but builds no SongTrack.
                soundChoice = 2;
                pianoSelected.setVisibility(View.GONE);
                pianoButton.setVisibility(View.VISIBLE);
                orchestraSelected.setVisibility(View.VISIBLE);
                orchestraButton.setVisibility(View.INVISIBLE);
                guitarSelected.setVisibility(View.GONE);
                guitarButton.setVisibility(View.VISIBLE);
                trumpetSelected.setVisibility(View.GONE);
                trumpetButton.setVisibility(View.VISIBLE);
                SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                myPrefsEditor.putInt("sound_count",soundChoice);
                myPrefsEditor.apply();

                // Same stop, name and rebuild flow as the piano button's.
                if (recorder != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    View view1 = getLayoutInflater().inflate(R.layout.dialog_file, null);
                    nameInput = view1.findViewById(R.id.edit_txt);
                    Button id_ok = view1.findViewById(R.id.id_ok);
                    Button id_cancel = view1.findViewById(R.id.id_cancel);
                    stopRecording();
                    recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record_24);
                    builder.setView(nameInput);
                    final AlertDialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setView(view1);

                    id_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            songName = nameInput.getText().toString();
                            if (!TextUtils.isEmpty(songName)) {
                                SQLiteOpenHelper dbHelper = new PianoDbHelper(MainActivity.this);
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("song", recordPath);
                                values.put("name", songName);
                                db.insert("music", null, values);
                                db.close();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(MainActivity.this, "Please enter song name..", Toast.LENGTH_SHORT).show();
                            }
                            if(piano != null) piano.release();
                            rebuildPiano();
                        }
                    });
                    id_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if(piano != null) piano.release();
                            rebuildPiano();
                        }
                    });

                    dialog.show();
                    readyToRecord = true;
                } else if (recorder == null) {
                    if(piano != null) piano.release();
                    rebuildPiano();
                }
            }
        });

        //Selecting Guitar Sound
        guitarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 3 is guitar, with the same visibility pattern, preference write and save flow as
                // the other instrument buttons.
                soundChoice = 3;
                pianoSelected.setVisibility(View.GONE);
                pianoButton.setVisibility(View.VISIBLE);
                orchestraSelected.setVisibility(View.GONE);
                orchestraButton.setVisibility(View.VISIBLE);
                guitarSelected.setVisibility(View.VISIBLE);
                guitarButton.setVisibility(View.INVISIBLE);
                trumpetSelected.setVisibility(View.GONE);
                trumpetButton.setVisibility(View.VISIBLE);
                SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                myPrefsEditor.putInt("sound_count",soundChoice);
                myPrefsEditor.apply();

                // A running take is stopped and offered for saving; the rebuild waits for the
                // dialog's answer.
                if (recorder != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    View view1 = getLayoutInflater().inflate(R.layout.dialog_file, null);
                    nameInput = view1.findViewById(R.id.edit_txt);
                    Button id_ok = view1.findViewById(R.id.id_ok);
                    Button id_cancel = view1.findViewById(R.id.id_cancel);
                    stopRecording();
                    recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record_24);
                    builder.setView(nameInput);
                    final AlertDialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setView(view1);

                    id_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            songName = nameInput.getText().toString();
                            if (!TextUtils.isEmpty(songName)) {
                                SQLiteOpenHelper dbHelper = new PianoDbHelper(MainActivity.this);
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("song", recordPath);
                                values.put("name", songName);
                                db.insert("music", null, values);
                                db.close();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(MainActivity.this, "Please enter song name..", Toast.LENGTH_SHORT).show();
                            }
                            if(piano != null) piano.release();
                            rebuildPiano();
                        }
                    });
                    id_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();
                            if(piano != null) piano.release();
                            rebuildPiano();
                        }
                    });

                    dialog.show();
                    readyToRecord = true;
                } else if (recorder == null) {
                    if(piano != null) piano.release();
                    rebuildPiano();
                }
            }
        });

        //Selecting Trumpet Sound
        trumpetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 4 is trumpet, with the same visibility pattern, preference write and save flow
                // as the other instrument buttons.
                soundChoice = 4;
                pianoSelected.setVisibility(View.GONE);
                pianoButton.setVisibility(View.VISIBLE);
                orchestraSelected.setVisibility(View.GONE);
                orchestraButton.setVisibility(View.VISIBLE);
                guitarSelected.setVisibility(View.GONE);
                guitarButton.setVisibility(View.VISIBLE);
                trumpetSelected.setVisibility(View.VISIBLE);
                trumpetButton.setVisibility(View.INVISIBLE);
                SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                myPrefsEditor.putInt("sound_count",soundChoice);
                myPrefsEditor.apply();
                // Same branch as the other instruments: save dialog first when recording,
                // otherwise release and rebuild at once.
                if (recorder != null) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    View view1 = getLayoutInflater().inflate(R.layout.dialog_file, null);
                    nameInput = view1.findViewById(R.id.edit_txt);
                    Button id_ok = view1.findViewById(R.id.id_ok);
                    Button id_cancel = view1.findViewById(R.id.id_cancel);
                    stopRecording();
                    recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record_24);
                    builder.setView(nameInput);
                    final AlertDialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setView(view1);

                    id_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            songName = nameInput.getText().toString();
                            if (!TextUtils.isEmpty(songName)) {
                                SQLiteOpenHelper dbHelper = new PianoDbHelper(MainActivity.this);
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("song", recordPath);
                                values.put("name", songName);
                                db.insert("music", null, values);
                                db.close();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(MainActivity.this, "Please enter song name..", Toast.LENGTH_SHORT).show();
                            }
                            if(piano != null) piano.release();
                            rebuildPiano();
                        }
                    });
                    id_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if(piano != null) piano.release();
                            rebuildPiano();
                        }
                    });

                    dialog.show();
                    readyToRecord = true;
                } else if (recorder == null) {
                    if(piano != null) piano.release();
                    rebuildPiano();
                }
            }
        });

        //Recording Start
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both storage write and microphone must be granted. Otherwise the tap only asks
                // for them, and the user must tap again after granting.
                Context applicationContext = MainActivity.this.getApplicationContext();

                int write_external_storage_result = ContextCompat.checkSelfPermission(applicationContext, WRITE_EXTERNAL_STORAGE);
                int record_audio_result = ContextCompat.checkSelfPermission(applicationContext, RECORD_AUDIO);
                boolean granted = write_external_storage_result == PERMISSION_GRANTED && record_audio_result == PERMISSION_GRANTED;
                if (granted) {
                    // Start branch; the else branch below is the stop branch of the same toggle.
                    if (readyToRecord) {
                        String randomID = UUID.randomUUID().toString();
                        // A random UUID names each take, so takes never overwrite each other in
                        // the files directory. The name ends in .mp3, but the format set below is
                        // an MPEG-4 container with AMR narrowband audio.
                        recordPath = getFilesDir().getPath() + "/" + randomID + ".mp3";
                        Log.i(MainActivity.class.getSimpleName(), recordPath);
                        recorder = new MediaRecorder();
                        // UNPROCESSED asks for microphone input without the platform's default
                        // audio processing.
                        recorder.setAudioSource(MediaRecorder.AudioSource.UNPROCESSED);
                        // MediaRecorder needs this order: source, output format, output file,
                        // encoder, then prepare and start; calling these out of order throws
                        // IllegalStateException.
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        recorder.setOutputFile(recordPath);
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        try {
                            recorder.prepare();
                            Toast.makeText(MainActivity.this, "Recording start", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            // On a failed prepare the recorder is released and nulled, so the back
                            // press and the instrument buttons do not treat the attempt as a
                            // running take; readyToRecord stays true.
                            Log.e(MainActivity.class.getSimpleName() + ":startRecording()", "prepare() failed");
                            recorder.release();
                            recorder = null;
                            return;
                        }
                        recorder.start();

                        // A duration of Long.MAX_VALUE with a 1000 ms interval makes the countdown
                        // tick once a second without ever finishing on its own; stopRecording
                        // cancels it.
                        recordTimer = new RecordCountdown(MainActivity.this, Long.MAX_VALUE, 1000);
                        recordTimer.start();
                        // The filled icon marks a running take; each stop path swaps back to the
                        // _24 icon.
                        recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record);
                        readyToRecord = false;

                    } else {
                        // Stop branch: the recorder and timer stop before the naming dialog opens,
                        // so the file is complete before its path is saved.
                        stopRecording();
                        recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record_24);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        View view1 = getLayoutInflater().inflate(R.layout.dialog_file, null);
                        nameInput = view1.findViewById(R.id.edit_txt);
                        Button id_ok = view1.findViewById(R.id.id_ok);
                        Button id_cancel = view1.findViewById(R.id.id_cancel);
                        builder.setView(nameInput);
                        final AlertDialog dialog = builder.create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setView(view1);

                        // Same insert as the other save dialogs; this one touches neither
                        // exitPending nor the keyboard.
                        id_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                songName = nameInput.getText().toString();
                                if (!TextUtils.isEmpty(songName)) {
                                    SQLiteOpenHelper dbHelper = new PianoDbHelper(MainActivity.this);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    values.put("song", recordPath);
                                    values.put("name", songName);
                                    db.insert("music", null, values);
                                    db.close();
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(MainActivity.this, "Please enter song name..", Toast.LENGTH_SHORT).show();

                                }
                            }
                        });
                        // Cancelling keeps the file on disk but writes no row for it.
                        id_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                        // Set back so the next tap starts a new take, whatever the user answers.
                        readyToRecord = true;
                    }
                } else {
                    //permission not granted
                    requestRecordPermissions(MainActivity.this);
                }
            }
        });

        //Playing the last recording
        playButton.setOnClickListener(new View.OnClickListener() {
            // Plays the take at recordPath through a new MediaPlayer, once a song name has been
            // set.
            @Override
            public void onClick(View view) {
                // songName is set only by an OK tap in a save dialog, so nothing plays until a
                // name has been confirmed at least once. recordPath points at the latest take,
                // which can be newer than the named one.
                if (!TextUtils.isEmpty(songName)) {
                    // The previous player is released before it is replaced, so only one plays at
                    // a time.
                    if (player != null) player.release();
                    player = new MediaPlayer();
                    try {
                        player.setDataSource(recordPath);
                        player.setOnCompletionListener(new PlaybackCompletionListener(MainActivity.this));
                        // prepare blocks until the local file is ready; start follows only if it
                        // succeeds.
                        player.prepare();
                        player.start();
                    } catch (IOException e) {
                        // On failure the player is released and nulled, so neither the next tap
                        // nor onDestroy reuses it.
                        Log.e(MainActivity.class.getSimpleName() + ":playRecording()", "prepare() failed");
                        player.release();
                        player = null;
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Please Record the song..", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a fresh PianoView and makes it the container's only child. The old view is removed
     * but not released here; the instrument handlers release it before calling this.
     */
    public void rebuildPiano(){
        piano = new PianoView(MainActivity.this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Removing first ensures only one keyboard is ever attached to the container.
        pianoContainer.removeAllViews();
        pianoContainer.addView(piano, layoutParams);
        piano.setSoundPoolMaxStream(10);
        piano.setPianoListener(this);
        piano.setAutoPlayListener(this);
        piano.setLoadAudioListener(this);
    }

    /**
     * This does nothing when no recording is active. Otherwise it stops and releases the recorder,
     * stops the tick timer and resets the timer fields and the "00:00" display.
     */
    public final void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio came in: there is nothing to finalize
            }
            // Release runs whether or not stop succeeded, and nulling the field ends the take for
            // every check that tests recorder.
            recorder.release();
            recorder = null;
            // recordTimer was created when this take started, so it is set whenever recorder is
            // non-null here.
            recordTimer.cancel();
            // Idle state: timerMark -1 with 0 minutes and 0 seconds, the same values the fields
            // start with.
            timerMark = -1;
            seconds=0;minutes=0;
            timerText.setText("00:00");
        }
    }

    /**
     * Computes the visible-width percentage once.
     */
    @Override
    public void onClick(View view) {
        if(widthPercent == 0) {
            try {
                // Example: a layout width of 1200 and a piano width of 4800 give 1200 * 100 / 4800
                // = 25. A zero piano width throws ArithmeticException, which is swallowed, so
                // widthPercent stays 0 and the next click retries.
                widthPercent = (piano.getLayoutWidth() * 100) / piano.getPianoWidth();
            }catch (Exception e){}
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard, then stops any running take without a save dialog (no row is
        // written), then frees the player.
        if(piano != null) piano.release();
        stopRecording();
        if (player != null) player.release();
    }

    // recording timer state, reset when recording stops
    public int timerMark = -1; public int minutes=0; public int seconds=0;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Forwards every change, from the user or from code, to the keyboard's scroll position.
        piano.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Asks for both permissions in one request under RequestPermissionCode.
     */
    public static void requestRecordPermissions(MainActivity mainActivity) {
        // Ask for storage and microphone permissions
        ActivityCompat.requestPermissions(mainActivity, new String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:

                // grantResults follows the order requested: index 0 is storage and 1 is
                // microphone. Empty results, as from an interrupted request, show no toast. In
                // both outcomes the user still has to tap record again.
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean MicPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (StoragePermission && MicPermission) {
                        Toast.makeText(MainActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // Requests landscape only when the current request differs, so a resume never sets it
        // twice.
        if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }
}
