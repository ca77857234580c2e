/*
 * Shows the contents of one subfolder, with a new instance on the back stack for each level
 * opened. When created, it adds its folder to the activity's pathDocuments; the return view
 * removes that folder and pops the back stack. Each page of 10 rows is requested from the hosting
 * DocumentActivity, through the personal call for type 6 and the enterprise call otherwise. The
 * results come back through update, which replaces the list for page 1 and appends for later
 * pages. Pull-to-refresh restarts at page 1, and loading more advances pageIndex until TotalCount
 * is reached.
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

public class DocumentNextFolderFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener, DocumentActivity.listChangeListener, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener {

    DocumentActivity Act;
    TextView tv;
    private SwipeRefreshLayout swipeRefreshLayout;
    View v;
    ListView fileCompanyList;
    private LinearLayout search;
    List<Document> files = new ArrayList<>();
    DocumentFileNormalAdapter fileNomalAdapter;
    /**
     * Total number of rows on the server for this folder, as last passed to update. onLoad
     * compares against it to stop paging.
     */
    int TotalCount;

    /**
     * 6 selects the personal-document calls; any other value is passed to the enterprise call as
     * its type.
     */
    int documentType = -1;
    int pageIndex = 1;
    int ordertype = 1;
    Document folder;//点击进入下级文件夹时添加,last文件夹 数据从adapter获取  折叠时 弹出此文件夹

    public DocumentNextFolderFragment() {
    }

    /**
     * Folder and type travel in the arguments bundle, which onCreate reads back. This constructor
     * always sets them, so getArguments is non-null for instances made here.
     */
    public DocumentNextFolderFragment(Document folder, int documentType) {
        super();
        Bundle bundle = new Bundle();
        bundle.putSerializable("folder", folder);
        bundle.putInt("documentType", documentType);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Act = (DocumentActivity) getActivity();
        folder = (Document) getArguments().getSerializable("folder");
        documentType = getArguments().getInt("documentType");
        // onCreate runs once per instance and not on each view rebuild, so returning to this level
        // from a deeper one does not add the folder again.
        Act.pathDocuments.add(folder);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both counters are reset on every view build, so the next response replaces the list
        // instead of appending to it.
        pageIndex = 1;
        ordertype = 1;
        v = inflater.inflate(R.layout.fragment_document_comapny, container, false);
        initView();
        initEvent();
        // Binds whatever files and TotalCount this instance already holds to the new adapter
        // before the fresh request returns.
        update(files, ordertype, TotalCount);

        setTopAndBottom();
        // Only the enterprise call carries ordertype here; the personal call passes 0 in that
        // position.
        if (documentType == 6) {//个人文档
            Act.getPersonnelDocument(folder.getId(), "", "", pageIndex, 10, 0, 0);
        } else
            Act.getEnterpriseDocument(folder.getId(), "", "", pageIndex, 10, 0, 0, documentType);
        return v;
    }

    private void setTopAndBottom() {
        Act.titleOnBar.setText(folder.getName());
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopTextOnBar.setVisibility(View.GONE);
        Act.rightTopImage.setVisibility(View.VISIBLE);
        Act.rightTopText.setVisibility(View.GONE);

    }

    /**
     * Receives a page of results. When the sort order differs from the current one, paging
     * restarts: with pageIndex 3 and ordertype changing from 1 to 2, pageIndex becomes 1 and the
     * list is replaced rather than extended.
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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_search_layout_ll://点击搜索跳转
                search();
                break;
            case R.id.return_button:
                // List.remove(Object) drops the first entry equal to this folder, not necessarily
                // the last one.
                Act.pathDocuments.remove(folder);
                Act.fragmentManager.popBackStack();
                break;
        }
    }

    private void search() {
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.addToBackStack(null);
        Act.Ft.replace(R.id.main_activity_container, new DocumentSearchFragment(), "DocumentSearchFragment");
        Act.Ft.commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.document_company_file_list:
                //点击文件夹 进入下级文件夹
                if (fileNomalAdapter.getFiles().get(position).getType() == 0)
                    next(fileNomalAdapter.getFiles().get(position), documentType);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once instead of waiting for the response. Resetting pageIndex
        // to 1 makes update replace the list.
        swipeRefreshLayout.setRefreshing(false);
        pageIndex = 1;
        if (documentType == 6)
            Act.getPersonnelDocument(folder.getId(), "", "", pageIndex, 10, 0, 0);
        else
            Act.getEnterpriseDocument(folder.getId(), "", "", pageIndex, 10, ordertype, 0, documentType);
    }

    @Override
    public void onLoad() {
        swipeRefreshLayout.setLoading(false);
        // Stops when the shown count or the requested pages reach TotalCount. For example, a total
        // of 25 gives pages of 10, 10 and 5 and then stops.
        if (fileNomalAdapter.getCount() >= TotalCount || pageIndex * 10 >= TotalCount) {
            return;
        } else {
            // pageIndex is raised before the request, so when the response reaches update it is
            // appended rather than replacing the list.
            pageIndex += 1;
            if (documentType == 6)
                Act.getPersonnelDocument(folder.getId(), "", "", pageIndex, 10, 0, 0);
            else
                Act.getEnterpriseDocument(folder.getId(), "", "", pageIndex, 10, ordertype, 0, documentType);
        }
    }

    /**
     * Each deeper level is a new instance added to the back stack. The new instance adds its own
     * folder to pathDocuments in onCreate.
     */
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
}
