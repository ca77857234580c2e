// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.antEx.listener;

/**
 * 文档数或页数发生变化的回调。
 */
public interface ITBAntDocChangeListener {

    boolean TBAntDocChange_OnAntDocOrPageCountChange();
}
