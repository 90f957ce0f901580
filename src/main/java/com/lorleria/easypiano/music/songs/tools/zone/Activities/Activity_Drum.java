/*
 * Landscape drum-pad screen. onCreate loads fifteen clips into one SoundPool and binds each pad
 * image to play its own clip. The record button switches a MediaRecorder session on and off, and
 * each take is written to a new file in app-private storage. A take is stopped either by the
 * record button or by a back press while recording. Stopping calls stopRecording and then shows a
 * naming dialog, and its OK button inserts the file path and the typed name into the drum_music
 * table. readyToRecord decides whether a record tap starts or stops a session, and onDestroy stops
 * any live take and frees the pool.
 */
package com.lorleria.easypiano.music.songs.tools.zone.Activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.storage.db.DrumDbHelper;
import app.easy.piano.music.songs.tools.zone.timer.RecordTimer;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;

import com.lorleria.easypiano.music.songs.tools.zone.R;
import com.lorleria.easypiano.music.songs.tools.zone.SmartPiano;

import java.io.IOException;
import java.util.UUID;

public class Activity_Drum extends AppCompatActivity {

    /**
     * One pool is shared by every pad listener. It is created in onCreate and released in
     * onDestroy, and the sound ids below are only meaningful for this pool instance.
     */
    public SoundPool soundPool;

    /**
     * These are the sound ids returned by SoundPool.load, one per pad. Some pairs load the same
     * raw clip twice and get separate ids: crash1/crash2, ride/ride2, bell/bell2 and bass/bass2.
     */
    public int crash1Sound;
    public int hihatSound;
    public int crash2Sound;
    public int rideSound;
    public int bellSound;
    public int tom1Sound;
    public int tom2Sound;
    public int bell2Sound;
    public int ride2Sound;
    public int blockSound;
    public int bassSound;
    public int bass2Sound;
    public int tambourineSound;
    public int tom3Sound;
    public int snareSound;

    /**
     * Each pad image gets a click listener in onCreate that plays its own sound id.
     */
    public ImageView crashLeft, hihatOpen, crashRight, rideLeft, bellLeft, tomLeft, tomRight, bellRight;
    public ImageView rideRight, blockPad, bassLeft, bassRight, tambourine, tomCenter, snare;

    public ImageButton recordButton, folderButton;
    public TextView timerText;
    /**
     * stopRecording puts this back to -1, sets seconds and minutes to 0 and sets the timer text to
     * 00:00.
     */
    public int timerMark = -1;
    /**
     * Every pad play call uses these values: full volume on both channels, priority 0, loop 0
     * (play once) and rate 1 (normal speed).
     */
    public float leftVolume = 1f;
    public float rightVolume = 1f;
    public int priority = 0;
    public int loop = 0;
    public float playbackRate = 1f;

    public int seconds, minutes;
    /**
     * This is non-null from the start of a session until stopRecording runs. onBackPressed checks
     * it to decide whether a take needs a name.
     */
    public MediaRecorder recorder;
    public CountDownTimer recordTimer;
    public EditText nameInput;
    /**
     * Set when a session starts and read later by the dialog's OK handler, so it still points at
     * the stopped file after recorder has been cleared.
     */
    public String filePath;
    public String songName;
    /**
     * When true, the next record tap starts a session. When false, the tap stops the session and
     * asks for a name.
     */
    public boolean readyToRecord = true;
    public Window window;

    @Override
    public void onBackPressed() {
        // Only a second back press in a row leaves the screen; the first press just sets the flag
        // below.
        if (backPressedOnce) {
            SoundCleanup.release();
            SmartPiano.showAdIfReady();
            finish();
            return;
        }

        // The first press arms the exit. If a take is in progress, it also stops the take and asks
        // for a name, and both OK (with a name) and Cancel clear the flag, so closing the dialog
        // does not count toward exiting.
        backPressedOnce = true;
        Toast.makeText(this, "click again to exit", Toast.LENGTH_SHORT).show();
        if (recorder != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View formView = getLayoutInflater().inflate(R.layout.dialog_file, null);
            nameInput = formView.findViewById(R.id.edit_txt);
            Button okButton = formView.findViewById(R.id.id_ok);
            Button cancelButton = formView.findViewById(R.id.id_cancel);

            // Stopping first closes the file before its path is stored. It also nulls recorder and
            // resets the timer display.
            stopRecording();
            recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record_24);
            // The builder is given only the input field, but setView on the created dialog then
            // replaces it with the whole form, which carries the OK and Cancel buttons.
            builder.setView(nameInput);
            final AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setView(formView);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    songName = nameInput.getText().toString();

                    // An empty name gets a toast and the dialog stays open. A non-empty name
                    // becomes a new drum_music row with song set to the file path and name set to
                    // the typed text.
                    if (!TextUtils.isEmpty(songName)) {

                        DrumDbHelper dbHelper = new DrumDbHelper(Activity_Drum.this);

                        SQLiteDatabase db = dbHelper.getWritableDatabase();

                        ContentValues values = new ContentValues();
                        values.put("song", filePath);
                        values.put("name", songName);

                        // Each save opens its own helper and database and closes the database
                        // right after the insert.
                        db.insert("drum_music", null, values);
                        db.close();
                        dialog.dismiss();

                        backPressedOnce = false;
                    } else {
                        Toast.makeText(Activity_Drum.this, "Please enter song name..", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    backPressedOnce = false;
                }
            });

            dialog.show();
            // This re-arms the record button straight away rather than when the dialog closes.
            readyToRecord = true;
        }

    }

    /**
     * Set by the first back press and cleared when the naming dialog is confirmed or cancelled. A
     * back press while it is true finishes the activity.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drum);

        // Up to 7 hits can overlap on the music stream. Beyond that, SoundPool must stop a playing
        // stream to start a new one.
        soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);

        // load runs in the background, so a pad tapped before its clip is ready may play nothing.
        crash1Sound = soundPool.load(getApplicationContext(), R.raw.crash1, 1);
        hihatSound = soundPool.load(getApplicationContext(), R.raw.hihat_open, 1);
        crash2Sound = soundPool.load(getApplicationContext(), R.raw.crash1, 1);
        rideSound = soundPool.load(getApplicationContext(), R.raw.ride, 1);
        bellSound = soundPool.load(getApplicationContext(), R.raw.bell, 1);
        tom1Sound = soundPool.load(getApplicationContext(), R.raw.tom1, 1);
        tom2Sound = soundPool.load(getApplicationContext(), R.raw.tom2, 1);
        bell2Sound = soundPool.load(getApplicationContext(), R.raw.bell, 1);
        ride2Sound = soundPool.load(getApplicationContext(), R.raw.ride, 1);
        blockSound = soundPool.load(getApplicationContext(), R.raw.block, 1);
        bassSound = soundPool.load(getApplicationContext(), R.raw.bass, 1);
        bass2Sound = soundPool.load(getApplicationContext(), R.raw.bass, 1);
        tambourineSound = soundPool.load(getApplicationContext(), R.raw.tambourine, 1);
        tom3Sound = soundPool.load(getApplicationContext(), R.raw.tom3, 1);
        snareSound = soundPool.load(getApplicationContext(), R.raw.snare, 1);

        crashLeft = findViewById(R.id.crash_left);
        hihatOpen = findViewById(R.id.hihat_open);
        crashRight = findViewById(R.id.crash_right);
        rideLeft = findViewById(R.id.ride_left);
        bellLeft = findViewById(R.id.bell_left);
        tomLeft = findViewById(R.id.tom_left);
        tomRight = findViewById(R.id.tom_right);
        bellRight = findViewById(R.id.bell_right);
        rideRight = findViewById(R.id.ride_right);
        blockPad = findViewById(R.id.block);
        bassLeft = findViewById(R.id.bass_left);
        bassRight = findViewById(R.id.bass_right);
        tambourine = findViewById(R.id.tambourine);
        tomCenter = findViewById(R.id.tom_center);
        snare = findViewById(R.id.snare);
        recordButton = findViewById(R.id.drum_record);
        folderButton = findViewById(R.id.drum_folder);
        timerText = findViewById(R.id.textview);

        window = this.getWindow();

        // The status bar is drawn with a solid color: the translucent flag is cleared, and from
        // Lollipop on the bar gets the fixed color below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#1F1F1F"));
        }

        // Every pad listener has the same shape: one play call with the shared volume, priority,
        // loop and rate fields, so changing those fields changes all pads at once.
        crashLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(crash1Sound, leftVolume, rightVolume, priority, loop, playbackRate);

            }
        });

        hihatOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(hihatSound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        crashRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(crash2Sound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        rideLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(rideSound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        bellLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(bellSound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        tomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(tom1Sound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        tomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(tom2Sound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        bellRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(bell2Sound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        rideRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(ride2Sound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        blockPad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(blockSound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        bassLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(bassSound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        bassRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(bass2Sound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        tambourine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(tambourineSound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        tomCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(tom3Sound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        snare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(snareSound, leftVolume, rightVolume, priority, loop, playbackRate);
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage and microphone permission must already be granted. Otherwise the
                // tap only asks for them, and recording starts on a later tap.
                boolean permissionToRecordAccepted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (permissionToRecordAccepted) {
                    if (readyToRecord) {
                        // A random UUID keeps each take in its own file, for example filesDir +
                        // "/" + uuid + ".mp3", so takes do not overwrite each other.
                        String recordFile = UUID.randomUUID().toString();
                        filePath = getFilesDir().getPath() + "/" + recordFile + ".mp3";
                        recorder = new MediaRecorder();
                        // MediaRecorder needs this order: audio source, then output format, then
                        // output file and encoder, then prepare, then start.
                        recorder.setAudioSource(MediaRecorder.AudioSource.UNPROCESSED);
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        recorder.setOutputFile(filePath);
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

                        try {
                            // If prepare throws, the recorder is released and nulled and the
                            // listener returns. readyToRecord stays true, so the next tap tries
                            // again.
                            recorder.prepare();
                            Toast.makeText(Activity_Drum.this, "Recording start", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            Log.e(MainActivity.class.getSimpleName() + ":startRecording()", "prepare() failed");
                            recorder.release();
                            recorder = null;
                            return;
                        }

                        recorder.start();

                        // The timer is built with Long.MAX_VALUE and 1000L, and it is cancelled
                        // only in stopRecording.
                        recordTimer = new RecordTimer(Activity_Drum.this, Long.MAX_VALUE, 1000L);
                        recordTimer.start();
                        recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record);
                        readyToRecord = false;
                    } else {
                        // This is the stop branch. It closes the take and asks for a name like the
                        // back-press dialog, except that the name field is local and the dialog
                        // never touches backPressedOnce.
                        stopRecording();
                        recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record_24);
                        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Drum.this);
                        View formView = getLayoutInflater().inflate(R.layout.dialog_file, null);
                        final EditText nameInput = formView.findViewById(R.id.edit_txt);
                        Button okButton = formView.findViewById(R.id.id_ok);
                        Button cancelButton = formView.findViewById(R.id.id_cancel);

                        builder.setView(nameInput);
                        final AlertDialog dialog = builder.create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.setView(formView);


                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                songName = nameInput.getText().toString();

                                if (!TextUtils.isEmpty(songName)) {

                                    DrumDbHelper dbHelper = new DrumDbHelper(Activity_Drum.this);

                                    SQLiteDatabase db = dbHelper.getWritableDatabase();

                                    ContentValues values = new ContentValues();
                                    values.put("song", filePath);
                                    values.put("name", songName);

                                    db.insert("drum_music", null, values);
                                    db.close();
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(Activity_Drum.this, "Please Record the song..", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                        // The button is re-armed before the user answers the dialog.
                        readyToRecord = true;
                    }
                } else {
                    // Request code 100 links this request to onRequestPermissionsResult.
                    askRecordPermissions(Activity_Drum.this);

                }
            }
        });

        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Activity_DrumMusicList, then calls SmartPiano.showAdIfReady, which only
                // acts once its loaded check passes.
                Intent intent = new Intent(getApplicationContext(), Activity_DrumMusicList.class);
                startActivity(intent);
                SmartPiano.showAdIfReady();
            }
        });
    }

    /**
     * Does nothing when no recorder exists, so onDestroy and both dialog paths can call it without
     * checking first. A failed stop is swallowed so that release, the timer cancel and the counter
     * reset still run.
     */
    public final void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio came in: there is nothing to finalize
            }
            recorder.release();
            recorder = null;

            recordTimer.cancel();

            // Resets the elapsed-time state and the display to 00:00 for the next take.
            timerMark = -1;
            seconds = 0;
            minutes = 0;
            timerText.setText("00:00");

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A live take is stopped before the pool is released; after this, the pads no longer play.
        stopRecording();
        soundPool.release();
    }

    /**
     * Both permissions are asked for in one request. This order makes grantResults[0] storage and
     * grantResults[1] microphone in the result callback.
     */
    public static void askRecordPermissions(Activity_Drum activity) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        ActivityCompat.requestPermissions(activity, permissions, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 is handled. An empty grantResults, as happens when the request is
        // interrupted, shows nothing, and the toast says Granted only if both entries are granted.
        if (requestCode == 100 && grantResults.length > 0) {
            boolean permissionToStoreAccepted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            boolean permissionToRecordAccepted = (grantResults[1] == PackageManager.PERMISSION_GRANTED);

            Toast.makeText(Activity_Drum.this, permissionToStoreAccepted && permissionToRecordAccepted ? "Permission Granted" : "Permission Denied", Toast.LENGTH_LONG).show();
        }


    }

}
