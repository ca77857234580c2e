/*
 * Filters a shared list of company tree entries by name as the search text changes, and shows the
 * matches through a StructurePersonChooseAdapter. setTrees must supply the source list before
 * searching, because each keystroke scans it.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.garvevik.xiaoyingschedule.entity.CompanyAllTree;

import java.util.ArrayList;
import java.util.List;

public class ColleagueSearchActivity extends BaseSearchActivity {

    /**
     * Static, so every instance searches the same list until setTrees replaces it.
     */
    static List<CompanyAllTree.CompanyTree> trees = new ArrayList<>();

    List<CompanyAllTree.CompanyTree> searchTrees = new ArrayList<>();

    private StructurePersonChooseAdapter adapter;

    public static void setTrees(List<CompanyAllTree.CompanyTree> list) {
        trees = list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setHint("搜索");
        searchTypeTv.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new StructurePersonChooseAdapter(searchTrees, this);
        }
        lv.setAdapter(adapter);
    }

    @Override
    protected void onChangeText(String newText) {
        searchTrees.clear();
        // Empty text leaves the results cleared, and the no-content view keeps whatever visibility
        // it had.
        if (newText.length() != 0) {
            for (CompanyAllTree.CompanyTree tree : trees) {
                // Case-sensitive substring match: "an" matches "Hannah" but not "Andy".
                if (tree.getName().contains(newText)) {
                    searchTrees.add(tree);
                }
            }
            if (searchTrees.size() == 0) {
                setNoContentVisible(View.VISIBLE);
            } else {
                setNoContentVisible(View.GONE);
            }
        }
        adapter.setList(searchTrees);
        adapter.notifyDataSetChanged();
    }
}
