/*
 * Checks the piano, drum and xylophone recording lists with one set of tests. Each list is
 * described by a Kind: its activity, its table, its database helper factory, its view ids and a
 * getter for its adapter's player. save adds a table row and registers the row's path with
 * Robolectric's metadata and player shadows. The test then builds the activity so it loads those
 * rows, and laidOut lays the RecyclerView out so rows are bound before labels, buttons and
 * backgrounds are read. saved reads the table back, and delete drives the confirmation dialog.
 * Most tests loop over KINDS; two target a single kind.
 */
package com.lorleria.easypiano.music.songs.tools.zone.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.db.DrumDbHelper;
import app.storage.db.PianoDbHelper;
import app.storage.db.XyloDbHelper;

import com.lorleria.easypiano.music.songs.tools.zone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Robolectric provides shadow activities, SQLite, MediaPlayer and MediaMetadataRetriever, so each
 * list screen runs on the JVM with real layout and a real database.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicListTest {

    /** One recording list: its screen, its table, its row views and its adapter's player. */
    private static final class Kind {
        final Class<? extends Activity> activity;
        final String table;
        /**
         * Builds a new helper on the given context; every caller here closes it with
         * try-with-resources, so no helper is kept between steps.
         */
        final Function<Context, SQLiteOpenHelper> db;
        /**
         * list is the screen's RecyclerView id; play, delete, name and duration are ids looked up
         * inside each row's view.
         */
        final int list, play, delete, name, duration;
        /**
         * Reads the adapter's mediaPlayer field; the tests expect null whenever no row is playing.
         */
        final Function<Activity, MediaPlayer> player;

        Kind(Class<? extends Activity> activity, String table, Function<Context, SQLiteOpenHelper> db,
                int list, int play, int delete, int name, int duration, Function<Activity, MediaPlayer> player) {
            this.activity = activity;
            this.table = table;
            this.db = db;
            this.list = list;
            this.play = play;
            this.delete = delete;
            this.name = name;
            this.duration = duration;
            this.player = player;
        }
    }

    /**
     * Each player lambda casts to its own activity class, because adapter is reached through that
     * class; given another kind's screen it would throw ClassCastException.
     */
    private static final Kind PIANO = new Kind(Activity_PianoMusicList.class, "music", PianoDbHelper::new,
            R.id.music_list, R.id.img_play, R.id.img_delete, R.id.txt_name, R.id.txt_duration,
            a -> ((Activity_PianoMusicList) a).adapter.mediaPlayer);
    private static final Kind DRUM = new Kind(Activity_DrumMusicList.class, "drum_music", DrumDbHelper::new,
            R.id.drum_list, R.id.drum_play, R.id.drum_delete, R.id.drum_name, R.id.drum_duration,
            a -> ((Activity_DrumMusicList) a).adapter.mediaPlayer);
    private static final Kind XYLO = new Kind(Activity_XyloMusicList.class, "xylo_music", XyloDbHelper::new,
            R.id.xylo_list, R.id.xylo_play, R.id.xylo_delete, R.id.xylo_name, R.id.xylo_duration,
            a -> ((Activity_XyloMusicList) a).adapter.mediaPlayer);
    /**
     * Tests loop in this order and pass kind.table as the assertion message, so a failure names
     * the list that broke.
     */
    private static final Kind[] KINDS = {PIANO, DRUM, XYLO};

    /** Saves a recording the way the instruments do: song = file path, name = typed name. */
    private static String save(Kind kind, String name, String millis) {
        // No file is written. For example, DRUM with "Beat" gives "/sdcard/drum_music/Beat.3gp",
        // and the shadows registered below answer for exactly that path.
        String path = "/sdcard/" + kind.table + "/" + name + ".3gp";
        ContentValues values = new ContentValues();
        values.put("song", path);
        values.put("name", name);
        // The helper is closed as soon as the row is in, so the activity built later reads the row
        // through its own helper.
        try (SQLiteOpenHelper db = kind.db.apply(RuntimeEnvironment.getApplication())) {
            db.getWritableDatabase().insert(kind.table, null, values);
        }
        DataSource source = DataSource.toDataSource(path);
        // millis is what the list's retriever reports for this path, and so what its duration
        // label shows.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
        // MediaInfo(2000, 0) makes every saved recording play for 2000 ms with no preparation
        // delay, whatever millis says; the play-to-end test idles exactly that long.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(2000, 0));
        return path;
    }

    /** Names left in the table, in insertion order. */
    private static List<String> saved(Kind kind) {
        List<String> names = new ArrayList<>();
        try (SQLiteOpenHelper db = kind.db.apply(RuntimeEnvironment.getApplication());
                Cursor c = db.getReadableDatabase().rawQuery("SELECT name FROM " + kind.table + " ORDER BY id", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /** Idles the main looper and lays the list out so every row is bound. */
    private static RecyclerView laidOut(Kind kind, Activity activity) {
        // Idling first runs whatever the activity posted to the main looper before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(kind.list);
        // Robolectric does not lay views out by itself, so without this measure and layout the
        // list has no children; 1920 px of height is ample for the three rows a test saves at
        // most.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the name label of each attached child in child order, so only rows bound by the last
     * layout are counted.
     */
    private static List<String> labels(Kind kind, RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(kind.name)).getText().toString());
        }
        return labels;
    }

    /**
     * Returns the resource id the background drawable was created from, which tests compare with
     * ic_play and ic_pause to read the button's state.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Clicks a row's delete button and answers the confirmation with Yes or No. */
    private static void delete(Kind kind, RecyclerView list, int row, int answer) {
        list.getChildAt(row).findViewById(kind.delete).performClick();
        // The delete click must have shown a dialog; getLatestDialog returns the most recent one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // answer is the id of a button in the dialog's own layout, id_yes or id_no; either answer
        // must close the dialog once the looper has run.
        dialog.findViewById(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachRecordingShowsItsNameAndDuration() {
        for (Kind kind : KINDS) {
            save(kind, "Morning", "65000");
            save(kind, "Evening", "3000");
            RecyclerView list = laidOut(kind, Robolectric.buildActivity(kind.activity).setup().get());
            assertEquals(kind.table, List.of("Morning", "Evening"), labels(kind, list));
            // 65000 ms is 65 s and shows as "1:5", whole minutes then seconds with no zero
            // padding; 3000 ms shows as "0:3".
            assertEquals("1:5", ((TextView) list.getChildAt(0).findViewById(kind.duration)).getText().toString());
            assertEquals("0:3", ((TextView) list.getChildAt(1).findViewById(kind.duration)).getText().toString());
        }
    }

    @Test
    public void playButtonStartsAndStopsTheRecording() {
        for (Kind kind : KINDS) {
            save(kind, "Intro", "1000");
            // The clicked row is the second one, so the data source check proves the player loads
            // that row's own path and not the first row's.
            String path = save(kind, "Tune", "2000");
            Activity activity = Robolectric.buildActivity(kind.activity).setup().get();
            RecyclerView list = laidOut(kind, activity);
            View play = list.getChildAt(1).findViewById(kind.play);

            play.performClick();
            MediaPlayer player = kind.player.apply(activity);
            assertTrue(kind.table, player.isPlaying());
            assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
            assertEquals(R.drawable.ic_pause, background(play));

            play.performClick();
            // Stopping drops the adapter's reference; the old player, still held in the local
            // variable, must be released, which the shadow reports as END.
            assertNull(kind.player.apply(activity));
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            assertEquals(R.drawable.ic_play, background(play));

            // Play on another row while one plays stops that one and plays the other.
            View first = list.getChildAt(0).findViewById(kind.play);
            first.performClick();
            play.performClick();
            assertEquals(R.drawable.ic_play, background(first));
            assertEquals(R.drawable.ic_pause, background(play));
            // The player is read again, because switching rows replaces it with a new instance
            // playing path.
            assertTrue(kind.player.apply(activity).isPlaying());
            assertEquals(DataSource.toDataSource(path), shadowOf(kind.player.apply(activity)).getDataSource());
        }
    }

    @Test
    public void recordingWhoseFileIsGoneIsListedWithNoDuration() {
        for (Kind kind : KINDS) {
            String path = save(kind, "Lost", "1000");
            // addException makes the metadata retriever throw for this path, as it would for a
            // missing file.
            ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(path), new IllegalArgumentException("no file"));
            RecyclerView list = laidOut(kind, Robolectric.buildActivity(kind.activity).setup().get());
            assertEquals(kind.table, List.of("Lost"), labels(kind, list));
            // The row stays listed, and the failed read shows as zero minutes and zero seconds.
            assertEquals("0:0", ((TextView) list.getChildAt(0).findViewById(kind.duration)).getText().toString());
        }
    }

    @Test
    public void deleteAsksAndOnlyYesRemovesTheRecording() {
        for (Kind kind : KINDS) {
            save(kind, "Take", "2000");
            RecyclerView list = laidOut(kind, Robolectric.buildActivity(kind.activity).setup().get());

            // No must leave both the table and the bound row unchanged.
            delete(kind, list, 0, R.id.id_no);
            assertEquals(kind.table, List.of("Take"), saved(kind));
            assertEquals(List.of("Take"), labels(kind, list));

            delete(kind, list, 0, R.id.id_yes);
            assertEquals(kind.table, List.of(), saved(kind));
            // The RecyclerView's context is the activity; laying out again applies the removal, so
            // no child remains.
            laidOut(kind, (Activity) list.getContext());
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(0, list.getChildCount());
        }
    }

    @Test
    public void deleteRemovesTheRowByItsIdNotItsPosition() {
        save(XYLO, "First", "1000");
        save(XYLO, "Second", "2000");
        save(XYLO, "Third", "3000");
        // An earlier deletion leaves ids 2 and 3 at positions 0 and 1.
        try (SQLiteOpenHelper db = XYLO.db.apply(RuntimeEnvironment.getApplication())) {
            db.getWritableDatabase().delete(XYLO.table, "name = ?", new String[] {"First"});
        }
        Activity activity = Robolectric.buildActivity(XYLO.activity).setup().get();

        // Position 1 holds Third, id 3. If position plus one were used as the id, Second, id 2,
        // would go and Third would stay, so only Second surviving shows the id was used.
        delete(XYLO, laidOut(XYLO, activity), 1, R.id.id_yes);

        assertEquals(List.of("Second"), saved(XYLO));
        // A fresh layout confirms that the screen matches the table.
        assertEquals(List.of("Second"), labels(XYLO, laidOut(XYLO, activity)));
    }

    @Test
    public void recordingThatPlaysToItsEndLetsTheNextClickPlayAgain() {
        save(DRUM, "Beat", "2000");
        Activity activity = Robolectric.buildActivity(DRUM.activity).setup().get();
        View play = laidOut(DRUM, activity).getChildAt(0).findViewById(DRUM.play);

        play.performClick();
        // Idling 2000 ms, the length that save registers, lets playback complete; the completion
        // handling must clear the player and restore the play icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(DRUM.player.apply(activity));
        assertEquals(R.drawable.ic_play, background(play));

        play.performClick();
        // The next click must create and start a player again, not stay stuck on the finished one.
        assertTrue(DRUM.player.apply(activity).isPlaying());
        assertEquals(R.drawable.ic_pause, background(play));
    }
}
