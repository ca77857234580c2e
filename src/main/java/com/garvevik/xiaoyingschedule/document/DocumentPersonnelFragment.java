/*
 * Shows the top level of the personal documents. Each page of 10 rows is requested from the
 * hosting DocumentActivity with an empty folder id. Results come back through update, which
 * replaces the list for page 1 and appends later pages, and pull-to-refresh and load-more adjust
 * pageIndex against TotalCount. Tapping a folder pushes a DocumentNextFolderFragment with type 6,
 * and the search bar pushes a DocumentSearchFragment, both replacing the activity container on the
 * back stack.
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
import com.garvevik.xiaoyingschedule.swipelayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DocumentPersonnelFragment extends BasicOldFragment implements View.OnClickListener, DocumentActivity.listChangeListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    DocumentActivity Act;
    View v;
    ListView fileCompanyList;
    TextView tv;
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout search;
    List<Document> files = new ArrayList<>();
    DocumentFileNormalAdapter fileNomalAdapter;
    int TotalCount;
    int pageIndex = 1;
    int ordertype = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paging and sort order start over each time the view is built, including on return from
        // the back stack, so the first response replaces the list.
        pageIndex = 1;
        ordertype = 1;
        // Act is taken here and not in onCreate, so it is only set once a view has been built.
        Act = (DocumentActivity) getActivity();
        v = inflater.inflate(R.layout.fragment_document_comapny, container, false);
        initView();
        initEvent();
        // Binds rows this instance already holds to the new adapter until the fresh request
        // returns.
        update(files, ordertype, TotalCount);
        // An empty folder id asks for the top level of the personal documents, page 1 with 10
        // rows.
        Act.getPersonnelDocument("", "", "", pageIndex, 10, ordertype, 0);
        return v;
    }

    /**
     * When the sort order changes, paging restarts at page 1 and the list is replaced. Otherwise
     * page 1 replaces the list and later pages are appended to it.
     */
    public void update(List<Document> files, int ordertype, int TotalCount) {
        this.TotalCount = TotalCount;
        if (this.ordertype != ordertype) {
            pageIndex = 1;
            this.ordertype = ordertype;
        }
        if (pageIndex == 1)
            fileNomalAdapter.setFiles(files);
        else
            fileNomalAdapter.addFiles(files);
        fileNomalAdapter.notifyDataSetChanged();
    }

    private void initEvent() {
        fileNomalAdapter = new DocumentFileNormalAdapter(Act, files);
        fileCompanyList.setAdapter(fileNomalAdapter);
        fileCompanyList.setOnItemClickListener(this);
        search.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setLoadNoFull(true);
        swipeRefreshLayout.setColor(R.color._fea000, R.color._fea000, R.color._fea000, R.color._fea000);
    }

    private void initView() {
        fileCompanyList = (ListView) v.findViewById(R.id.document_company_file_list);
        search = (LinearLayout) v.findViewById(R.id.custom_search_layout_ll);
        tv = (TextView) search.findViewById(R.id.custom_search_layout_tv);
        tv.setText(getString(R.string.document_103));
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.document_swipe);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_search_layout_ll:
                //搜索
                search();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.document_company_file_list:
                //文件夹进入下级,类型6为个人文档
                if (fileNomalAdapter.getFiles().get(position).getType() == 0)
                    next(fileNomalAdapter.getFiles().get(position), 6);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden immediately. Resetting pageIndex to 1 makes the response replace
        // the list.
        swipeRefreshLayout.setRefreshing(false);
        pageIndex = 1;
        Act.getPersonnelDocument("", "", "", pageIndex, 10, ordertype, 0);
    }

    @Override
    public void onLoad() {
        swipeRefreshLayout.setLoading(false);
        // All rows are loaded once the count or the requested pages reach TotalCount, for example
        // 30 of 30. Otherwise the next page is requested.
        if (fileNomalAdapter.getCount() >= TotalCount || pageIndex * 10 >= TotalCount) {
            return;
        } else {
            // pageIndex is raised before the request, so update appends the response instead of
            // replacing the list.
            pageIndex += 1;
            Act.getPersonnelDocument("", "", "", pageIndex, 10, ordertype, 0);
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
        // Hands the changed document and change type to the activity, which updates this
        // fragment's adapter.
        Act.refreshDocuments(document, fileNomalAdapter, type);
    }

    private void search() {
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.addToBackStack(null);
        Act.Ft.replace(R.id.main_activity_container, new DocumentSearchFragment(), "DocumentSearchFragment");
        Act.Ft.commit();
    }
}
