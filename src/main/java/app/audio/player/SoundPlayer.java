/*
 * Loads piano and drum samples from a SoundBank into one SoundPool on a background thread, then
 * plays them by group and key at a volume taken from the music stream. loadSongs queues every load
 * and fills two flat index-to-sound-ID maps. The pool's load-complete listener counts the
 * callbacks and sends progress and completion. All status reaches UiHandler on the main looper,
 * which shows or dismisses a progress dialog on the listener, a MainActivity. Play calls made
 * before loading read 0 from the maps for unloaded keys.
 */
package app.audio.player;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.Toast;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.MainActivity;
import com.lorleria.easypiano.music.songs.tools.zone.R;

import app.audio.callback.SoundLoadListener;
import app.audio.model.SoundBank;
import app.audio.model.SoundEvent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoundPlayer {
    /**
     * Shared instance that getInstance creates and returns.
     */
    public static SoundPlayer instance;

    /**
     * Instrument ordinal 0 plays a drum and 1 plays a piano key; any other ordinal plays nothing.
     */
    public void playSoundEvent(SoundEvent soundEvent) {
        switch (soundEvent.instrument.ordinal()) {
            case 0:
                playDrum(soundEvent.group, soundEvent.key);
                break;
            case 1:
                playPiano(soundEvent.group, soundEvent.key);
                break;

        }
    }

    /**
     * Builds the handler on the main looper, so messages sent from the executor thread are handled
     * on the UI thread.
     */
    @SuppressWarnings("deprecation")
    public SoundPlayer(Context context, SoundLoadListener listener, int maxStream) {
        this.context = context;
        this.listener = listener;
        this.handler = new UiHandler(context.getMainLooper());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = (new AudioAttributes.Builder()).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build();
            this.soundPool = (new SoundPool.Builder()).setMaxStreams(maxStream).setAudioAttributes(audioAttributes).build();
        } else {
            this.soundPool = new SoundPool(maxStream, AudioManager.STREAM_MUSIC, 1);
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Double-checked creation that also rebuilds the instance when its pool is null; listener and
     * maxStream are ignored once an instance exists.
     */
    public static SoundPlayer getInstance(Context context, SoundLoadListener listener, int maxStream) {
        if (instance == null || instance.soundPool == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null || instance.soundPool == null) {
                    instance = new SoundPlayer(context, listener, maxStream);
                }
            }
        }

        return instance;
    }

    /**
     * Runs the load loop off the calling thread.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    public Context context;
    public SoundPool soundPool;
    public AudioManager audioManager;
    /**
     * Flat piano index, counted across all rows of the bank, mapped to a SoundPool ID;
     * drumSoundIds works the same way for drums.
     */
    public SparseIntArray noteSoundIds = new SparseIntArray();
    public SparseIntArray drumSoundIds = new SparseIntArray();
    /**
     * loading and loaded together make loadSongs run at most once until a failure resets loading.
     */
    public boolean loaded = false;
    public boolean loading = false;
    public int firstNoteSoundId = -1;
    public int maxDrumSoundId = -1;
    public SoundLoadListener listener;
    public Handler handler;
    /**
     * Counts load-complete callbacks for pianos and drums together, whatever their status.
     */
    public int loadedCount;
    /**
     * Time of the last progress message, used to send progress at most once every 500 ms.
     */
    public long lastProgressTime;

    public void loadSongs(SoundBank sounds) throws Exception {
        if (this.soundPool == null) {
            throw new Exception("\nPlease initialize SoundPool");
        }

        // A null bank, or a load that is running or done, returns without any message.
        if (sounds == null || this.loading || this.loaded) {
            return;
        }
        loading = true;
        // The 88th callback marks completion whatever the bank's total. Earlier callbacks send
        // throttled progress, for example 44 of 88 gives a rate of 0.5 and progress 50.
        soundPool.setOnLoadCompleteListener((soundPool, soundId, status) -> {
            loadedCount++;
            if (loadedCount == 88) {
                loaded = true;
                sendProgress(100);
                sendLoaded();
                // Starts the first piano sample at zero volume, looping forever at double rate.
                soundPool.play(noteSoundIds.get(0), 0, 0, 1, -1, 2.0f);
            } else {
                if (System.currentTimeMillis() - lastProgressTime >= 500) {
                    float rate = loadedCount / 88f;
                    int progress = (int) (rate * 100f);
                    sendProgress(progress);
                    lastProgressTime = System.currentTimeMillis();
                }
            }
        });
        // sendLoading is queued first, so the dialog exists before any loaded or error message
        // dismisses it, since the handler runs them in order.
        executor.execute(() -> {
                    sendLoading();
                    ArrayList<SoundEvent[]> pianos = sounds.getPianoSounds();

                    Exception ex = null;
                    // index keeps counting across rows: rows of 2 and 7 events give keys 0 to 8.
                    int index = 0;
                    pianoLoop:
                    for (int i = 0; i < pianos.size(); i++) {
                        SoundEvent[] row = pianos.get(i);
                        int j = row.length;
                        int k = 0;
                        while (k < j) {
                            SoundEvent evt = row[k];
                            try {
                                int id = this.soundPool.load(this.context, evt.getResId(), 1);
                                this.noteSoundIds.put(index, id);
                                if (this.firstNoteSoundId == -1)
                                    this.firstNoteSoundId = id;
                                index++;
                                k++;
                            } catch (Exception loadError) {
                                ex = loadError;
                                break pianoLoop;
                            }
                        }
                    }

                    if (ex == null) {
                        ArrayList<SoundEvent[]> drums = sounds.getDrumSounds();
                        // Drum keys restart at 0 in their own map.
                        index = 0;
                        drumLoop:
                        for (int i = 0; i < drums.size(); i++) {
                            SoundEvent[] row = drums.get(i);
                            int j = row.length;
                            int k = 0;

                            // The do-while exits at the row end, so it behaves like a plain for
                            // loop over the row.
                            do {
                                if (k >= j)
                                    break;
                                SoundEvent evt = row[k];
                                try {

                                    int soundId = this.soundPool.load(this.context, evt.getResId(), 1);
                                    this.drumSoundIds.put(index, soundId);
                                    ++index;
                                    if (soundId > this.maxDrumSoundId)
                                        this.maxDrumSoundId = soundId;
                                    k++;
                                } catch (Exception loadError) {
                                    ex = loadError;
                                    break drumLoop;
                                }

                            } while (true);
                        }

                        if (ex == null) {
                            // everything queued; completion is reported by the load listener
                            return;
                        }
                    }

                    // Only failures reach here; clearing loading lets a later loadSongs call
                    // retry, while loaded stays false.
                    loading = false;
                    sendError(ex);
                });
    }

    /**
     * Volume is the music stream level over its maximum, for example 7/15 gives about 0.47. A
     * muted stream gives 0, which is replaced by full volume.
     */
    public final void playSound(int id) {
        float volume = 1.0f;

        if (audioManager != null) {
            float volumeValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volume = volumeValue / maxVolume;
        }

        if (volume <= 0)
            volume = 1.0f;
        // Priority 1, no looping, normal playback rate.
        soundPool.play(id, volume, volume, 1, 0, 1.0f);
    }

    /**
     * Example: type 2 with key 3 gives 3 + 5 + 1 = 9 in drumSoundIds.
     */
    public final void playDrum(int type, int key) {
        if (type != 0) {
            // group 0 holds one sound, every further group five
            key += (type - 1) * 5 + 1;
        }

        int id = drumSoundIds.get(key);
        playSound(id);
    }

    /**
     * Example: type 2 with key 3 gives 3 + 7 + 2 = 12 in noteSoundIds.
     */
    public final void playPiano(int type, int key) {
        if (type != 0) {
            // group 0 holds two keys, every further group seven
            key += (type - 1) * 7 + 2;
        }

        int id = noteSoundIds.get(key);
        playSound(id);
    }

    /**
     * The what codes are 1 loading, 2 loaded, 3 error and 4 progress, and UiHandler switches on
     * them.
     */
    public void sendError(Exception ex) {
        Message message = Message.obtain(handler, 3, ex);
        handler.sendMessage(message);
    }

    public void sendLoaded() {
        handler.sendEmptyMessage(2);
    }

    public void sendProgress(int progress) {
        Message message = Message.obtain(handler, 4, progress);
        handler.sendMessage(message);
    }

    public void sendLoading() {
        handler.sendEmptyMessage(1);
    }

    /**
     * Casts the listener to MainActivity, so any other listener type throws ClassCastException
     * here.
     */
    public class UiHandler extends Handler {
        public UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            // With no listener every status message is dropped.
            if (listener == null) {
                return;
            }

            switch (message.what) {
                // Each loading message builds and shows a new non-cancelable dialog and stores it
                // on the activity.
                case 1:
                    MainActivity activity = (MainActivity) listener;
                    activity.progressDialog = new ProgressDialog(activity, R.style.MyTheme_ProgressDialog);
                    activity.progressDialog.setMessage("Please wait...");
                    activity.progressDialog.setIndeterminate(false);
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.show();
                    break;
                // Dismisses the dialog that message 1 created earlier on this same handler.
                case 2:
                    ((MainActivity) listener).progressDialog.dismiss();
                    break;
                case 3:
                    ((MainActivity) listener).progressDialog.dismiss();
                    Toast.makeText(((MainActivity) listener).getApplicationContext(), "loadPianoMusicError", Toast.LENGTH_SHORT).show();
                    break;
                // obj is the Integer boxed by sendProgress; progress is only logged.
                case 4:
                    int progress = (int) message.obj;
                    Log.e("TAG", "progress:" + progress);
                    break;
            }
        }
    }
}
