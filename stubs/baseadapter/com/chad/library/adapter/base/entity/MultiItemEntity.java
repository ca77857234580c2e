// Stand-in for BaseRecyclerViewAdapterHelper 2.x (CymChad; not served by any registry): minimal replacement written from the app's calls.
package com.chad.library.adapter.base.entity;

/** Item that tells which row type it is. */
public interface MultiItemEntity {
    int getItemType();
}
