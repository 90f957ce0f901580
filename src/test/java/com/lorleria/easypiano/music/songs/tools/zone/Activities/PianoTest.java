/*
 * Drives MainActivity, the piano screen, under Robolectric. It covers key touches reaching
 * SoundPlayer's SoundPool, the loading dialog, seek-bar scrolling, theme and sound choices that
 * survive a restart, and recording, naming, saving and playing back. It also covers permission and
 * busy-microphone paths, the back button and the folder button. SoundPlayer.instance is a shared
 * singleton whose pool and id list the helpers read, and start() builds the activity and then
 * polls until samples are queued, because that loading is asynchronous. Tests configured with
 * DeviceMediaRecorder use it as the recorder shadow.
 */
package com.lorleria.easypiano.music.songs.tools.zone.Activities;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.audio.model.SoundBank;
import app.audio.model.SoundEvent;
import app.audio.player.SoundPlayer;
import app.piano.keyboard.sound.audio.core.engine.piano.PianoView;
import app.storage.db.PianoDbHelper;

import com.lorleria.easypiano.music.songs.tools.zone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PianoTest {

    /**
     * SoundPlayer.instance and DeviceMediaRecorder's fields such as microphoneBusy are static, so
     * they are released and reset after every test to keep one test's state out of the next.
     */
    @After
    public void releaseSharedPlayer() {
        SoundCleanup.release();
        DeviceMediaRecorder.resetDevice();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the piano screen and waits until its keyboard has queued all 88 samples. */
    private static MainActivity start() throws InterruptedException {
        // setup() runs create, start and resume; the idle lets work the activity posted begin
        // loading samples.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        awaitQueued();
        return activity;
    }

    private static void awaitQueued() throws InterruptedException {
        idle();
        // Polls at most 500 times at 10 ms, about five seconds, until drumSoundIds holds 36
        // entries; on timeout it returns quietly and later assertions fail instead. The idles
        // around it run callbacks posted to the main looper.
        for (int i = 0; i < 500 && SoundPlayer.instance.drumSoundIds.size() < 36; i++) {
            Thread.sleep(10);
        }
        idle();
    }

    private static ShadowSoundPool pool() {
        // Wraps the shared player's pool in its shadow to report loads and which resources were
        // played.
        return shadowOf(SoundPlayer.instance.soundPool);
    }

    private static void touch(PianoView piano, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form one tap; x and y are relative to the
        // view, not to the scrolled keyboard.
        piano.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        piano.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void touchKey(PianoView piano, PianoView.Key key) {
        RectF r = key.rect;
        // key.rect is in keyboard coordinates, so subtracting the scroll offset gives the view x;
        // aiming 2 px above the bottom edge keeps the tap inside the rect.
        touch(piano, r.centerX() - piano.getScrollX(), r.bottom - 2);
    }

    private static Dialog nameDialogAfterStop(MainActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The naming dialog is recognised by being shown and holding the edit_txt field.
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.edit_txt));
        return dialog;
    }

    private static int savedRows(MainActivity activity) {
        try (Cursor c = new PianoDbHelper(activity).getReadableDatabase().rawQuery("SELECT * FROM music", null)) {
            return c.getCount();
        }
    }

    @Test
    public void touchedKeyPlaysItsSampleOnceLoadingHasFinished() throws Exception {
        MainActivity activity = start();
        assertEquals(88, activity.piano.whiteKeys.size() + activity.piano.blackKeys.size());
        assertTrue(activity.progressDialog.isShowing());
        // Reporting each key's resource as loaded through the shadow pool is what lets the
        // activity close its progress dialog.
        for (PianoView.Key key : activity.piano.whiteKeys) pool().notifyResourceLoaded(key.event.getResId(), true);
        for (PianoView.Key key : activity.piano.blackKeys) pool().notifyResourceLoaded(key.event.getResId(), true);
        idle();
        assertFalse(activity.progressDialog.isShowing());

        // Clearing the played record makes the next checks depend only on these touches: the third
        // white key must play piano_04 and the first black key piano_02.
        pool().clearPlayed();
        touchKey(activity.piano, activity.piano.whiteKeys.get(2));
        assertTrue(pool().wasResourcePlayed(R.raw.piano_04));
        touchKey(activity.piano, activity.piano.blackKeys.get(0));
        assertTrue(pool().wasResourcePlayed(R.raw.piano_02));
    }

    @Test
    public void failedLoadSaysSo() throws Exception {
        MainActivity activity = start();
        // An error sent through SoundPlayer must reach the activity as the loadPianoMusicError
        // toast and close the progress dialog.
        SoundPlayer.instance.sendError(new Exception("no sample"));
        idle();
        assertEquals("loadPianoMusicError", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void seekBarScrollsTheKeyboardToItsRightEnd() throws Exception {
        MainActivity activity = start();
        PianoView piano = activity.piano;
        ((SeekBar) activity.findViewById(R.id.sb)).setProgress(100);
        assertTrue(piano.getPianoWidth() > piano.getLayoutWidth());
        assertEquals(piano.getPianoWidth() - piano.getLayoutWidth(), piano.getScrollX());
        // A tap 2 px inside the view's bottom right corner then lands on the last key, piano_88.
        touch(piano, piano.getLayoutWidth() - 2, piano.getHeight() - 2);
        assertTrue(pool().wasResourcePlayed(R.raw.piano_88));
    }

    @Test
    public void chosenThemeIsKeptAcrossStarts() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.btn_color).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.th3).performClick();
        idle();
        // Choosing th3 stores 2 under count, the same zero-based index later used into
        // PRESSED_COLORS.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(controller.get()).getInt("count", 0));
        // The first activity is destroyed, so the restart can learn the theme only from
        // preferences.
        controller.pause().stop().destroy();

        MainActivity restarted = start();
        assertEquals(PianoView.PRESSED_COLORS[2], restarted.piano.pressedColor);
        assertEquals(R.drawable.red_piano_bar, shadowOf(restarted.seekBar.getBackground()).getCreatedFromResId());
    }

    @Test
    public void chosenSoundIsKeptAndTheRebuiltKeyboardLoadsIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Choosing guitar rebuilds the keyboard and reloads samples, so the test waits for queuing
        // again before touching a key.
        controller.get().findViewById(R.id.sound_guitar).performClick();
        awaitQueued();
        touchKey(controller.get().piano, controller.get().piano.whiteKeys.get(2));
        assertTrue(pool().wasResourcePlayed(R.raw.guitar_04));
        controller.pause().stop().destroy();

        MainActivity restarted = start();
        // After the restart the saved sound shows in the menu: the guitar marker is visible and
        // the piano marker is gone.
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.sound_guitar1).getVisibility());
        assertEquals(View.GONE, restarted.findViewById(R.id.sound_piano1).getVisibility());
    }

    @Test
    @Config(shadows = DeviceMediaRecorder.class)
    public void recordingIsTimedThenNamedAndSavedAndPlayedBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        activity.recordButton.performClick();
        assertNotNull(activity.recorder);
        // Two seconds of looper time move the timer to 00:02, minutes then seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.txtview)).getText().toString());

        // The second click stops recording: the recorder is cleared, the shadow recorder must have
        // been released in STATE_INITIAL, and the timer goes back to 00:00.
        activity.recordButton.performClick();
        assertNull(activity.recorder);
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, DeviceMediaRecorder.releasedInState);
        assertEquals("00:00", activity.timerText.getText().toString());
        Dialog dialog = nameDialogAfterStop(activity);
        // OK with an empty name only toasts and saves nothing, and the dialog stays open for
        // another try.
        dialog.findViewById(R.id.id_ok).performClick();
        assertEquals("Please enter song name..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedRows(activity));

        ((EditText) dialog.findViewById(R.id.edit_txt)).setText("tune");
        // With a name, OK closes the dialog and stores recordPath as song and the typed text as
        // name.
        dialog.findViewById(R.id.id_ok).performClick();
        assertFalse(dialog.isShowing());
        try (Cursor c = new PianoDbHelper(activity).getReadableDatabase().rawQuery("SELECT song, name FROM music", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(activity.recordPath, c.getString(0));
            assertEquals("tune", c.getString(1));
        }

        // The recording gets a 1000 ms length so playback can run to its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.recordPath), new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity.playButton.performClick();
        MediaPlayer first = activity.player;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A second click 500 ms in releases the first player, END, and starts a new one rather
        // than pausing.
        activity.playButton.performClick();
        // After 600 ms the new player is only 600 ms into its 1000 ms and still plays; one more
        // second passes its end and completion clears activity.player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(activity.player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.player);
    }

    @Test
    @Config(shadows = DeviceMediaRecorder.class)
    public void playAndRecordAskFirstWhenTheyCannotRun() throws Exception {
        MainActivity activity = start();
        // With nothing recorded yet, play only toasts.
        activity.playButton.performClick();
        assertEquals("Please Record the song..", ShadowToast.getTextOfLatestToast());
        // Without permissions, record asks for them with RequestPermissionCode and creates no
        // recorder.
        activity.recordButton.performClick();
        assertNull(activity.recorder);
        assertEquals(MainActivity.RequestPermissionCode, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        // With permissions granted but the shadowed microphone busy, no recorder is kept, yet
        // readyToRecord is set.
        DeviceMediaRecorder.microphoneBusy = true;
        activity.recordButton.performClick();
        assertNull(activity.recorder);
        assertTrue(activity.readyToRecord);
    }

    @Test
    public void soundChangeDuringRecordingStopsItAndAsksForAName() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        activity.recordButton.performClick();
        // Picking trumpet while recording must stop the recording first and show the naming
        // dialog.
        activity.findViewById(R.id.sound_trumpet).performClick();
        assertNull(activity.recorder);
        nameDialogAfterStop(activity).findViewById(R.id.id_cancel).performClick();
        awaitQueued();
        // After cancelling, the trumpet samples are awaited; the trumpet choice sets soundSet to
        // 4.
        assertEquals(4, activity.piano.soundSet);
    }

    @Test
    public void backTwiceLeavesAndBackWhileRecordingStopsItFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        activity.recordButton.performClick();
        // Back while recording stops it, keeps the activity open, restores the record icon and
        // asks for a name.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(activity.recorder);
        assertEquals(R.drawable.ic_baseline_fiber_manual_record_24,
                shadowOf(activity.recordButton.getBackground()).getCreatedFromResId());
        nameDialogAfterStop(activity).findViewById(R.id.id_cancel).performClick();

        // With no recording, the first back only warns with a toast, and the second one straight
        // after finishes the activity.
        activity.onBackPressed();
        assertEquals("click again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void folderOpensThePianoRecordings() throws Exception {
        MainActivity activity = start();
        activity.folderButton.performClick();
        assertEquals(Activity_PianoMusicList.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyKeyOfTheBankPlaysItsOwnSampleThroughSoundPlayersOffsets() throws Exception {
        MainActivity activity = start();
        java.util.Set<Integer> played = new java.util.HashSet<>();
        java.util.List<PianoView.Key> keys = new java.util.ArrayList<>(activity.piano.whiteKeys);
        keys.addAll(activity.piano.blackKeys);
        for (PianoView.Key key : keys) {
            pool().clearPlayed();
            // Each key's event, played straight through SoundPlayer, must reach its own resource;
            // 88 distinct ids show that no two keys share a sample.
            SoundPlayer.instance.playSoundEvent(key.event);
            assertTrue(pool().wasResourcePlayed(key.event.getResId()));
            played.add(key.event.getResId());
        }
        assertEquals(88, played.size());
        // Sound sets 1 to 4 must give every piano event a non-zero resource id.
        for (int set = 1; set <= 4; set++) {
            for (SoundEvent[] row : new SoundBank(activity, set).getPianoSounds()) {
                for (SoundEvent event : row) assertTrue(event.getResId() != 0);
            }
        }
    }
}
