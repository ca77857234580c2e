// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.interfacekit;

import android.view.View;
import android.view.ViewGroup;

import renmelio.sdk.listener.ITBUIASModuleKitListener;

/**
 * 应用共享（屏幕共享）模块。
 */
public interface ITBUIASModuleKit {

    void setAppShareViewParentView(ViewGroup parentView);

    View getAppShareView();

    void setITBUIASModuleKitListener(ITBUIASModuleKitListener asModuleKitListener);

    void rotateContentView(int rotation);
}
