// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.listener;

/**
 * 会场同步回调：某个模块（白板、图片等）被显示或关闭。
 */
public interface ITBUIConfSYNCListener {

    void TbConfNotification_showModule(int dwModuleType, boolean bIsShow, boolean bCloseAll);
}
