/*
 * Shows a search screen over the entries of the app's local document folder. A background thread
 * lists that folder into Document entries and posts a message to a handler on the thread that
 * built the fragment, which filters them by the search box text and binds the result to the list.
 * Pressing the keyboard's action key filters again. Tapping a row opens the file, while its arrow
 * opens an operation screen whose result code picks a rename or delete dialog; both act on the
 * entry remembered at the arrow tap and rescan the folder after a success.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.CustomAlterDialog;
import com.garvevik.xiaoyingschedule.CustomOpenLocalFileUtils;
import com.garvevik.xiaoyingschedule.CustomReNameDialog;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MyVideoThumbLoader;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Fragment that is its own listener for row taps, button clicks and the search box's editor
 * action, and that hides the host activity's top bar while its view exists.
 */
public class DocumentSearchLocalFileFragment extends BasicOldFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, TextView.OnEditorActionListener  {

    DocumentActivity Act;
    View v;
    EditText searchEditText;
    FrameLayout searchClear;
    TextView searchCancel;
    ImageView document_local_nofile;
    ListView fileCompanyList;
    /**
     * Results currently shown; starts empty in initEvent and is replaced by each search rather
     * than changed in place.
     */
    List<Document> searchFiles;
    /**
     * Written by the scanning thread and read on the main thread; being volatile, a whole new list
     * assigned by the scan becomes visible to the main thread without locking.
     */
    volatile List<Document> tempDocumentsList= new ArrayList<Document>();//临时组装文件数组
    SearchLocalFileAdapter searchLocalFileAdapter;
    private CustomAlterDialog customAlterDialog;
    private CustomReNameDialog customReNameDialog;
    /**
     * Index into searchFiles of the row whose arrow was last tapped, -1 until then; the rename and
     * delete dialogs read it, so it has to stay valid while they are open.
     */
    int choosedPosition = -1;
    String keyWord = "";
    /**
     * Full path of the file a dialog acts on, set just before reNameFile or deleteFile runs.
     */
    String filePath = "";
    /**
     * Raw listing from the last scan; an empty array when the folder could not be listed.
     */
    File[] files2;
    /**
     * Name typed in the rename dialog, read by reNameFile.
     */
    String newFileName = "";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host is cast to DocumentActivity, whose top bar, fragment manager, input-method
        // helper and default icons this fragment uses, so it only works inside that activity.
        Act = (DocumentActivity) getActivity();
        // 延迟显示键盘
        GlobeDataForTeam3.delayShowKeyBoard(Act);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView and initEvent must run before the scan starts, because the handler that
        // receives the scan result reads searchEditText and fileCompanyList.
        v = inflater.inflate(R.layout.fragment_document_search,container,false);
        initView();
        initEvent();
        getLocalFileThreadFunction();
        return v;
    }

    @Override
    public void onResume() {
        // Hidden here and shown again in onDestroyView.
        Act.topBar.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        Act.topBar.setVisibility(View.VISIBLE);
        super.onDestroyView();
    }
    /*
    *初始化local文件数据
     */
    public void getLocalFileThreadFunction(){
        // The scan starts only when this call returns true; the listener passed in has empty
        // callbacks, so a permission granted later does not start a scan by itself.
        if (RxPermissionsUtils.requestPermissions(Act,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}
                , 1, requestPermissionListener)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    getLocalFiles();
                    // 新建一个Message对象，通知刷新列表
                    Message message = new Message();
                    // 1 is the only message code the handler acts on.
                    message.what = 1;
                    // 使用handler将message发送到消息队列之中
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            });
            // 子线程开始执行，读取本地文件
            thread.start();
        }
    }



    private void initEvent() {
        // Starting empty means the first scan builds an adapter with no rows until a search is
        // made.
        searchFiles = new ArrayList<Document>();
        fileCompanyList.setOnItemClickListener(this);
        searchCancel.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchClear.setOnClickListener(this);
        searchEditText.addTextChangedListener(watcher);
    }

    private void initView() {
        searchEditText = (EditText) v.findViewById(R.id.custom_searchview_et);
        searchCancel = (TextView) v.findViewById(R.id.custom_searchview_cancel_tv);
        searchClear = (FrameLayout) v.findViewById(R.id.custom_searchview_clear_iv);
        fileCompanyList = (ListView) v.findViewById(R.id.document_company_file_list);
        document_local_nofile = (ImageView) v.findViewById(R.id.document_company_nofile);
        searchEditText.addTextChangedListener(watcher);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }

    /**
     * Handler built with no looper argument, so it runs on the looper of the thread that
     * constructs the fragment; the list and adapter are only changed here even though the scan
     * runs elsewhere.
     */
    public Handler mHandler = new Handler() {
        @Override
        // 当有消息发送给Handler时,该Handler调用这个方法接收并且处理
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 有搜索关键字时按关键字过滤本地文件

                    if(searchEditText.getText().toString()!=null&&searchEditText.getText().toString().length()>0) {
                        // Example: with "ab" in the box, the freshly scanned list is filtered by
                        // "ab" and the adapter is pointed at the new result, so a rescan after
                        // rename or delete shows current names. With an empty box searchFiles is
                        // left as it was.
                        searchFiles = GlobeDataForTeam4.searchLocalFiles(searchEditText.getText().toString(),tempDocumentsList);
                        if (searchLocalFileAdapter != null) {
                            searchLocalFileAdapter.files = searchFiles;
                        }
                    }

                    //初次启动，自动加载并不无数据，所以不显示
                    if(searchLocalFileAdapter == null){
                        // First message only: the adapter is built on searchFiles and the no-file
                        // image becomes the list's empty view, then that image is hidden,
                        // overriding the empty view's visibility until the adapter's data next
                        // changes.
                        searchLocalFileAdapter = new SearchLocalFileAdapter(Act,searchFiles);// 本地文件
                        fileCompanyList.setAdapter(searchLocalFileAdapter);
                        fileCompanyList.setEmptyView(document_local_nofile);
                        document_local_nofile.setVisibility(View.GONE);
                    }else {
                        // Later messages only notify, because the adapter's list was already
                        // swapped above when a keyword is present.
                        searchLocalFileAdapter.notifyDataSetChanged();
                    }
                    Log.v("刷新适配器", "刷新适配器");
                    break;
            }
            super.handleMessage(msg);
        }
    };



    RxPermissionsUtils.RequestPermissionListener requestPermissionListener = new RxPermissionsUtils.RequestPermissionListener() {
        @Override
        public void requestPermissionsResponse(int requestCode, boolean isGranted) {

        }

        @Override
        public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {

        }
    };

    /**
     * 获取本地的文件列表
     */
    private void getLocalFiles() {
        // Each direct entry of this folder, file or subfolder, becomes one Document; subfolders
        // are not walked.
        File localfiles = new File(GlobeMethodForTeam3.getFilePath());
        files2 = localfiles.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read; the empty
        // array keeps the loop and the resulting list valid.
        if(files2 == null){
            files2 = new File[0];
        }
        // Built into a new list and swapped in whole, so reloading after a rename or delete does
        // not duplicate entries.
        List<Document> documents = new ArrayList<Document>();
        for (int i = 0; i < files2.length; i++) {
            Document document = new Document();
            File file = files2[i];
            document.setName(file.getName());
            document.setFilePath(file.getPath());

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(System.currentTimeMillis());
            // The last-modified time, formatted as year-month-day hour:minute:second in the
            // default locale, is stored as the creation time.
            document.setCreateTime(df.format(file.lastModified()));
            // Called on every entry before it is added; getView later reads getCategory and
            // getImageIndex from each entry.
            GlobeMethodForSQLiteOpenHelper.classify(document);
            // Size in bytes as reported by File.length(); getView turns it into display text with
            // GlobeDataForTeam2.changeSize.
            document.setSize(file.length());
            documents.add(document);
        }
        // One reference assignment publishes the complete list through the volatile field.
        tempDocumentsList = documents;
    }

    /*
    * item监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // searchFiles holds the same list the adapter shows, so the position maps to the tapped
        // row.
        Intent  intent = CustomOpenLocalFileUtils.openFile(searchFiles.get(position).getFilePath());
        startActivity(intent);
    }





    /*
   * 监听事件
    */
    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click before the branch runs.
        Act.hideInputMethod();
        switch (v.getId()) {
            case R.id.custom_searchview_cancel_tv:
                // Popping the back stack leaves this screen; onDestroyView then restores the top
                // bar.
                Act.fragmentManager.popBackStack();
                break;
            case R.id.custom_searchview_clear_iv:
                // Clearing the text does not reset the results; the watcher only hides the clear
                // button in response.
                searchEditText.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Filters the last scanned list by the current text on any editor action. If the adapter
        // does not exist yet, only searchFiles changes, and the first scan message builds the
        // adapter on it. Returning false lets the default action handling run as well.
        searchFiles = GlobeDataForTeam4.searchLocalFiles(searchEditText.getText().toString(),tempDocumentsList);
        if (searchLocalFileAdapter != null) {
            searchLocalFileAdapter.files = searchFiles;
            searchLocalFileAdapter.notifyDataSetChanged();
        }
        return false;
    }

    /*
        * 输入框监听事件
        */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button shows only while the box holds text; INVISIBLE keeps its space in
            // the layout.
            if (s.length() > 0) {
                searchClear.setVisibility(View.VISIBLE);
            } else {
                searchClear.setVisibility(View.INVISIBLE);
            }
        }
    };

    /*
        点击重命名与删除后回调，以刷新界面
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requestCode" + requestCode);
        // 10 is the request code FileOnClick uses; from the operation screen, result code 8 opens
        // the rename dialog and 9 opens the delete dialog.
        if (requestCode == 10) {
            if (resultCode == 8) {
                //重命名事件
                customReNameDialog = new CustomReNameDialog(Act, R.style.Dialog);
                customReNameDialog.setTitle("重命名");
                // Pre-fills the dialog with the current name of the row chosen through
                // choosedPosition.
                customReNameDialog.setMessage(searchFiles.get(choosedPosition).getName());
                customReNameDialog.setYesOnclickListener("确定", new CustomReNameDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        //确定按钮事件
                        filePath = GlobeMethodForTeam3.getFilePath(searchFiles.get(choosedPosition).getName());
                        newFileName = customReNameDialog.getMessage();
                        reNameFile();
                    }
                });
                customReNameDialog.setNoOnclickListener("取消", new CustomReNameDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        //取消按钮事件
                        customReNameDialog.dismiss();
                    }
                });
                customReNameDialog.setClearOnclickListener("清除",new CustomReNameDialog.onClearOnclickListener() {
                    @Override
                    public void onClearClick() {
                        customReNameDialog.clearMessage();
                    }
                });
                customReNameDialog.show();
            } else if (resultCode == 9) {
                //删除事件
                customAlterDialog = new CustomAlterDialog(Act, R.style.Dialog);
                customAlterDialog.setTitle("是否确定删除该文件?");
                customAlterDialog.setYesOnclickListener("确定", new CustomAlterDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        //确定按钮事件
                        filePath = GlobeMethodForTeam3.getFilePath(searchFiles.get(choosedPosition).getName());
                        deleteFile();
                    }
                });
                customAlterDialog.setNoOnclickListener("取消", new CustomAlterDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        //取消按钮事件
                        customAlterDialog.dismiss();
                    }
                });
                customAlterDialog.show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 重命名的方法
     */
    private void reNameFile() {
        System.out.println("newFIleName:" + newFileName);
        File file = new File(filePath);
        File newFile = new File(GlobeMethodForTeam3.getFilePath(newFileName));
        // Before renaming, the parent folder's listing is compared with the target; File.equals
        // compares pathnames, so a target name already present in that folder stops the rename
        // with a toast.
        File fileParent = file.getParentFile();
        if (fileParent.exists()) {
            File[] parentfiles = fileParent.listFiles();
            for (int i = 0; i < parentfiles.length; i++) {
                if (newFile.equals(parentfiles[i])) {
                    ToastUtil.showToast("修改失败，文件名称已存在");
                    customReNameDialog.dismiss();
                    return;
                }
            }
        }
        if (file.exists()) {
            // renameTo reports failure by returning false rather than throwing, so both outcomes
            // close the dialog with a toast.
            boolean success = file.renameTo(newFile);
            if (success) {
                ToastUtil.showToast("修改成功");
                // A successful rename rescans the folder; the handler then reapplies the current
                // search text to the new list.
                getLocalFileThreadFunction();
                customReNameDialog.dismiss();
            } else {
                ToastUtil.showToast("修改失败");
                customReNameDialog.dismiss();
            }
            System.out.println("file:" + file.getName());
        } else {
            // When the source file is missing, only a toast is shown.
            ToastUtil.showToast("修改失败,文件不存在");
        }
    }


    /**
     * 删除文件的方法
     */
    public void deleteFile() {
        File file = new File(filePath);
        // Deletion is tried only when the file exists and is writable; otherwise it is reported as
        // missing. Success is judged by checking existence afterwards rather than by delete's
        // return value.
        if (file.exists() && file.canWrite()) {
            file.delete();
            if (!file.exists()) {
                ToastUtil.showToast("删除成功");
                // After a successful delete the folder is rescanned so the removed entry leaves
                // the list.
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
     * Adapter over a Document list that the fragment replaces by assigning the files field
     * directly before notifying; getItem and getItemId return placeholders, so rows are identified
     * by position alone.
     */
    public class SearchLocalFileAdapter extends BaseAdapter{

        private List<Document> files;
        private DocumentActivity act;
        MyVideoThumbLoader mVideoThumbLoader;
        private int type;

        public List<Document> getFiles() {
            return files;
        }
        public SearchLocalFileAdapter(Context context, List<Document> files) {
            this.files = files;
            // The context is cast to DocumentActivity, whose layout inflater and defaultImages
            // array getView uses.
            this.act = (DocumentActivity) context;
            mVideoThumbLoader = new MyVideoThumbLoader();
        }

        @Override
        public int getCount() {
            // The count comes straight from the list, so the list must not be null.
            return files.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are inflated and looked up once per new row; recycled rows reuse the holder
            // stored as the view's tag.
            if (convertView == null) {
                convertView = act.getLayoutInflater().inflate(R.layout.item_document_file,null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.document_item_file_iv);
                holder.arrow = (ImageView) convertView.findViewById(R.id.document_item_file_arrow);
                holder.name = (TextView) convertView.findViewById(R.id.document_item_file_title);
                holder.size = (TextView) convertView.findViewById(R.id.document_item_file_right);
                holder.time = (TextView) convertView.findViewById(R.id.document_item_file_bottom);
                holder.arrowLayout = (LinearLayout) convertView.findViewById(R.id.document_item_file_arrow_layout);
                holder.department = (TextView) convertView.findViewById(R.id.document_item_file_mid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A new listener is attached on every bind because a recycled row can now stand for
            // another position. Example: a row reused for position 3 gets FileOnClick(3), and
            // tapping its arrow sets choosedPosition to 3.
            holder.arrowLayout.setOnClickListener(new FileOnClick(position));
            Document file = files.get(position);
            holder.name.setText(file.getName());
            // The time slot shows a fixed label rather than the stored time.
            holder.time.setText("本地");
            holder.size.setText(GlobeDataForTeam2.changeSize(file.getSize()));
            if (file.getCategory().equals(GlobeMethodForSQLiteOpenHelper.CLASSIFICATIONS[0])) {
                //图片
                ImageLoader.displayImage("file://" + file.getFilePath(), holder.icon);
            } else if (file.getCategory().equals(GlobeMethodForSQLiteOpenHelper.CLASSIFICATIONS[1])) {
                //视频缩略图
                holder.icon.setTag(file.getFilePath());
                // The icon is tagged with the path first, marking which file the view currently
                // belongs to while the thumbnail loads in the background.
                mVideoThumbLoader.showThumbByAsyncTask(file.getFilePath(), holder.icon);
            } else {
                // The entry's image index must lie within the activity's defaultImages array.
                holder.icon.setImageResource(act.defaultImages[file.getImageIndex()]);
            }
            return convertView;
        }


        /**
         * Listener for a row's arrow; it records its position in the fragment's choosedPosition
         * and opens DocumentOperationLocalFileActivity with the Document as an extra.
         */
        class FileOnClick implements View.OnClickListener{
            int position;
            public FileOnClick(int position) {
                super();
                this.position = position;
            }
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.document_item_file_arrow_layout:
                        //打开文件操作页面
                        choosedPosition = position;
                        Intent intent = new Intent(act,DocumentOperationLocalFileActivity.class);
                        intent.putExtra("file", (Serializable) files.get(position));
                        // This is the fragment's own startActivityForResult, so the result comes
                        // back to this fragment's onActivityResult, which matches request code 10.
                        startActivityForResult(intent, 10);
                        break;
                }
            }
        }

        /**
         * Holds a row's looked-up views so getView skips repeated findViewById calls on recycled
         * rows.
         */
        class ViewHolder {
            TextView department;
            ImageView icon;
            ImageView arrow;
            TextView name;
            TextView time;
            TextView size;
            LinearLayout arrowLayout;
        }
    }

}
