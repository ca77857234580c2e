/*
 * Shows a paged, pull-to-refresh list of enterprise documents that are fetched through the hosting
 * DocumentActivity with category code 4. When the view is created, a creator requests page 1 at
 * once. Anyone else only asks the activity for department ids, and getCompanyDepartmentByPost
 * enables company loading when it is given a post whose department id is empty. Results come back
 * through update, which replaces the adapter's list on page 1 and appends to it on later pages.
 * Tapping a folder or the search bar replaces the activity's main container with a new fragment on
 * the back stack.
 */
package com.garvevik.xiaoyingschedule.document;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.entity.Post;
import com.garvevik.xiaoyingschedule.swipelayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DocumentCompanyFragment extends BasicOldFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, DocumentActivity.listChangeListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    DocumentActivity Act;
    LayoutInflater inflater;
    View v;
    ListView fileCompanyList;
    DocumentFileNormalAdapter fileNomalAdapter;
    List<Document> files = new ArrayList<>();
    TextView tv;
    private LinearLayout search;
    /**
     * One-based page number sent with every request; the page size is fixed at 10.
     */
    int pageIndex = 1;
    /**
     * Total item count given to the last update call; onLoad compares it against the shown and
     * requested items.
     */
    int TotalCount;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sort order sent with each request; when update receives a different value, paging restarts
     * at page 1.
     */
    int ordertype = 1;
    /**
     * Gates refresh and load-more. It is set only for a creator or when a post has an empty
     * department id; otherwise onRefresh and onLoad just stop their indicators.
     */
    private boolean isCompany;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Act = (DocumentActivity) getActivity();
        // Reset on each view creation because the fields outlive the view when the fragment comes
        // back from the back stack.
        pageIndex = 1;
        ordertype = 1;
        v = inflater.inflate(R.layout.fragment_document_comapny, container, false);
        initView();
        initEvent();
        // Must run after initEvent, which creates the adapter; pageIndex is 1 here, so the
        // adapter's list is replaced with this fragment's list.
        update(files, ordertype, TotalCount);
        if (Act.isCreator) {
            isCompany = true;
            Act.getEnterpriseDocument("", "", "", pageIndex, 10, ordertype, 0, 4);
        } else {
            Act.getDepartmentIds();
        }
        return v;
    }

    /**
     * Each post's department id must be non-null, since its length is read. The first post with an
     * empty id triggers one request and the loop stops, so several such posts still yield one
     * request; with none, nothing loads.
     */
    public void getCompanyDepartmentByPost(List<Post> posts) {
        for (Post post : posts) {
            if (post.getDepartmentId().length() == 0) {
                isCompany = true;
                Act.getEnterpriseDocument("", "", "", pageIndex, 10, ordertype, 0, 4);
                break;
            }
        }
    }

    public void update(List<Document> files, int ordertype, int TotalCount) {
        this.TotalCount = TotalCount;
        // Example: on page 3 with ordertype 1, a call with ordertype 2 resets pageIndex to 1, so
        // the new results replace the list instead of being appended.
        if (this.ordertype != ordertype) {
            pageIndex = 1;
            this.ordertype = ordertype;
        }
        if (pageIndex == 1) {
            fileNomalAdapter.setFiles(files);
        } else {
            fileNomalAdapter.addFiles(files);
        }
        fileNomalAdapter.notifyDataSetChanged();
    }

    private void initEvent() {
        fileNomalAdapter = new DocumentFileNormalAdapter(Act, files);
        fileCompanyList.setAdapter(fileNomalAdapter);
        fileCompanyList.setOnItemClickListener(this);
        search.setOnClickListener(this);
        tv.setText(getString(R.string.document_103));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setLoadNoFull(true);
        swipeRefreshLayout.setColor(R.color._fea000, R.color._fea000, R.color._fea000, R.color._fea000);
    }

    private void initView() {
        fileCompanyList = (ListView) v.findViewById(R.id.document_company_file_list);
        search = (LinearLayout) v.findViewById(R.id.custom_search_layout_ll);
        tv = (TextView) search.findViewById(R.id.custom_search_layout_tv);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.document_swipe);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_search_layout_ll:
                search();
                break;
            default:
                break;
        }
    }

    @Override
    public void onListchange(Document document, int type) {
        Act.refreshDocuments(document, fileNomalAdapter, type);
    }

    @Override
    public void onRefresh() {
        // The indicator is hidden at once, before any request is sent.
        swipeRefreshLayout.setRefreshing(false);
        if (isCompany) {
            pageIndex = 1;
            Act.getEnterpriseDocument("", "", "", pageIndex, 10, ordertype, 0, 4);
        }
    }

    @Override
    public void onLoad() {
        swipeRefreshLayout.setLoading(false);
        // More pages are requested only while the shown count and the requested pages are below
        // TotalCount.
        if (fileNomalAdapter.getCount() >= TotalCount || pageIndex * 10 >= TotalCount) {
        } else {
            // Example: TotalCount 25, page 2, 20 items shown: 20 < 25 on both checks, so page 3
            // (items 21 to 30) is requested; next time 30 >= 25 stops loading. pageIndex only
            // advances when isCompany is set.
            if (isCompany) {
                //没到总数
                pageIndex++;
                Act.getEnterpriseDocument("", "", "", pageIndex, 10, ordertype, 0, 4);
            }
        }

    }

    private void search() {
        Act.Ft = Act.fragmentManager.beginTransaction();
        // Added to the back stack so Back returns to this list; the transaction is kept in the
        // activity's shared Ft field.
        Act.Ft.addToBackStack(null);
        Act.Ft.replace(R.id.main_activity_container, new DocumentSearchFragment(), "DocumentSearchFragment");
        Act.Ft.commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.document_company_file_list:
                // Only entries of type 0 open; other entries ignore taps. Code 4 is passed on,
                // matching the category used for this list's requests.
                if (fileNomalAdapter.getFiles().get(position).getType() == 0) {
                    next(fileNomalAdapter.getFiles().get(position), 4);
                }
                break;
            default:
                break;
        }
    }

    private void next(Document folder, int documentType) {
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.addToBackStack(null);
        Act.Ft.replace(R.id.main_activity_container, new DocumentNextFolderFragment(folder, documentType), "DocumentNextFolderFragment");
        Act.Ft.commit();
    }
}
