// Stand-in for Android-PickerView 3.x (Bigkoo; not served by any registry): minimal replacement written from the app's calls.
package com.bigkoo.pickerview.listener;

/** Told by a WheelView when the user has moved it to another item. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
