/*
 * Turns the screen into a 13-key xylophone that can record what is played and save recordings
 * under a name. Each key image plays its own preloaded sample through one shared SoundPool and
 * runs a short tap animation. The record button toggles between starting a MediaRecorder, which
 * writes to a fresh UUID-named file in the app's files directory while a one-second timer runs,
 * and stopping it, which opens a dialog that stores the file path and the typed name as a row of
 * the xylo_music table. The back key needs two presses to leave; if a recording is running, the
 * first press stops it and offers the same save dialog. The recorder, timer, outputPath, canRecord
 * and exitPending fields carry this state between the click handlers, the back handler and
 * onDestroy.
 */
package com.lorleria.easypiano.music.songs.tools.zone.Activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;
import c.b.k.k;

import com.lorleria.easypiano.music.songs.tools.zone.R;
import com.lorleria.easypiano.music.songs.tools.zone.SmartPiano;
import app.storage.db.XyloDbHelper;
import com.lorleria.easypiano.music.songs.tools.zone.utils.RecordTimer;
import com.lorleria.easypiano.music.songs.tools.zone.utils.StartupCallback;

import d.c.b.a.a.e;
import d.c.b.a.a.f;

import java.io.IOException;
import java.util.UUID;

public class Activity_Xylophone  extends AppCompatActivity {
    public Window window;
    public ImageButton folderButton;
    public ImageButton recordButton;
    public TextView timerText;
    public EditText nameEditText;
    public ImageView keyImage00;
    public ImageView keyImage01;
    public ImageView keyImage02;
    public ImageView keyImage03;
    public ImageView keyImage04;
    public ImageView keyImage05;
    public ImageView keyImage06;
    public ImageView keyImage07;
    public ImageView keyImage08;
    public ImageView keyImage09;
    public ImageView keyImage10;
    public ImageView keyImage11;
    public ImageView keyImage12;
    /**
     * Holds the last name typed in a save dialog; it is read only right after being set, so it
     * never carries over between saves.
     */
    public String songName;
    /**
     * SoundPool sample ids returned by load in onCreate, one per key; soundNN belongs to
     * keyImage(NN-1), so sound01 is played by keyImage00.
     */
    public int sound01, sound02, sound03, sound04, sound05, sound06,
            sound07, sound08, sound09, sound10, sound11, sound12, sound13;
    /**
     * Shared playback settings for every key: full volume on both channels, priority 0, loop 0
     * (play once, no repeat) and rate 1.0 (normal pitch and speed).
     */
    public float leftVolume = 1.0f, rightVolume = 1.0f;
    public int priority = 0;
    public int loopMode = 0;
    public float playbackRate = 1.0f;
    public SoundPool soundPool;
    public MediaPlayer player;
    /**
     * Set back to -1 with the elapsed minutes and seconds whenever a recording stops, so the next
     * recording's timer starts from a clean state.
     */
    public int timerMark = -1;
    public MediaRecorder recorder;
    /**
     * Path of the file the current or most recent recording was written to; the save dialogs store
     * this value, so it must not change between stopping and pressing OK.
     */
    public String outputPath;
    public CountDownTimer timer;
    public int elapsedMinutes;
    public int elapsedSeconds;
    public FrameLayout adContainer;
    public d.c.b.a.a.h adView;
    /**
     * canRecord is true when the next record press should start a recording and false while one is
     * running; exitPending is true after a first back press that has not been undone by a save
     * dialog button.
     */
    public  boolean canRecord = true,exitPending=false;

    /**
     * Request code 100 is the value onRequestPermissionsResult checks; both permissions are asked
     * for in one request, and granting them does not start recording, so the user must press
     * record again.
     */
    public static void requestRecordPermissions(Activity_Xylophone activity){
        ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO},100);

    }

    @Override
    public void onBackPressed() {

        // exitPending is cleared only by the save dialog's OK or Cancel, so when no recording was
        // running, any later back press, however long after the first, leaves the screen.
        if(exitPending)
        {
            SoundCleanup.release();
            SmartPiano.showAdIfReady();
            finish();
        }else{
            // Set before the recording check, so a first press always arms the exit, even when it
            // also stops a recording.
            exitPending=true;
            Toast.makeText( this, "click again to exit", Toast.LENGTH_SHORT).show();
            if(recorder!=null)
            {
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_file, null);
                nameEditText = dialogView.findViewById(R.id.edit_txt);
                final Button ok = dialogView.findViewById(R.id.id_ok);
                Button cancel = dialogView.findViewById(R.id.id_cancel);

                // Stopped before the dialog appears so the file at outputPath is finished and
                // released by the time OK stores its path; the icon goes back to the idle record
                // image.
                stopRecording();
                recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record_24);

                build.setView(nameEditText);
                // The dialog is built first and the inflated layout is set on it afterwards, so
                // the layout with its own OK and Cancel buttons is what appears, and the window
                // background is made transparent so only that layout is drawn.
                final AlertDialog dialog = build.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setView(dialogView);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty name shows a toast and keeps the dialog open; a name of only
                        // spaces is not empty and is saved as typed.
                        songName = nameEditText.getText().toString();
                        if (!TextUtils.isEmpty(songName)) {

                            // A helper and a writable database are opened for each save and the
                            // database is closed right after the single insert; this code does not
                            // look for an existing row with the same name, so saving a name twice
                            // is not prevented here.
                            XyloDbHelper dbHelper = new XyloDbHelper(Activity_Xylophone.this);
                            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("song", outputPath);
                            values.put("name", songName);
                            writableDatabase.insert("xylo_music", null, values);
                            writableDatabase.close();
                            dialog.dismiss();
                            // Clearing exitPending here means saving a recording does not also
                            // count as the first of the two back presses; the next back press
                            // starts the exit sequence again.
                            exitPending=false;
                        } else {
                            Toast.makeText(Activity_Xylophone.this, "Please enter song name..", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        exitPending=false;

                    }
                });
                dialog.show();
                // The recorder is already stopped, so the next record press starts a new recording
                // whether the dialog is saved, cancelled or still open.
                canRecord=true;

            }

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xylophone);


        k.i.w0(this, new StartupCallback(this));

        //  add test device ids and initialize adView
        adContainer = findViewById(R.id.ad_view_container);
        adView = new d.c.b.a.a.h(this);
        adView.setAdUnitId(getString(R.string.app_banner_id));
        adContainer.addView(adView);
        e.a builder = new e.a();
        String testId = "YOUR_TEST_DEVICE_ID";
        builder.a.d.add(testId);
        e adRequest = builder.b();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width from pixels to density-independent units; for example 1080
        // pixels at density 2.625 gives 411.43, cast down to 411.
        int adWidth = (int) (widthPixels / density);
        f adSize = f.a(this, adWidth);
        adView.setAdSize(adSize);
        adView.a(adRequest);

        // Allows at most 7 notes to sound at once.
        // Past 7 overlapping plays, SoundPool stops an older stream to start the new one.
        soundPool=new SoundPool(7,AudioManager.STREAM_MUSIC,0);
        // SoundPool loads samples in the background, so a key tapped before its sample has
        // finished loading plays nothing.
        sound01=soundPool.load(getApplicationContext(),R.raw.audio_01,1);
        sound02=soundPool.load(getApplicationContext(),R.raw.audio_02,1);
        sound03=soundPool.load(getApplicationContext(),R.raw.audio_03,1);
        sound04=soundPool.load(getApplicationContext(),R.raw.audio_04,1);
        sound05=soundPool.load(getApplicationContext(),R.raw.audio_05,1);
        sound06=soundPool.load(getApplicationContext(),R.raw.audio_06,1);
        sound07=soundPool.load(getApplicationContext(),R.raw.audio_07,1);
        sound08=soundPool.load(getApplicationContext(),R.raw.audio_08,1);
        sound09=soundPool.load(getApplicationContext(),R.raw.audio_09,1);
        sound10=soundPool.load(getApplicationContext(),R.raw.audio_10,1);
        sound11=soundPool.load(getApplicationContext(),R.raw.audio_11,1);
        sound12=soundPool.load(getApplicationContext(),R.raw.audio_12,1);
        sound13=soundPool.load(getApplicationContext(),R.raw.audio_13,1);






        // The view ids t00 to t12 map in order to keyImage00 to keyImage12, which in turn play
        // sound01 to sound13.
        keyImage00 = findViewById(R.id.t00);
        keyImage01 = findViewById(R.id.t01);
        keyImage02 = findViewById(R.id.t02);
        keyImage03 = findViewById(R.id.t03);
        keyImage04 = findViewById(R.id.t04);
        keyImage05 = findViewById(R.id.t05);
        keyImage06 = findViewById(R.id.t06);
        keyImage07 = findViewById(R.id.t07);
        keyImage08 = findViewById(R.id.t08);
        keyImage09 = findViewById(R.id.t09);
        keyImage10 = findViewById(R.id.t10);
        keyImage11 = findViewById(R.id.t11);
        keyImage12 = findViewById(R.id.t12);
        folderButton = findViewById(R.id.folder);
        recordButton=findViewById(R.id.record);
        timerText=findViewById(R.id.view);
       window=this.getWindow();
        // let the window draw the status bar background
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Translucent status mode must be off for the color set below to show; setStatusBarColor
        // only exists from API 21 (Lollipop), hence the version check.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#1F1F1F"));
        }
        // Every key handler follows the same pattern: load a fresh copy of the onclic animation,
        // start it on the tapped key, then play that key's sample with the shared settings;
        // several quick taps on one key each start a new stream, up to the seven-stream limit.
        keyImage00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey0 = AnimationUtils.loadAnimation(Activity_Xylophone.this, R.anim.onclic);
                keyImage00.startAnimation(animationKey0);
                soundPool.play(sound01, leftVolume, rightVolume, priority, loopMode, playbackRate);



            }
        });
        keyImage01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey1=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
                keyImage01.startAnimation(animationKey1);
                soundPool.play(sound02,leftVolume,rightVolume,priority, loopMode,playbackRate);
            }
        });
        keyImage02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey2=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
                keyImage02.startAnimation(animationKey2);
                soundPool.play(sound03,leftVolume,rightVolume,priority, loopMode,playbackRate);
            }
        });
        keyImage03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey3=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
                keyImage03.startAnimation(animationKey3);
                soundPool.play(sound04,leftVolume,rightVolume,priority, loopMode,playbackRate);
            }
        });
        keyImage04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey4=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
                keyImage04.startAnimation(animationKey4);
                soundPool.play(sound05,leftVolume,rightVolume,priority,loopMode,playbackRate);
            }
        });
        keyImage05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey5=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
                keyImage05.startAnimation(animationKey5);
                soundPool.play(sound06,leftVolume,rightVolume,priority, loopMode,playbackRate);
            }
        });
        keyImage06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey6=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
                keyImage06.startAnimation(animationKey6);
                soundPool.play(sound07,leftVolume,rightVolume,priority, loopMode,playbackRate);
            }
        });
        keyImage07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey7=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
               keyImage07.startAnimation(animationKey7);
                soundPool.play(sound08,leftVolume,rightVolume,priority, loopMode,playbackRate);
            }
        });
        keyImage08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey8=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
                keyImage08.startAnimation(animationKey8);
                soundPool.play(sound09,leftVolume,rightVolume,priority, loopMode,playbackRate);
            }
        });
        keyImage09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey9=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
                keyImage09.startAnimation(animationKey9);
                soundPool.play(sound10,leftVolume,rightVolume,priority, loopMode,playbackRate);
            }
        });
        keyImage10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey10=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
                keyImage10.startAnimation(animationKey10);
                soundPool.play(sound11,leftVolume,rightVolume,priority, loopMode,playbackRate);
            }
        });
        keyImage11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey11=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
                keyImage11.startAnimation(animationKey11);
                soundPool.play(sound12,leftVolume,rightVolume,priority, loopMode,playbackRate);
            }
        });
        keyImage12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animationKey12=AnimationUtils.loadAnimation(Activity_Xylophone.this,R.anim.onclic);
                keyImage12.startAnimation(animationKey12);
                soundPool.play(sound13,leftVolume,rightVolume,priority, loopMode,playbackRate);
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both permissions must be granted; if either is missing, the press only requests
                // them and neither starts nor stops a recording.
                boolean permissionToRecordAccepted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;


                //"android.permission.WRITE_EXTERNAL_STORAGE" and "android.permission.RECORD_AUDIO"
                if (permissionToRecordAccepted) {


                // canRecord decides whether this press starts or stops a recording; it is flipped
                // only after the step succeeds, so a failed start leaves it true.
                if (canRecord) {

                    startRecording();
                    // startRecording leaves recorder null when prepare fails, so no timer is
                    // started and the button keeps its idle look.
                    if (recorder == null) {
                        return;
                    }

                    // Built with Long.MAX_VALUE as its length and 1000 ms as its step, so in
                    // practice it ticks once a second until stopRecording cancels it; it is
                    // created only after the recorder is running, which is why stopRecording can
                    // cancel it whenever recorder is non-null.
                    timer = new RecordTimer(Activity_Xylophone.this, Long.MAX_VALUE, 1000L);
                    timer.start();

                    recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record);
                    canRecord = false;

                } else
                        {
                    // Stop, save prompt and reset follow the same sequence as the back-key path,
                    // except that neither dialog button changes exitPending here.
                    stopRecording();

                    recordButton.setBackgroundResource(R.drawable.ic_baseline_fiber_manual_record_24);


                    AlertDialog.Builder build = new AlertDialog.Builder(Activity_Xylophone.this);
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_file, null);
                    final EditText songNameEdit = dialogView.findViewById(R.id.edit_txt);
                    final Button ok = dialogView.findViewById(R.id.id_ok);
                    Button cancel = dialogView.findViewById(R.id.id_cancel);
                    build.setView(songNameEdit);
                    final AlertDialog dialog = build.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setView(dialogView);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            songName = songNameEdit.getText().toString();
                            if (!TextUtils.isEmpty(songName)) {

                                XyloDbHelper dbHelper = new XyloDbHelper(Activity_Xylophone.this);
                                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("song", outputPath);
                                values.put("name", songName);
                                // Stores the file path in the song column and the typed name in
                                // the name column of xylo_music.
                                writableDatabase.insert("xylo_music", null, values);
                                writableDatabase.close();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(Activity_Xylophone.this, "Please Enter song Name..", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Reset right after the dialog opens, not when it closes, so recording can
                    // start again even while the save prompt is still showing.
                    canRecord=true;

                       }
            }
                else{
                    // Asks for both permissions at once; the result arrives in
                    // onRequestPermissionsResult with request code 100.
                    requestRecordPermissions(Activity_Xylophone.this);
                    }
            }
        });


        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( player != null) {
                    player.release();
                    player = null;
                }

                // Opens the screen listing saved recordings; this screen stays on the back stack
                // beneath it.
                Intent activityIntent = new Intent(getApplicationContext(), Activity_XyloMusicList.class);
                startActivity(activityIntent);
                SmartPiano.showAdIfReady();


            }
        });



    }
    /**
     * Sets up a new MediaRecorder writing to a random UUID file name under getFilesDir(), so each
     * recording gets its own file and never overwrites an earlier one. On success, recorder holds
     * a running recorder; on a prepare failure, it is released and recorder is null, which the
     * record handler checks.
     */
    private void startRecording() {

        String s = UUID.randomUUID().toString();
        outputPath = getFilesDir().getPath() + "/" + s + ".mp3";
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source before output format, output format before
        // encoder and output file, and prepare before start.
        recorder.setAudioSource(MediaRecorder.AudioSource.UNPROCESSED);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(outputPath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            recorder.prepare();
            Toast.makeText(this, "Recording start", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e(MainActivity.class.getSimpleName() + ":startRecording()", "prepare() failed");
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
    }


    /**
     * Does nothing when no recording is active. Otherwise it stops and drops the recorder, cancels
     * the tick timer, and resets the shown time to 00:00.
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
            // timer is never null here, because the only place recorder becomes non-null is the
            // record handler, which creates the timer straight after a successful start.
            timer.cancel();
            timerMark = -1;
            elapsedMinutes = 0;
            elapsedSeconds = 0;
            timerText.setText("00:00");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped before the sound pool is released, so a recording still running when the screen
        // is destroyed is stopped, its timer cancelled and the recorder freed.
        stopRecording();
        // Frees every loaded sample; the sound ids are no longer valid after this call.
        soundPool.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for the request sent by requestRecordPermissions are handled; the entry
        // order matches that request, write storage first, then record audio.
        if(requestCode == 100) {
            if(grantResults.length > 0) {
               // Reported as granted only when both entries are PERMISSION_GRANTED; the
               // non-short-circuit & still checks both before combining them.
               final boolean permissionAvailable = (grantResults[0] == PackageManager.PERMISSION_GRANTED) & (grantResults[1] == PackageManager.PERMISSION_GRANTED);

         // Only shows a toast with the outcome; recording is not started here.
         Toast.makeText(this, permissionAvailable? "Permission Granted" : "Permission Denied", Toast.LENGTH_LONG).show();


            }
        }
    }
}
