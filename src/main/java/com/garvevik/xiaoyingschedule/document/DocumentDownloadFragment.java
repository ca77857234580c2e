/*
 * Shows the download transfer screen as two lists, one for documents still downloading and one for
 * documents already downloaded, both read from lists held by the hosting DocumentActivity.
 * onCreateView binds the views first, then builds the adapters and registers a callback in a
 * static field of DocumentDownloadService, then sets the section headers. The callback treats the
 * head of the activity's downloading list as the file in progress. It updates that file's byte
 * count and speed, and on completion moves it to the front of the downloaded list. onDestroyView
 * unregisters the callback only when the service still holds the one made here.
 */
package com.garvevik.xiaoyingschedule.document;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.service.DocumentDownloadService;

public class DocumentDownloadFragment extends BasicOldFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private final static String TAG = DocumentDownloadFragment.class.getSimpleName();
    public CustomMyListView transportingList, transportedList;
    public DocumentDownloadingAdapter downloadingAdapter;
    public DocumentFileNormalAdapter downloadedAdapter;
    View rootView;
    public TextView transporting, transported;
    /**
     * Kept static so onDestroyView can compare it with the service's field before clearing either.
     */
    public static DocumentDownloadService.DownloadCallback callback;
    DocumentActivity Act;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a DocumentActivity; any other activity makes this cast throw.
        Act = (DocumentActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_document_download, container, false);
        // initView must run before initEvent, because initEvent attaches adapters to the list
        // views found here.
        initView();
        initEvent();
        setTitleVisible();
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The lists belong to the activity and can change while this fragment is not showing, so
        // rows are redrawn on every resume.
        notifyAllAdpter();
        setTitleVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hiding and showing, and refreshes the rows in either case.
        notifyAllAdpter();
    }

    @Override
    public void onDestroyView() {
        // The service's field is cleared only if it still points at this fragment's callback, so a
        // callback registered elsewhere stays in place.
        if (DocumentDownloadService.downloadCallback == callback) {
            DocumentDownloadService.downloadCallback = null;
        }
        callback = null;
        super.onDestroyView();
    }

    /**
     * The null checks cover calls that arrive before initEvent has created the adapters.
     */
    private void notifyAllAdpter() {
        if (downloadingAdapter != null) {
            downloadingAdapter.notifyDataSetChanged();
        }
        if (downloadedAdapter != null) {
            downloadedAdapter.notifyDataSetChanged();
        }
    }


    private void initEvent() {
        // Both adapters get the activity's own list objects, so callback changes to those lists
        // appear after notifyDataSetChanged.
        downloadingAdapter = new DocumentDownloadingAdapter(Act, Act.downloadingDocuments);
        downloadedAdapter = new DocumentFileNormalAdapter(Act, Act.downloadedDocuments, 1);
        transportingList.setAdapter(downloadingAdapter);//正在传输适配器
        transportedList.setAdapter(downloadedAdapter);//已经下载适配器
        transportingList.setOnItemClickListener(this);
        transportedList.setOnItemClickListener(this);
        //下载回调(正在下载)
        callback = new DocumentDownloadService.DownloadCallback() {
            @Override
            public void onDownloadUpdateProcess(long downloadedBytes, Document document) {
                //当前正在下载的目标.
                if (Act.downloadingDocuments == null || Act.downloadingDocuments.size() == 0) {
                    return;
                }
                // Progress is applied only when the reported document has the same id as the head
                // of the queue. Updates for any other document change nothing, but the list is
                // still redrawn.
                Document document1 = Act.downloadingDocuments.get(0);
                if (document1 != null && document.getId().equals(document1.getId())) {
                    document1.setDownloadedTotalBytes(downloadedBytes);
                    // The size is filled in only when it is still unknown. For example, a local
                    // size of 0 and a reported size of 2048 leave the row showing 2048 as its
                    // total.
                    if (document1.getSize() == 0) {
                        document1.setSize(document.getSize());
                    }

                }
                downloadingAdapter.notifyDataSetChanged();
            }


            @Override
            public void onDownloadUpdateSpeed(long bytes) {
                Log.d(TAG, "下载文件写入速度参数" + CustomThreadForTeam6.convertBitFormat(bytes) + "/s");
                if (Act.downloadingDocuments == null || Act.downloadingDocuments.size() <= 0) {
                    return;
                }
                Document document = Act.downloadingDocuments.get(0);
                // The adapter's setSpeed shows this string when the status is DOWNLOADING.
                document.setDownloadingSpeed(CustomThreadForTeam6.convertBitFormat(bytes) + "/s");
                // The refresh is posted through runOnUiThread, so the adapter is notified on the
                // main thread whichever thread reports the speed.
                Act.runOnUiThread(() -> {
                    downloadingAdapter.notifyDataSetChanged();
                });

            }

            @Override
            public void onDownloadComplete(long downloadedBytes) {
                //移动到已下载中
                if (Act.downloadingDocuments == null || Act.downloadingDocuments.size() <= 0) {
                    return;
                }
                // The finished item leaves the head of the queue and is inserted at index 0, so
                // the newest completed download is listed first.
                Document remove = Act.downloadingDocuments.remove(0);
                remove.setStatus(SQLiteOpenHelper.DOWNLOADED);
                Act.downloadedDocuments.add(0, remove);
                // The "downloading" header is hidden once the queue empties.
                if (Act.downloadingDocuments.size() == 0) {
                    transporting.setVisibility(View.GONE);
                }
                if (downloadingAdapter != null) {
                    downloadingAdapter.notifyDataSetChanged();
                }
                //已下载总字节数不小于文件大小,就认为下载成功了,然后刷新已下载列表
                if (downloadedBytes >= remove.getSize()) {
                    if (downloadedAdapter != null) {
                        transported.setVisibility(View.VISIBLE);
                        downloadedAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onDownloadFail() {

            }

            @Override
            public void onDownloadCancel() {
            }
        };
        DocumentDownloadService.downloadCallback = callback;
    }

    /**
     * Each header is visible only while its list has items. Both lists must be non-null here.
     */
    private void setTitleVisible() {
        if (Act.downloadingDocuments.size() > 0) {
            transporting.setVisibility(View.VISIBLE);
        } else {
            transporting.setVisibility(View.GONE);
        }

        if (Act.downloadedDocuments.size() > 0) {
            transported.setVisibility(View.VISIBLE);
        } else {
            transported.setVisibility(View.GONE);
        }
    }

    private void initView() {
        transporting = (TextView) rootView.findViewById(R.id.document_download_ing_text);
        transported = (TextView) rootView.findViewById(R.id.document_download_ed_text);
        transportingList = (CustomMyListView) rootView.findViewById(R.id.document_download_ing_list);
        transportedList = (CustomMyListView) rootView.findViewById(R.id.document_download_ed_list);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {

    }

}
