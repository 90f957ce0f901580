package app.piano.keyboard.sound.audio.core.engine.piano;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.audio.callback.ActivityCallback;
import app.audio.callback.MenuCallback;
import app.audio.callback.SoundLoadListener;
import app.audio.model.SoundBank;
import app.audio.model.SoundEvent;
import app.audio.player.SoundPlayer;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.SoundCleanup;

import java.util.ArrayList;
import java.util.List;

/**
 * The 88-key keyboard, wider than the screen: 52 white keys (A0 to C8) and 36 black ones. The seek
 * bar scrolls it, and a touched key shows pressed and plays its sample from the shared SoundPlayer.
 */
public class PianoView extends View {
    /** Colour of a pressed key for each stored theme "count", as the seek bar backgrounds. */
    public static final int[] PRESSED_COLORS = {0xFF808080, 0xFF2196F3, 0xFFF44336, 0xFFFFEB3B, 0xFFE91E63, 0xFF4CAF50};
    /** White keys shown across the screen at once. */
    public static final int VISIBLE_WHITE_KEYS = 14;
    /** Within groups 1 to 7, the white key (counted from C) that each black key follows. */
    public static final int[] BLACK_AFTER_WHITE = {0, 1, 3, 4, 5};

    public static class Key {
        public final SoundEvent event;
        public final RectF rect = new RectF();
        public boolean pressed;

        public Key(SoundEvent event) {
            this.event = event;
        }
    }

    public final List<Key> whiteKeys = new ArrayList<>();
    public final List<Key> blackKeys = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int pressedColor;
    public final int soundSet;
    public int maxStream = 10;
    public MenuCallback pianoListener;
    public ActivityCallback autoPlayListener;
    public SoundLoadListener loadAudioListener;
    public SoundPlayer player;
    public float whiteKeyWidth;
    public int progress;

    public PianoView(Context context) {
        super(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int theme = prefs.getInt("count", 0);
        pressedColor = PRESSED_COLORS[theme >= 0 && theme < PRESSED_COLORS.length ? theme : 0];
        soundSet = prefs.getInt("sound_count", 0);
    }

    public void setSoundPoolMaxStream(int maxStream) {
        this.maxStream = maxStream;
    }

    public void setPianoListener(MenuCallback listener) {
        this.pianoListener = listener;
    }

    public void setAutoPlayListener(ActivityCallback listener) {
        this.autoPlayListener = listener;
    }

    public void setLoadAudioListener(SoundLoadListener listener) {
        this.loadAudioListener = listener;
    }

    public int getLayoutWidth() {
        return getWidth();
    }

    public int getPianoWidth() {
        return (int) (whiteKeyWidth * whiteKeys.size());
    }

    /** Scrolls the keyboard: 0 shows its left end, 100 its right end. */
    public void setProgress(int progress) {
        this.progress = progress;
        scrollTo(Math.max(0, getPianoWidth() - getLayoutWidth()) * progress / 100, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (player == null) {
            // The listeners are set by now; the bank is loaded once into the shared player.
            SoundBank bank = new SoundBank(getContext(), soundSet);
            for (SoundEvent[] row : bank.getPianoSounds()) {
                for (SoundEvent event : row) {
                    whiteKeys.add(new Key(event));
                }
            }
            for (SoundEvent[] row : bank.getDrumSounds()) {
                for (SoundEvent event : row) {
                    blackKeys.add(new Key(event));
                }
            }
            player = SoundPlayer.getInstance(getContext(), loadAudioListener, maxStream);
            try {
                player.loadSongs(bank);
            } catch (Exception e) {
                Log.e("PianoView", "loadSongs failed", e);
            }
        }
        int height = bottom - top;
        whiteKeyWidth = (right - left) / (float) VISIBLE_WHITE_KEYS;
        for (int i = 0; i < whiteKeys.size(); i++) {
            whiteKeys.get(i).rect.set(i * whiteKeyWidth, 0, (i + 1) * whiteKeyWidth, height);
        }
        float blackWidth = whiteKeyWidth * 0.6f;
        for (Key key : blackKeys) {
            int white = key.event.group == 0 ? 0 : 2 + 7 * (key.event.group - 1) + BLACK_AFTER_WHITE[key.event.key];
            float center = (white + 1) * whiteKeyWidth;
            key.rect.set(center - blackWidth / 2, 0, center + blackWidth / 2, height * 0.6f);
        }
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Key key : whiteKeys) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(key.pressed ? pressedColor : Color.WHITE);
            canvas.drawRect(key.rect, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(key.rect, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Key key : blackKeys) {
            paint.setColor(key.pressed ? pressedColor : Color.BLACK);
            canvas.drawRect(key.rect, paint);
        }
    }

    /** The key under a point of the whole keyboard; black keys lie on top of the white ones. */
    public Key keyAt(float x, float y) {
        for (Key key : blackKeys) {
            if (key.rect.contains(x, y)) return key;
        }
        for (Key key : whiteKeys) {
            if (key.rect.contains(x, y)) return key;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                int index = event.getActionIndex();
                Key key = keyAt(event.getX(index) + getScrollX(), event.getY(index));
                if (key != null) {
                    key.pressed = true;
                    player.playSoundEvent(key.event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (Key k : whiteKeys) k.pressed = false;
                for (Key k : blackKeys) k.pressed = false;
                break;
        }
        invalidate();
        return true;
    }

    /** Frees the shared player's pool, so the next keyboard loads its sound set afresh. */
    public void release() {
        SoundCleanup.release();
    }
}
