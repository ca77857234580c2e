/*
 * Shows two lists on the upload tab, one over DocumentActivity's uploadingDocuments and one over
 * its uploadedDocuments. The adapters are given those lists directly. The adapters and header
 * TextViews are public so other code can refresh them. On resume, and when the tab is shown or
 * hidden, both adapters are notified so changes made meanwhile appear. Each header is shown only
 * while its list has entries.
 */
package com.garvevik.xiaoyingschedule.document;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

/**
 * 传输列表的“上传”页：正在上传和已上传两个列表，数据是 DocumentActivity 的
 * uploadingDocuments / uploadedDocuments。上传进度由 DocumentUploadService、ProgressUploader
 * 和 DocumentActivity 直接刷新本页的适配器和标题。
 */
public class DocumentPushFragment extends BasicOldFragment {

    public CustomMyListView transportingList, transportedList;
    public DocumentUploadingAdapter uploadingAdapter;
    public DocumentFileNormalAdapter uploadedAdapter;
    public TextView transporting, transported;
    private View rootView;
    private DocumentActivity Act;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Act must be set before the adapters are built, since they take its lists. The host must
        // be a DocumentActivity, or this cast throws.
        Act = (DocumentActivity) getActivity();
        // 与下载页同一个布局：两个标题、两个列表
        rootView = inflater.inflate(R.layout.fragment_document_download, container, false);
        transporting = (TextView) rootView.findViewById(R.id.document_download_ing_text);
        transported = (TextView) rootView.findViewById(R.id.document_download_ed_text);
        transportingList = (CustomMyListView) rootView.findViewById(R.id.document_download_ing_list);
        transportedList = (CustomMyListView) rootView.findViewById(R.id.document_download_ed_list);
        transporting.setText("正在上传");
        transported.setText("已上传");
        uploadingAdapter = new DocumentUploadingAdapter(Act, Act.uploadingDocuments);
        uploadedAdapter = new DocumentFileNormalAdapter(Act, Act.uploadedDocuments, 2);
        transportingList.setAdapter(uploadingAdapter);
        transportedList.setAdapter(uploadedAdapter);
        setTitleVisible();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyAllAdapter();
        // The headers are rechecked here because the lists may have grown or emptied while the
        // fragment was paused.
        setTitleVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs for both hiding and showing. It refreshes the lists but not the header visibility.
        notifyAllAdapter();
    }

    private void notifyAllAdapter() {
        // The null checks cover calls that come before onCreateView has built the adapters.
        if (uploadingAdapter != null) {
            uploadingAdapter.notifyDataSetChanged();
        }
        if (uploadedAdapter != null) {
            uploadedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表有内容时才显示对应的标题。
     */
    private void setTitleVisible() {
        // Returns early until onCreateView has set the activity and the views.
        if (Act == null || transporting == null) {
            return;
        }
        transporting.setVisibility(Act.uploadingDocuments != null && Act.uploadingDocuments.size() > 0 ? View.VISIBLE : View.GONE);
        transported.setVisibility(Act.uploadedDocuments != null && Act.uploadedDocuments.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
