package app.ringtone.model;

/**
 * One tone in a list: the title shown and the path of its file.
 */
public class RingtoneItem {

    public final String title;
    public final String path;

    public RingtoneItem(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
