// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.interfacekit;

/**
 * 文档标注模块。
 */
public interface ITBUIAntModuleKit {

    /** 旋转应用共享内容，rotation 取 0、90、180、270 */
    void rotateAS(int rotation);
}
