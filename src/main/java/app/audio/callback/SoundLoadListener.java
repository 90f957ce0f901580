/*
 * Empty interface; SoundPlayer holds one and casts it to MainActivity when it handles load
 * messages.
 */
package app.audio.callback;

public interface SoundLoadListener {
}
