// Stand-in for Android-PickerView 3.x (Bigkoo; not served by any registry): minimal replacement written from the app's calls.
package com.bigkoo.pickerview.model;

/** Item of a picker that supplies its own display text. */
public interface IPickerViewData {
    String getPickerViewText();
}
