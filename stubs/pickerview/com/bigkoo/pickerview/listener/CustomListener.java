// Stand-in for Android-PickerView 3.x (Bigkoo; not served by any registry): minimal replacement written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the inflated custom picker layout (Builder.setLayoutRes) to set it up. */
public interface CustomListener {
    void customLayout(View v);
}
