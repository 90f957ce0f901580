/*
 * Toggles playback of one piano recording from its row's play button, using the adapter's shared
 * MediaPlayer, idle flag and playingRow. When idle, a click prepares a new player for the row's
 * file, starts it and marks this row as playing. Otherwise the click releases the current player
 * and resets the playing row's icon. If the click came from a different row, onClick runs again to
 * start that row. When a track finishes, the player is released and the adapter returns to idle.
 */
package app.music.list;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.MainActivity;
import com.lorleria.easypiano.music.songs.tools.zone.R;

import java.io.IOException;

public class PianoPlayListener implements View.OnClickListener {
    /**
     * Row index at bind time. It picks the file and tells whether a click comes from the row
     * already playing.
     */
    public final int position;
    /**
     * Kept so the completion callback and later clicks can reset this row's icon.
     */
    public final PianoMusicAdapter.PianoViewHolder holder;
    public final PianoMusicAdapter adapter;

    public PianoPlayListener(PianoMusicAdapter adapter, int position, PianoMusicAdapter.PianoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // idle is true when nothing is playing, so a click here starts playback. The flag is
        // shared by all rows.
        if (adapter.idle) {
            adapter.mediaPlayer = new MediaPlayer();
            try {
                adapter.mediaPlayer.setDataSource(adapter.recordings.get(position).path);
                // The completion listener is attached before prepare, so a track that finishes
                // always frees the player and restores the play icon.
                adapter.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Skips cleanup when the shared field has already been cleared.
                        if (adapter.mediaPlayer != null) {
                            adapter.mediaPlayer.release();
                            holder.playButton.setBackgroundResource(R.drawable.ic_play);
                            adapter.mediaPlayer = null;
                            adapter.idle = true;
                        }
                    }
                });
                // setDataSource or prepare throws IOException for a missing or unreadable file,
                // which sends control to the catch.
                adapter.mediaPlayer.prepare();
                adapter.mediaPlayer.start();
                adapter.duration = adapter.mediaPlayer.getDuration();
            } catch (IOException e) {
                Log.e(MainActivity.class.getSimpleName() + ":playRecording()", "prepare() failed");
                // The failed player is freed and cleared while idle stays true, so the next click
                // starts over.
                adapter.mediaPlayer.release();
                adapter.mediaPlayer = null;
                return;
            }

            // The playing state is set only after a successful start, so a failure leaves no row
            // marked as playing.
            holder.playButton.setBackgroundResource(R.drawable.ic_pause);
            adapter.idle = false;
            adapter.playingRow = this;
        } else {

            if (adapter.mediaPlayer != null) {
                adapter.mediaPlayer.release();
                adapter.mediaPlayer = null;
            }
            adapter.idle = true;
            // Resets the icon on the playing row's holder, which may belong to a different row
            // than this click.
            adapter.playingRow.holder.playButton.setBackgroundResource(R.drawable.ic_play);
            // A click on another row goes on to play that row's recording.
            if (adapter.playingRow.position != position) {
                // The second call finds idle true and takes the start branch, so it recurses only
                // once.
                onClick(v);
            }
        }
    }
}
