/*
 * Lays a flat list out as one header row per section, followed by that section's
 * getCountForSection item rows. Each position method walks the sections from 0 and adds count+1
 * per section, so each call is linear in the number of sections. getView, getItem and getItemId
 * split a position into (section, inSection) and hand off to the abstract per-section methods,
 * with inSection -1 meaning the header. Headers and items get separate view types, so their views
 * are recycled apart.
 */
package com.garvevik.xiaoyingschedule.customview.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter for a list made of sections: each section is a header row followed by its item rows.
 * Subclasses describe the sections; this class maps flat list positions to (section, position).
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // +1 for the header row. For example, sections of 2 and 0 items give 3 + 1 = 4 rows.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // Header rows have no item.
        return inSection < 0 ? null : getItem(section, inSection);
    }

    @Override
    public long getItemId(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        // A header row's id is its section index.
        return inSection < 0 ? section : getItemId(section, inSection);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, inSection, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both TYPE_HEADER and TYPE_ITEM.
        return 2;
    }

    /**
     * Section that the flat list position belongs to (its header or one of its items).
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        int sectionCount = getSectionCount();
        for (int section = 0; section < sectionCount; section++) {
            // end is exclusive. With section sizes 2 and 0, section 0 covers positions 0..2 and
            // section 1 covers position 3.
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                return section;
            }
            start = end;
        }
        // A position past the end maps to the last section, or to 0 when there are no sections.
        return Math.max(0, sectionCount - 1);
    }

    /**
     * Position of the item inside its section, or -1 for the section header.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                // The row at start is the header and gives -1. For example, position 2 with start
                // 0 gives 1, the second item.
                return position - start - 1;
            }
            start = end;
        }
        // Positions past the end also give -1, so isSectionHeader is true there.
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    /**
     * Flat list position of the section's header.
     */
    public int getPositionForSection(int section) {
        int position = 0;
        // A section past the count stops at the total row count. With sizes 2 and 0, section 1
        // gives 3.
        for (int i = 0; i < section && i < getSectionCount(); i++) {
            position += getCountForSection(i) + 1;
        }
        return position;
    }
}
