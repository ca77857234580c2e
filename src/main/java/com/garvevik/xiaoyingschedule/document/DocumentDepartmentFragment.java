/*
 * Shows a paged, pull-to-refresh list of department documents with category code 5, using the same
 * layout as the company list. A creator, or a user with any post whose department id is empty,
 * requests "ALL". Anyone else requests the department ids of their posts joined with commas. The
 * posts are stored in Act.posts so load-more can rebuild the same query. update replaces the
 * adapter's list on page 1 and appends later pages.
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

public class DocumentDepartmentFragment extends BasicOldFragment implements View.OnClickListener
        , DocumentActivity.listChangeListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    DocumentActivity Act;
    LayoutInflater inflater;
    View v;
    ListView filedepartmentList;
    DocumentFileNormalAdapter fileNomalAdapter;
    List<Document> files = new ArrayList<>();
    int pageIndex;
    int TotalCount;
    TextView tv;
    private LinearLayout search;
    SwipeRefreshLayout swipeRefreshLayout;
    int ordertype;
    /**
     * Set when a post has an empty department id; it lets onRefresh request "ALL" directly instead
     * of looking up posts again.
     */
    private boolean isCompanyEmployee;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Act is assigned here, before onCreateView reads Act.isCreator.
        Act = (DocumentActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pageIndex = 1;
        ordertype = 1;
        v = inflater.inflate(R.layout.fragment_document_comapny, container, false);
        initView();
        initEvent();
        update(files, ordertype, TotalCount);
        if (Act.isCreator) {
            Act.getEnterpriseDocument("", "ALL", "", pageIndex, 10, ordertype, 0, 5);
        } else {
            Act.getDepartmentIds();
        }
        return v;
    }

    /**
     * The ordertype parameter shadows the field and is what gets sent. Example: posts with ids "a"
     * and "b" build ",a,b", which is sent as "a,b". An empty id at any position sends "ALL"
     * instead and returns, even after earlier ids were appended.
     */
    public void getDepartmentDocumentByPost(List<Post> posts, int ordertype) {
        // Stored so onLoad can rebuild the request from the same posts.
        Act.posts = posts;
        if (!Act.isCreator) {
            String departmentIdsString = "";
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i).getDepartmentId().length() == 0) {
                    isCompanyEmployee = true;
                    Act.getEnterpriseDocument("", "ALL", "", pageIndex, 10, ordertype, 0, 5);
                    return;
                }
                departmentIdsString = departmentIdsString + "," + posts.get(i).getDepartmentId();
            }
            // Skips the request when there are no posts; substring(1) drops the leading comma.
            if (departmentIdsString.length() > 0) {
                String departmentIds = departmentIdsString.substring(1);
                Act.getEnterpriseDocument("", departmentIds, "", pageIndex, 10, ordertype, 0, 5);
            }
        } else {
            Act.getEnterpriseDocument("", "ALL", "", pageIndex, 10, ordertype, 0, 5);
        }
    }

    public void update(List<Document> files, int ordertype, int TotalCount) {
        this.TotalCount = TotalCount;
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
        filedepartmentList.setAdapter(fileNomalAdapter);
        filedepartmentList.setOnItemClickListener(this);
        search.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setLoadNoFull(true);
        swipeRefreshLayout.setColor(R.color._fea000, R.color._fea000, R.color._fea000, R.color._fea000);
    }

    private void initView() {
        filedepartmentList = (ListView) v.findViewById(R.id.document_company_file_list);
        search = (LinearLayout) v.findViewById(R.id.custom_search_layout_ll);
        tv = (TextView) search.findViewById(R.id.custom_search_layout_tv);
        tv.setText(getString(R.string.document_103));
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.document_company_file_list:
                // Only entries of type 0 open; code 5 is passed on, matching this list's request
                // category.
                if (fileNomalAdapter.getFiles().get(position).getType() == 0) {
                    next(fileNomalAdapter.getFiles().get(position), 5);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        pageIndex = 1;
        // A non-creator who is not a company employee restarts from getDepartmentIds, so the post
        // list is looked up again.
        if (Act.isCreator || isCompanyEmployee) {
            Act.getEnterpriseDocument("", "ALL", "", pageIndex, 10, ordertype, 0, 5);
        } else {
            Act.getDepartmentIds();
        }
    }

    @Override
    public void onLoad() {
        swipeRefreshLayout.setLoading(false);
        // Loading stops when the shown count or the requested pages reach TotalCount.
        if (fileNomalAdapter.getCount() >= TotalCount || pageIndex * 10 >= TotalCount) {
        } else {
            //没到总数
            pageIndex++;
            // pageIndex is advanced before either branch, so both request the next page. Example:
            // TotalCount 15 with 10 shown moves to page 2; then 20 >= 15 stops loading.
            // Non-creators rebuild the id list from Act.posts, so Act.posts must already be set.
            if (Act.isCreator) {
                Act.getEnterpriseDocument("", "ALL", "", pageIndex, 10, ordertype, 0, 5);
            }else {
                getDepartmentDocumentByPost(Act.posts, ordertype);
            }
        }
    }

    private void next(Document folder, int documentType) {
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.addToBackStack(null);
        Act.Ft.replace(R.id.main_activity_container, new DocumentNextFolderFragment(folder, documentType), "DocumentNextFolderFragment");
        Act.Ft.commit();
    }

    @Override
    public void onListchange(Document document, int type) {
        Act.refreshDocuments(document, fileNomalAdapter, type);
    }

    private void search() {
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.addToBackStack(null);
        Act.Ft.replace(R.id.main_activity_container, new DocumentSearchFragment(), "DocumentSearchFragment");
        Act.Ft.commit();
    }
}
