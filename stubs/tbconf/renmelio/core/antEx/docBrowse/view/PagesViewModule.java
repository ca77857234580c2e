// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.antEx.docBrowse.view;

import android.content.Context;

/**
 * 页列表缩略图视图，每页一项。
 */
public class PagesViewModule extends ViewEditKit {

    public PagesViewModule(Context context) {
        super(context);
    }
}
