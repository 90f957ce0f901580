/*
 * Plain mutable holder for a sound's numeric id, display name and path.
 */
package app.audio.player;

public class SoundItem {
    public int id;
    public String name;
    public String path;

    public SoundItem() {
    }
}
