package app.ringtone.listener.callback;

/**
 * A screen with its own back handling.
 */
public interface BackPressHandler {
    void onBackPressed();
}
