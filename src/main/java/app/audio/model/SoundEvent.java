package app.audio.model;

/**
 * One keyboard sample: which of SoundPlayer's maps plays it, its group and key there, and its raw
 * resource.
 */
public class SoundEvent {

    /** Ordinal 0 plays through SoundPlayer's drum map, 1 through its piano map. */
    public enum Instrument { DRUM, PIANO }

    public final Instrument instrument;
    public final int group;
    public final int key;
    public final int resId;

    public SoundEvent(Instrument instrument, int group, int key, int resId) {
        this.instrument = instrument;
        this.group = group;
        this.key = key;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
