/*
 * Mutable song descriptor whose name, path and category start as empty strings rather than null.
 */
package app.ui.dialog;

public class SongInfo {
    public String name;
    public String path;
    public String category;

    public SongInfo() {
        this.name = "";
        this.path = "";
        this.category = "";
    }
}
