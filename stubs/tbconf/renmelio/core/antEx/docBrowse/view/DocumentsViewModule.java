// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.antEx.docBrowse.view;

import android.content.Context;

/**
 * 文档列表缩略图视图，每个文档一项。
 */
public class DocumentsViewModule extends ViewEditKit {

    public DocumentsViewModule(Context context) {
        super(context);
    }
}
