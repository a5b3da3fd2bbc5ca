package entertainment.photocallerscreen.broadcast;

import android.service.notification.NotificationListenerService;

/**
 * The notification listener. With its access granted, the overlay may reach the telecom media
 * session through getActiveSessions to answer a call.
 */
public class Harry_Fullscreen_Id_ServiceDemo extends NotificationListenerService {
}
