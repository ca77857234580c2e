// Stand-in for RongCloud Push 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.push.notification;

/**
 * A push notification handed to PushMessageReceiver. The app reads none of its fields.
 */
public class PushNotificationMessage {
}
