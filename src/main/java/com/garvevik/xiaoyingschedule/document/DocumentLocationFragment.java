/*
 * Shows the files in the app's local document directory as a pull-to-refresh list, and lets the
 * user open, rename or delete them. After the storage permission call succeeds, a pool thread
 * scans the directory and builds one Document per entry. It then posts to the main thread, which
 * replaces the activity's shared localDocuments list, sorts it by the stored order type and
 * notifies the adapter. Each row's arrow opens an operation activity for result with request code
 * 10. Result code 8 then shows a rename dialog and 9 a delete confirmation, both acting on the row
 * remembered in choosedPosition.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.CustomAlterDialog;
import com.garvevik.xiaoyingschedule.CustomReNameDialog;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customclass.ObservableThreadPoolExecutor;
import com.garvevik.xiaoyingschedule.customclass.sortchinesecharacters.CharacterParser;
import com.garvevik.xiaoyingschedule.customervisit.FilesOpenUtil;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;
import com.garvevik.xiaoyingschedule.swipelayout.SwipeRefreshLayout;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MyVideoThumbLoader;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own listener for the search bar click, the pull-to-refresh and load
 * gestures, and row taps.
 */
public class DocumentLocationFragment extends BasicOldFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    View v;
    DocumentActivity Act;
    private SwipeRefreshLayout swipeRefreshLayout;
    ListView fileCompanyList;
    LocalFileAdapter localFileAdapter;
    private LinearLayout search;
    TextView tv;
    List<Document> folders = new ArrayList<>();
    /**
     * Index into Act.localDocuments, set by FileOnClick just before the operation activity starts;
     * the rename and delete dialogs read it. It is -1 until an arrow has been tapped.
     */
    int choosedPosition = -1;
    /**
     * Set by a dialog's confirm callback and then read by reNameFile or deleteFile.
     */
    String filePath = "";
    String newFileName = "";
    //自定义对话框
    private CustomAlterDialog customAlterDialog;
    private CustomReNameDialog customReNameDialog;
    /**
     * Last order passed to sortDocument. getLocalFiles reapplies it after every reload, so a
     * refresh keeps the user's chosen order. 0 and 1 both sort by date, newest first; 2 sorts by
     * name and 3 by category.
     */
    private int orderType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host to be a DocumentActivity; any other host throws
        // ClassCastException here.
        Act = (DocumentActivity) getActivity();
        v = inflater.inflate(R.layout.fragment_document_comapny, container, false);
        // initView must run first, because initEvent binds the adapter to fileCompanyList, which
        // initView looks up.
        initView();
        initEvent();
        return v;
    }

    //初始化事件
    private void initEvent() {
        // The list is emptied before binding so entries from an earlier instance are not shown
        // while the scan runs. The adapter keeps this same list object, so later in-place swaps
        // and sorts appear after notifyDataSetChanged.
        Act.localDocuments.clear();
        localFileAdapter = new LocalFileAdapter(Act, Act.localDocuments);
        fileCompanyList.setAdapter(localFileAdapter);
        fileCompanyList.setOnItemClickListener(this);
        getLocalFileThreadFunction();
    }

    //初始化控件
    private void initView() {
        fileCompanyList = (ListView) v.findViewById(R.id.document_company_file_list);
        search = (LinearLayout) v.findViewById(R.id.custom_search_layout_ll);
        tv = (TextView) search.findViewById(R.id.custom_search_layout_tv);
        tv.setText(getString(R.string.document_103));
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.document_swipe);
        search.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.document_swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setLoadNoFull(true);
        swipeRefreshLayout.setColor(R.color._fea000, R.color._fea000, R.color._fea000, R.color._fea000);
    }


    //点击搜索
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_search_layout_ll:
                search();
                break;
        }
    }

    //点击列表的条目，打开文件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter shows. Any exception from building or
        // starting the open intent is only printed, so an unopenable file produces no visible
        // reaction.
        File file = new File(Act.localDocuments.get(position).getFilePath());
        try {
            Intent intent = FilesOpenUtil.getOpenFileIntent(file, Act);
            Act.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getLocalFileThreadFunction() {
        // The scan is queued only when this call returns true; otherwise the list keeps its
        // current contents.
        if (RxPermissionsUtils.requestPermissions(Act, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1, requestPermissionListener)) {
            Runnable runnable = () -> {
                getLocalFiles();
                // This message is enqueued after the list swap that getLocalFiles posts to the
                // same handler, so it runs after the swap and only re-notifies the adapter.
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            };
            ObservableThreadPoolExecutor poolExecutor = ObservableThreadPoolExecutor.getInstance(Act);
            poolExecutor.execute(runnable);
        }
    }

    File[] files2;

    private void getLocalFiles() {
        // listFiles returns null when the path is not a directory or cannot be read; the empty
        // array then makes the reload replace the list with zero entries.
        File files = new File(GlobeMethodForTeam3.getFilePath());
        File[] files2 = files.listFiles();
        if (files2 == null) {
            files2 = new File[0];
        }
        // A local list is built on the pool thread and handed to the main thread only through
        // post, so Act.localDocuments is never modified from the pool thread.
        List<Document> folders = new ArrayList<>();
        for (int i = 0; i < files2.length; i++) {
            Document document = new Document();
            File file = files2[i];
            Log.v("localFile","file:"+file.getPath());
            document.setName(file.getName());
            document.setFilePath(file.getPath());
            // The same pattern and default locale are used by orderByDate to parse createTime back
            // into a Date, so the two must stay in step.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(System.currentTimeMillis());
            document.setCreateTime(df.format(file.lastModified()));
            // Called once name and path are set, before the size is filled in and the document is
            // added.
            GlobeMethodForSQLiteOpenHelper.classify(document);
            document.setSize(file.length());
            folders.add(document);
        }
        // On the UI thread, the shared list is replaced and then sorted before the handler is told
        // to refresh. The adapter therefore never shows this batch unsorted.
        mHandler.post(() -> {
            Act.localDocuments.clear();
            Act.localDocuments.addAll(folders);
            sortDocument(orderType);
            refreshAdapter();
        });
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment. The posted list swap and the what=1 message both run there, in the order they were
     * queued.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    refreshAdapter();
                    Log.v("刷新适配器", "刷新适配器");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //刷新下载列表
    @Override
    public void onRefresh() {
        // The spinner is stopped at once rather than when the scan finishes, because the reload
        // runs asynchronously.
        swipeRefreshLayout.setRefreshing(false);
        getLocalFileThreadFunction();
    }

    @Override
    public void onLoad() {
        // Load-more is stopped immediately; the whole directory is already listed, so there is
        // nothing more to load.
        swipeRefreshLayout.setLoading(false);
    }

    //搜索
    private void search() {
        // The transaction is kept on the activity. It replaces the shared container with the
        // search fragment and adds it to the back stack, so Back returns to this list.
        Act.Ft = Act.fragmentManager.beginTransaction();
        //将此Fragment添加到返回栈中
        Act.Ft.addToBackStack(null);
        Act.Ft.replace(R.id.main_activity_container, new DocumentSearchLocalFileFragment(),
                "DocumentSearchLocalFileFragment");
        Act.Ft.commit();
    }

    /**
     * The type is stored before sorting so that later reloads reuse it. The list is sorted in
     * place without notifying the adapter, so callers must call refreshAdapter afterwards, as
     * getLocalFiles does. An unknown value is stored, but the order is left unchanged.
     */
    public void sortDocument(int orderType) {
        this.orderType = orderType;
        Log.v(getTag(), "orderType:" + orderType);
        switch (orderType) {
            case 0:
                orderByDate();
                break;
            case 1:
                orderByDate();
                break;
            case 2:
                sortByName();
                break;
            case 3:
                orderByType();
                break;
        }
    }

    private void orderByType() {
        Collections.sort(Act.localDocuments,
                new Comparator<Document>() {
                    @Override
                    public int compare(Document o1,
                                       Document o2) {
                        int oo1 = o1.getCategoryNumber();
                        int oo2 = o2.getCategoryNumber();
                        // The difference is reduced to -1, 0 or 1 for ascending category number.
                        // For example, 2 against 5 gives -3, which returns -1, so the document in
                        // category 2 comes first.
                        int diff = oo1 - oo2;
                        return diff > 0 ? 1 : diff == 0 ? 0 : -1;
                    }

                });
    }

    private void sortByName() {   // 思路：名称转拼音形式，再比较；
        Collections.sort(Act.localDocuments,
                new Comparator<Document>() {
                    @Override
                    public int compare(Document o1,
                                       Document o2) {
                        // Lower-casing makes converted names that differ only in letter case
                        // compare as equal.
                        String oo1 = CharacterParser.getInstance().getSelling(o1.getName()).toLowerCase();
                        String oo2 = CharacterParser.getInstance().getSelling(o2.getName()).toLowerCase();
                        return oo1.compareTo(oo2);
                    }

                });

    }

    private void orderByDate() {
        Collections.sort(Act.localDocuments,
                new Comparator<Document>() {
                    @Override
                    public int compare(Document f1,
                                       Document f2) {
                        // Parses the createTime strings that getLocalFiles formatted with this
                        // same pattern.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        Date date1 = null;
                        Date date2 = null;
                        try {
                            date1 = df.parse(f1.getCreateTime().toString());
                            date2 = df.parse(f2.getCreateTime().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long diff = date1.getTime() - date2.getTime();
                        // The sign is reversed to put newer files first. For example, f1 at 10:00
                        // and f2 at 11:00 give a negative diff, which returns 1, so f1 is placed
                        // after f2.
                        return diff < 0 ? 1 : diff == 0 ? 0 : -1;
                    }

                });
    }

    public void refreshAdapter() {
        localFileAdapter.notifyDataSetChanged();
    }

    public void closeCustomReNameDialog() {
        customReNameDialog.dismiss();
    }

    public void closeCustomAlterDialog() {
        customAlterDialog.dismiss();
    }

    public void updateDownloadedDocuments() {
        // Changes only the in-memory entry; no file is renamed and no adapter is notified here.
        Act.downloadedDocuments.get(choosedPosition).setName(newFileName);
    }

    public void deleteDownloadedDocuments() {
        Act.downloadedDocuments.remove(choosedPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requestCode" + requestCode);
        // Request code 10 matches the launch in FileOnClick. The operation activity returns 8 to
        // request a rename and 9 to request a delete; any other result code is ignored.
        if (requestCode == 10) {
            if (resultCode == 8) {
                customReNameDialog = new CustomReNameDialog(Act, R.style.Dialog);
                customReNameDialog.setTitle("重命名");
                // The dialog is prefilled with the selected file's current name.
                customReNameDialog.setMessage(Act.localDocuments.get(choosedPosition).getName());
                customReNameDialog.setYesOnclickListener("确定", new CustomReNameDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // The full path is rebuilt from the selected name, and both fields are set
                        // before reNameFile reads them.
                        filePath = GlobeMethodForTeam3.getFilePath(Act.localDocuments.get(choosedPosition).getName());
                        newFileName = customReNameDialog.getMessage();
                        reNameFile();
                    }
                });
                customReNameDialog.setNoOnclickListener("取消", new CustomReNameDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        customReNameDialog.dismiss();
                    }
                });
                customReNameDialog.setClearOnclickListener("清除", new CustomReNameDialog.onClearOnclickListener() {
                    @Override
                    public void onClearClick() {
                        customReNameDialog.clearMessage();
                    }
                });
                customReNameDialog.show();
            } else if (resultCode == 9) {
                customAlterDialog = new CustomAlterDialog(Act, R.style.Dialog);
                customAlterDialog.setTitle("是否确定删除该文件?");
                customAlterDialog.setYesOnclickListener("确定", new CustomAlterDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // As with rename, the path is rebuilt from the selected name just before
                        // deleteFile reads it.
                        filePath = GlobeMethodForTeam3.getFilePath(Act.localDocuments.get(choosedPosition).getName());
                        deleteFile();
                    }
                });
                customAlterDialog.setNoOnclickListener("取消", new CustomAlterDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        customAlterDialog.dismiss();
                    }
                });
                customAlterDialog.show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void reNameFile() {
        System.out.println("newFIleName:" + newFileName);
        File newFile;
        File file = new File(filePath);

        newFile = new File(GlobeMethodForTeam3.getFilePath(newFileName));

        File parentFile = file.getParentFile();

        // File.equals compares the path strings, so a match means the target path is already taken
        // and the rename stops. If the new name equals the current one, the file matches itself,
        // so this toast is shown too.
        if (parentFile.exists()) {
            File[] files = parentFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (newFile.equals(files[i])) {
                    ToastUtil.showToast("修改失败，文件名称已存在");
                    customReNameDialog.dismiss();
                    return;
                }
            }
        }

        if (file.exists()) {
            // renameTo reports failure through its return value instead of throwing. On success
            // the list is rescanned so the new name appears.
            boolean renameTo = file.renameTo(newFile);
            if (renameTo) {
                ToastUtil.showToast("修改成功");
                getLocalFileThreadFunction();
                customReNameDialog.dismiss();
            } else {
                ToastUtil.showToast("修改失败");
                customReNameDialog.dismiss();
            }
            System.out.println("file:" + file.getName());
        } else {
            ToastUtil.showToast("修改失败,文件不存在");
        }
    }

    public void deleteFile() {
        File file = new File(filePath);
        // A delete is attempted only if the file exists and is writable. Success is judged by
        // whether the file still exists afterwards, not by the return value of delete.
        if (file.exists() && file.canWrite()) {
            file.delete();
            if (!file.exists()) {
                ToastUtil.showToast("删除成功");
                getLocalFileThreadFunction();
                customAlterDialog.dismiss();
            } else {
                ToastUtil.showToast("删除失败");
                customAlterDialog.dismiss();
            }
        } else {
            customAlterDialog.dismiss();
            ToastUtil.showToast("文件不存在");
        }
    }


    /**
     * Wraps the list it is given without copying it. Sorts and swaps done on Act.localDocuments
     * therefore show up here once notifyDataSetChanged is called.
     */
    public class LocalFileAdapter extends BaseAdapter {
        private List<Document> files;
        private DocumentActivity act;
        private int type;
        MyVideoThumbLoader mVideoThumbLoader;

        public LocalFileAdapter(Context context, List<Document> files) {
            this.files = files;
            act = (DocumentActivity) context;
            mVideoThumbLoader = new MyVideoThumbLoader();
        }

        public List<Document> getFiles() {
            return files;
        }

        @Override
        public int getCount() {
            Log.v("LocalFileAdapter", "files.size():" + files.size());
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflated rows keep their child views in a ViewHolder tag, so recycled rows skip the
            // findViewById lookups.
            if (convertView == null) {
                convertView = act.getLayoutInflater().inflate(R.layout.item_document_file, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.document_item_file_iv);
                holder.arrow = (ImageView) convertView.findViewById(R.id.document_item_file_arrow);
                holder.name = (TextView) convertView.findViewById(R.id.document_item_file_title);
                holder.size = (TextView) convertView.findViewById(R.id.document_item_file_right);
                holder.time = (TextView) convertView.findViewById(R.id.document_item_file_bottom);
                holder.arrowLayout = (LinearLayout) convertView.findViewById(R.id
                        .document_item_file_arrow_layout);
                holder.department = (TextView) convertView.findViewById(R.id.document_item_file_mid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A new listener is attached on every bind because a recycled row must point at its
            // current position, not the one it was first built for.
            holder.arrowLayout.setOnClickListener(new FileOnClick(position));
            Document document = files.get(position);
            String name = document.getName();
            String showName = name;
            // 第5个字符为"W"时，显示时去掉"W"及其前缀
            if (name.contains("W") && name.length() > (name.indexOf("W") + 1) && name.indexOf("W") == 4) {
                showName = name.substring(name.indexOf("W") + 1);
            }
            holder.name.setText(showName);
            System.out.println("创建时间：" + document.getCreateTime());
            holder.time.setText(document.getCreateTime());
            holder.size.setText(GlobeDataForTeam2.changeSize(document.getSize()));
            // Category 0 entries load their own image from a file URI. Category 1 entries get an
            // asynchronous video thumbnail, with the path set as the view tag first. All other
            // entries use a default icon chosen by getImageIndex.
            if (document.getCategory().equals(GlobeMethodForSQLiteOpenHelper.CLASSIFICATIONS[0])) {
                ImageLoader.displayImage("file://" + document.getFilePath(), holder.icon);
            } else if (document.getCategory().equals(GlobeMethodForSQLiteOpenHelper.CLASSIFICATIONS[1])) {
                holder.icon.setTag(document.getFilePath());
                mVideoThumbLoader.showThumbByAsyncTask(document.getFilePath(), holder.icon);
            } else {
                holder.icon.setImageResource(act.defaultImages[document.getImageIndex()]);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView icon, arrow;
            TextView name, size, time, department;
            LinearLayout arrowLayout;
        }

        class FileOnClick implements View.OnClickListener {
            /**
             * Captured at bind time; it indexes the adapter's list when the arrow is tapped.
             */
            int position;

            public FileOnClick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.document_item_file_arrow_layout:
                        // Stored on the fragment so that onActivityResult knows which row the
                        // rename or delete applies to. The cast requires the Document to be
                        // Serializable at runtime.
                        choosedPosition = position;
                        Intent intent = new Intent(act, DocumentOperationLocalFileActivity.class);
                        intent.putExtra("file", (Serializable) files.get(position));
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult with request code 10.
                        startActivityForResult(intent, 10);
                        break;
                }
            }
        }
    }

    /**
     * Passed to the permission request in getLocalFileThreadFunction; both callbacks have empty
     * bodies, so permission responses change nothing here.
     */
    RxPermissionsUtils.RequestPermissionListener requestPermissionListener = new RxPermissionsUtils.RequestPermissionListener() {
        @Override
        public void requestPermissionsResponse(int requestCode, boolean isAllGrant) {

        }

        @Override
        public void requestEachPermissionsResponse(int requestCode, int grantCount, String deniedPermissions) {

        }
    };

}
