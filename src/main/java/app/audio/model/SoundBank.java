package app.audio.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * The 88 samples of one sound set, grouped as SoundPlayer's offsets expect. The white keys (A0 to
 * C8) go to the piano map: two in group 0, seven in each of groups 1 to 7, one in group 8. The
 * black keys go to the drum map: one in group 0, five in each of groups 1 to 7.
 */
public class SoundBank {
    /** Sample name prefixes by the stored "sound_count": 0 and 1 piano, 2 orchestra, 3 guitar, 4 trumpet. */
    public static final String[] SETS = {"piano", "piano", "orchestra", "guitar", "trumpet"};
    /** Semitones above C of the white and the black keys of one octave. */
    public static final int[] WHITE_STEPS = {0, 2, 4, 5, 7, 9, 11};
    public static final int[] BLACK_STEPS = {1, 3, 6, 8, 10};

    public final ArrayList<SoundEvent[]> pianoSounds = new ArrayList<>();
    public final ArrayList<SoundEvent[]> drumSounds = new ArrayList<>();

    public SoundBank(Context context, int soundSet) {
        String prefix = SETS[soundSet >= 1 && soundSet < SETS.length ? soundSet : 0];
        // Key numbers count from A0 = 1 to C8 = 88; each group from 1 on starts at a C.
        for (int group = 0; group <= 8; group++) {
            int[] whiteNotes = group == 0 ? new int[]{1, 3} : group == 8 ? new int[]{88} : notes(group, WHITE_STEPS);
            int[] blackNotes = group == 0 ? new int[]{2} : group == 8 ? new int[0] : notes(group, BLACK_STEPS);
            pianoSounds.add(events(context, prefix, SoundEvent.Instrument.PIANO, group, whiteNotes));
            if (blackNotes.length > 0) {
                drumSounds.add(events(context, prefix, SoundEvent.Instrument.DRUM, group, blackNotes));
            }
        }
    }

    private static int[] notes(int group, int[] steps) {
        int[] notes = new int[steps.length];
        for (int i = 0; i < steps.length; i++) {
            notes[i] = 4 + 12 * (group - 1) + steps[i];
        }
        return notes;
    }

    private static SoundEvent[] events(Context context, String prefix, SoundEvent.Instrument instrument, int group, int[] notes) {
        SoundEvent[] row = new SoundEvent[notes.length];
        for (int key = 0; key < notes.length; key++) {
            String name = String.format("%s_%02d", prefix, notes[key]);
            int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            row[key] = new SoundEvent(instrument, group, key, resId);
        }
        return row;
    }

    public ArrayList<SoundEvent[]> getPianoSounds() {
        return pianoSounds;
    }

    public ArrayList<SoundEvent[]> getDrumSounds() {
        return drumSounds;
    }
}
