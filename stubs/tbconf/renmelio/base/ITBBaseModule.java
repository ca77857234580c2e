// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.base;

/**
 * 标记接口：SDK 内部可以创建和初始化的功能模块。
 */
public interface ITBBaseModule {
}
