/*
 * Binds saved drum recordings to RecyclerView rows. Each row shows a name, a duration read from
 * the audio file, a play button and a delete button. The adapter holds one MediaPlayer plus the
 * idle and playingRow fields, which every row's DrumPlayListener shares, so only one recording
 * plays at a time. DrumDeleteListener edits the recordings list directly and then asks the adapter
 * to rebind. Each bind creates fresh listeners that hold the row's position at that moment.
 */
package app.music.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.player.SoundItem;

import com.lorleria.easypiano.music.songs.tools.zone.R;

import java.io.IOException;
import java.util.List;

/**
 * Lists saved drum recordings. Each row shows the item's name as its label and uses its path as
 * the file to read and play.
 */
public class DrumMusicAdapter extends RecyclerView.Adapter {

    /**
     * Set when a play listener starts a track. It is null again after completion, a stop click or
     * a failed prepare.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Length in milliseconds of the current track, taken from the player right after start.
     */
    public double duration;
    public boolean idle = true;
    /** The row whose recording plays while idle is false. */
    public DrumPlayListener playingRow;
    /**
     * Must be an Activity, since DrumDeleteListener casts it to inflate its confirmation dialog.
     */
    public Context context;
    /**
     * Shared with DrumDeleteListener, which removes entries from it in place. getItemCount follows
     * its size.
     */
    public List<SoundItem> recordings;

    public DrumMusicAdapter(Context context, List<SoundItem> recordings) {
        this.context = context;
        this.recordings = recordings;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drum_music_list, parent, false);
        DrumViewHolder dviewHolder = new DrumViewHolder(v);

        return dviewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DrumViewHolder dholder = (DrumViewHolder) holder;
        dholder.deleteButton.setOnClickListener(new DrumDeleteListener(this, position));
        dholder.nameText.setText(recordings.get(position).name);
        dholder.playButton.setOnClickListener(new DrumPlayListener(this, position, dholder));
        // The duration is read from the file's metadata on every bind, not cached per item.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String durationStr = null;
        try {
            mediaMetadataRetriever.setDataSource(recordings.get(position).path);
            durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            // A missing or unreadable file has no duration; it shows as 0:0.
        }
        // The retriever is released whether or not reading succeeded.
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            // nothing is left to free
        }
        // The duration key yields milliseconds as a decimal string, and null counts as zero.
        long millSecond = durationStr == null ? 0 : Long.parseLong(durationStr);
        // Example: 125400 ms gives minute 125400 / 60000 = 2 and second (125400 % 60000) / 1000 =
        // 5, shown as 2:5. Seconds are not zero-padded.
        String second = String.valueOf((millSecond % 60000) / 1000);
        String minute = String.valueOf(millSecond / 60000);
        String duration = minute + ":" + second;
        dholder.durationText.setText(duration);
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }

    /**
     * Holds the four child views of one drum_music_list row, looked up once when the row view is
     * created.
     */
    public class DrumViewHolder extends RecyclerView.ViewHolder {
        public ImageButton deleteButton, playButton;
        public TextView nameText, durationText;

        public DrumViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.drum_delete);
            playButton = itemView.findViewById(R.id.drum_play);
            nameText = itemView.findViewById(R.id.drum_name);
            durationText = itemView.findViewById(R.id.drum_duration);
        }
    }
}
