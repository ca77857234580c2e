// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.listener;

/**
 * 共享文档的增删回调。模块类型 2 为白板。
 */
public interface ITBAntDocListener {

    boolean TbAntSink_OnAntDocAdd(int nModuleType, int nDocId);

    boolean TbAntSink_OnAntDocDel(int nModuleType, int nDocId);
}
