// Stand-in for Android-PickerView 3.x (Bigkoo; not served by any registry): minimal replacement written from the app's calls.
package com.bigkoo.pickerview.adapter;

/** Items of a WheelView. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
