// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.listener;

/**
 * 应用共享模块回调。
 */
public interface ITBUIASModuleKitListener {

    /**
     * 应用共享内容被部分遮挡时询问；返回 true 表示监听方已经处理该视图
     */
    boolean ITBUIASModuleKitListener_OnAsAntASContentPartialHiding();
}
