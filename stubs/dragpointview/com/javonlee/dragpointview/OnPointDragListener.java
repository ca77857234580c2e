// Stand-in for DragPointView (javonlee; not served by any registry): minimal replacement written from the app's calls.
package com.javonlee.dragpointview;

import com.javonlee.dragpointview.view.AbsDragPointView;

/** Told when a drag point is pulled off (removal start / end) or snaps back. */
public interface OnPointDragListener {
    void onRemoveStart(AbsDragPointView view);

    void onRemoveEnd(AbsDragPointView view);

    void onRecovery(AbsDragPointView view);
}
