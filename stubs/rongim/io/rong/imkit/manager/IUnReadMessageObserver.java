// Stand-in for RongCloud IMKit 2.x (not served by any registry): minimal replacement written from the app's calls.
package io.rong.imkit.manager;

/**
 * Told the total unread count of the conversation types it was registered for.
 */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
