package com.lorleria.easypiano.music.songs.tools.zone.Activities;

import app.audio.player.SoundPlayer;

/**
 * Frees the shared SoundPlayer's pool when an instrument screen closes; the next keyboard builds a
 * new player and loads its samples again.
 */
public class SoundCleanup {

    public static void release() {
        SoundPlayer player = SoundPlayer.instance;
        if (player != null && player.soundPool != null) {
            player.soundPool.release();
            player.soundPool = null;
        }
    }
}
