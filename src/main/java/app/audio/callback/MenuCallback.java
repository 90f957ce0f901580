/*
 * Empty marker interface in the audio callback package; it declares no methods.
 */
package app.audio.callback;

public interface MenuCallback {
}
