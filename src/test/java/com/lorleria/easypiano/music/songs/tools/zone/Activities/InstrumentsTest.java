/*
 * Robolectric tests that drive the drum, xylophone and flute screens through real clicks and
 * checks. They cover the sample each pad plays, the recording flow, the naming dialog, the saved
 * database rows, permission requests and back-key handling. Helpers start an activity, click and
 * then run the main looper, record for three seconds, and answer the name dialog. Recording tests
 * that need device rules install DeviceMediaRecorder, whose static state is reset after every
 * test.
 */
package com.lorleria.easypiano.music.songs.tools.zone.Activities;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleria.easypiano.music.songs.tools.zone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.storage.db.DrumDbHelper;
import app.storage.db.XyloDbHelper;

@RunWith(RobolectricTestRunner.class)
public class InstrumentsTest {

    /**
     * This runs after every test, even those without the shadow, so a busy microphone set by one
     * test cannot carry into the next.
     */
    @After
    public void freeMicrophone() {
        DeviceMediaRecorder.resetDevice();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // listeners exist before any click.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void click(Activity activity, int id) {
        // performClick() returns true only when a click listener is attached, so this also checks
        // the wiring; idle() then runs whatever the click posted.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void grantRecording() {
        // Both permissions are granted because the record buttons need them; without them the
        // screens only ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Clicks each view in turn and checks that it played exactly its own sample once and, if asked,
     * that the click started a press animation (idle() runs it to its end and clears it).
     */
    private static void assertPlays(Activity activity, SoundPool pool, int[] views, int[] samples, boolean animated) {
        for (int i = 0; i < views.length; i++) {
            // Clearing the pool's record first means the count covers only this click.
            shadowOf(pool).clearPlayed();
            View view = activity.findViewById(views[i]);
            assertTrue(view.performClick());
            // The animation is read before idle(), because idle() runs it to its end and clears
            // it.
            Animation pressed = view.getAnimation();
            shadowOf(Looper.getMainLooper()).idle();
            String name = activity.getResources().getResourceEntryName(views[i]);
            // The view's resource name is the assertion message, so a failure names the pad. Pads
            // that share a sample, such as both crashes, still each have to play it exactly once.
            assertEquals(name, 1, shadowOf(pool).getResourcePlaybacks(samples[i]).size());
            assertEquals(name, animated, pressed != null);
        }
    }

    /** Clicks record, checks the clock shows 3 s after 3 s, clicks again; returns the file path. */
    private static String recordThreeSeconds(Activity activity, int recordId, int timerId) {
        click(activity, recordId);
        // Advancing the looper three seconds fires the clock's ticks, so "00:03" is the count
        // after three ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:03", ((TextView) activity.findViewById(timerId)).getText().toString());
        // The path is read before the second click, because stopping leaves the activity's
        // recorder field null.
        String path = shadowOf(activity instanceof Activity_Drum
                ? ((Activity_Drum) activity).recorder : ((Activity_Xylophone) activity).recorder).getOutputPath();
        click(activity, recordId);
        return path;
    }

    /** Types the name into the open name dialog and presses OK. */
    private static Dialog answer(String name) {
        // The second record click must have opened the name dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_txt)).setText(name);
        assertTrue(dialog.findViewById(R.id.id_ok).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String[][] rows(SQLiteOpenHelper helper, String table) {
        // Sorting by id returns rows in insertion order, and try-with-resources closes the cursor.
        try (Cursor c = helper.getReadableDatabase().query(table, new String[]{"song", "name"}, null, null, null, null, "id")) {
            // An empty table yields a zero-length array; the tests that expect no saved rows
            // depend on this.
            String[][] rows = new String[c.getCount()][];
            while (c.moveToNext()) {
                // The cursor position starts at 0 on the first row and serves as the array index.
                rows[c.getPosition()] = new String[]{c.getString(0), c.getString(1)};
            }
            return rows;
        }
    }

    /**
     * Drum pads have no press animation, so the last argument is false.
     */
    @Test
    public void drumPadsPlayTheirOwnSamples() {
        Activity_Drum drum = start(Activity_Drum.class);
        assertPlays(drum, drum.soundPool,
                new int[]{R.id.crash_left, R.id.crash_right, R.id.hihat_open, R.id.ride_left, R.id.ride_right,
                        R.id.bell_left, R.id.bell_right, R.id.tom_left, R.id.tom_right, R.id.tom_center,
                        R.id.block, R.id.bass_left, R.id.bass_right, R.id.tambourine, R.id.snare},
                new int[]{R.raw.crash1, R.raw.crash1, R.raw.hihat_open, R.raw.ride, R.raw.ride,
                        R.raw.bell, R.raw.bell, R.raw.tom1, R.raw.tom2, R.raw.tom3,
                        R.raw.block, R.raw.bass, R.raw.bass, R.raw.tambourine, R.raw.snare}, false);
    }

    /**
     * The thirteen bars t00 to t12 map in order to samples audio_01 to audio_13, and each click
     * must start an animation.
     */
    @Test
    public void xylophoneBarsPlayTheirNotesWithPressAnimation() {
        Activity_Xylophone xylo = start(Activity_Xylophone.class);
        assertPlays(xylo, xylo.soundPool,
                new int[]{R.id.t00, R.id.t01, R.id.t02, R.id.t03, R.id.t04, R.id.t05, R.id.t06,
                        R.id.t07, R.id.t08, R.id.t09, R.id.t10, R.id.t11, R.id.t12},
                new int[]{R.raw.audio_01, R.raw.audio_02, R.raw.audio_03, R.raw.audio_04, R.raw.audio_05,
                        R.raw.audio_06, R.raw.audio_07, R.raw.audio_08, R.raw.audio_09, R.raw.audio_10,
                        R.raw.audio_11, R.raw.audio_12, R.raw.audio_13}, true);
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp-port")
    public void fluteKeysShowWholeAndPlayTheirNotes() {
        // The qualifiers give a small portrait screen of 320 by 640 dp, where clipping would show
        // first.
        Activity_Flute flute = start(Activity_Flute.class);
        int[] keys = {R.id.img1, R.id.img2, R.id.img4, R.id.img5, R.id.img6, R.id.img7};
        for (int id : keys) {
            Rect shown = new Rect();
            // getGlobalVisibleRect() is false for a key that is fully off screen, and the width
            // check catches a key that is cut off at the side.
            assertTrue(flute.findViewById(id).getGlobalVisibleRect(shown));
            assertEquals(flute.findViewById(id).getWidth(), shown.width());
        }
        assertPlays(flute, flute.soundPool, keys,
                new int[]{R.raw.doo, R.raw.fa, R.raw.la, R.raw.re, R.raw.si, R.raw.sol}, false);
    }

    @Test
    @Config(shadows = DeviceMediaRecorder.class)
    public void recordingIsTimedAndSavedUnderTypedName() {
        grantRecording();
        Activity_Drum drum = start(Activity_Drum.class);
        String path = recordThreeSeconds(drum, R.id.drum_record, R.id.textview);
        // After the second click the recorder has been released and the field cleared.
        assertNull(drum.recorder);
        // A stopped recorder returns to the initial state, so being released in that state shows
        // that stop() ran before release().
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, DeviceMediaRecorder.releasedInState);
        // A dismissed dialog means OK accepted the name.
        assertFalse(answer("groove").isShowing());
        // Exactly one row must exist, holding the recorder's output path and the typed name.
        assertArrayEquals(new String[][]{{path, "groove"}}, rows(new DrumDbHelper(drum), "drum_music"));

        Activity_Xylophone xylo = start(Activity_Xylophone.class);
        path = recordThreeSeconds(xylo, R.id.record, R.id.view);
        assertNull(xylo.recorder);
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, DeviceMediaRecorder.releasedInState);
        assertFalse(answer("melody").isShowing());
        assertArrayEquals(new String[][]{{path, "melody"}}, rows(new XyloDbHelper(xylo), "xylo_music"));
    }

    @Test
    public void emptyNameIsRefusedAndTheDialogStays() {
        grantRecording();
        Activity_Drum drum = start(Activity_Drum.class);
        Activity_Xylophone xylo = start(Activity_Xylophone.class);
        for (Activity activity : new Activity[]{drum, xylo}) {
            int record = activity == drum ? R.id.drum_record : R.id.record;
            // Two clicks start and then stop a recording at once, which opens the name dialog.
            click(activity, record);
            click(activity, record);
            // The toast count is reset here, so the one toast counted is the one caused by the
            // empty name.
            ShadowToast.reset();
            assertTrue(answer("").isShowing());
            assertEquals(1, ShadowToast.shownToastCount());
        }
        // Neither table may gain a row from a refused name.
        assertEquals(0, rows(new DrumDbHelper(drum), "drum_music").length);
        assertEquals(0, rows(new XyloDbHelper(xylo), "xylo_music").length);
    }

    @Test
    @Config(shadows = DeviceMediaRecorder.class)
    public void busyMicrophoneStartsNoRecording() {
        grantRecording();
        // With the microphone busy, the shadow's prepare() throws an IOException.
        DeviceMediaRecorder.microphoneBusy = true;
        Activity_Drum drum = start(Activity_Drum.class);
        Activity_Xylophone xylo = start(Activity_Xylophone.class);
        click(drum, R.id.drum_record);
        click(xylo, R.id.record);
        assertNull(drum.recorder);
        assertNull(xylo.recorder);
        // Both screens are expected to keep their ready flags set after the failed start.
        assertTrue(drum.readyToRecord && xylo.canRecord);
    }

    @Test
    public void recordWithoutPermissionsAsksForThemAndRecordsNothing() {
        Activity_Drum drum = start(Activity_Drum.class);
        Activity_Xylophone xylo = start(Activity_Xylophone.class);
        click(drum, R.id.drum_record);
        click(xylo, R.id.record);
        for (Activity activity : new Activity[]{drum, xylo}) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // The two permissions are requested in this order, with request code 100.
            assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, request.requestedPermissions);
            assertEquals(100, request.requestCode);
        }
        assertNull(drum.recorder);
        assertNull(xylo.recorder);
        // With no recording, no name dialog may have been opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void folderOpensTheScreensList() {
        Activity_Drum drum = start(Activity_Drum.class);
        click(drum, R.id.drum_folder);
        // getNextStartedActivity() returns the intent that the folder click started.
        assertEquals(Activity_DrumMusicList.class.getName(),
                shadowOf(drum).getNextStartedActivity().getComponent().getClassName());
        Activity_Xylophone xylo = start(Activity_Xylophone.class);
        click(xylo, R.id.folder);
        assertEquals(Activity_XyloMusicList.class.getName(),
                shadowOf(xylo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceLeavesDrumAndXylophoneButOnceLeavesFlute() {
        for (Activity activity : new Activity[]{start(Activity_Drum.class), start(Activity_Xylophone.class)}) {
            activity.onBackPressed();
            // The first back press only shows a toast and leaves the screen open.
            assertEquals("click again to exit", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
        Activity_Flute flute = start(Activity_Flute.class);
        // The flute screen finishes on the first back press, with no second-press toast.
        flute.onBackPressed();
        assertTrue(flute.isFinishing());
    }

    @Test
    public void backDuringRecordingStopsItAndSavesUnderTypedName() {
        grantRecording();
        Activity_Drum drum = start(Activity_Drum.class);
        Activity_Xylophone xylo = start(Activity_Xylophone.class);
        click(drum, R.id.drum_record);
        click(xylo, R.id.record);
        // Both recordings run for three seconds before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        drum.onBackPressed();
        assertNull(drum.recorder);
        // Stopping through back returns the clock to "00:00" and opens the name dialog.
        assertEquals("00:00", drum.timerText.getText().toString());
        assertFalse(answer("take").isShowing());
        xylo.onBackPressed();
        assertNull(xylo.recorder);
        assertEquals("00:00", xylo.timerText.getText().toString());
        assertFalse(answer("take").isShowing());

        // Back during a recording does not close either screen.
        assertFalse(drum.isFinishing() || xylo.isFinishing());
        assertEquals(1, rows(new DrumDbHelper(drum), "drum_music").length);
        assertEquals(1, rows(new XyloDbHelper(xylo), "xylo_music").length);
    }

    @Test
    public void clockRollsSixtySecondsOverIntoOneMinute() {
        grantRecording();
        Activity_Drum drum = start(Activity_Drum.class);
        click(drum, R.id.drum_record);
        // Sixty ticks carry the seconds counter past 59, so the clock shows one minute and zero
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("01:00", drum.timerText.getText().toString());
    }
}
