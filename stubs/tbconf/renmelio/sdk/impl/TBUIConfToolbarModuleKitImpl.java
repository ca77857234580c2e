// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.impl;

/**
 * 会控工具栏。替身没有工具栏界面，文档数变化无需刷新。
 */
public final class TBUIConfToolbarModuleKitImpl {

    public void TBAntDocChange_OnAntDocOrPageCountChange() {
    }
}
