// Stand-in for DragPointView (javonlee; not served by any registry): minimal replacement written from the app's calls.
package com.javonlee.dragpointview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Base of the draggable badge views. */
public abstract class AbsDragPointView extends TextView {
    public AbsDragPointView(Context context) {
        super(context);
    }

    public AbsDragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
