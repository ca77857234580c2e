/*
 * Shows the one file passed in through the "filepath" argument and lets the user choose where to
 * upload it in the hosting DocumentActivity. onCreateView reads the argument, then defaultPush
 * uses the activity's pathDocuments to decide whether the current folder may receive uploads, and
 * fun fills in the destination text, folder id and module. Tapping the destination opens
 * DocumentChooseUploadDirectionActivity, and its result in onActivityResult replaces those values
 * and allows pushing. Tapping upload builds an UPLOADING Document, queues it on the activity's
 * executor if no upload is already running, and pops this fragment off the back stack.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.utils.FileSizeUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MyVideoThumbLoader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentUploadChooseFileResultFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String TAG = "UploadChooseFileResult";
    private ListView myList;
    private TextView uploadDepartment, uploadChoosed;
    /**
     * Hosting activity, cast in onCreateView; the path, permission list, creator flag, executor
     * and title bar are all read from it.
     */
    DocumentActivity act;
    /**
     * Filled from the arguments with exactly one file; FileAdapter holds this same list, and
     * pushStart reads only index 0.
     */
    List<File> files = new ArrayList<File>();
    String filePath = null;
    FileAdapter fileAdapter;
    String level = null;
    /**
     * Gates upload(): set by defaultPush, and forced to true once a destination comes back from
     * the chooser.
     */
    private boolean enablePush;

    /**
     * Stays empty until fun allows pushing or the chooser returns a folder id.
     */
    String uploadFolderId = "";
    String creator = "";
    String uploadDepartmentId;
    /**
     * -1 means no root name matched; fun sets 6, 5 or 4 from the first path entry's name, and the
     * chooser result can replace it with its "type" extra.
     */
    int module = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        act = (DocumentActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_document_upload_choose_file_result, container, false);

        // Views must be looked up before listeners are attached and before defaultPush writes to
        // uploadDepartment.
        initialView(view);
        addAffairs();

        Bundle bundle = getArguments();
        if (bundle != null) {
            filePath = bundle.getString("filepath");
            // new File only wraps the path; it does not check that the file exists.
            File file = new File(filePath);
            files.clear();
            files.add(file);
        }

        // Runs after initialView because fun writes the destination text into uploadDepartment.
        defaultPush();
        fileAdapter = new FileAdapter(files, act);
        myList.setAdapter(fileAdapter);
        myList.setOnItemClickListener(this);
        return view;
    }


    @Override
    public void onResume() {
        // The title bar belongs to the activity, so it is set up again on every resume; the left
        // text becomes a cancel button handled by onClick.
        act.titleOnBar.setText("上传文件");
        act.leftTopImage.setVisibility(View.GONE);
        act.rightTopImage.setVisibility(View.GONE);
        act.leftTopTextOnBar.setVisibility(View.VISIBLE);
        act.leftTopTextOnBar.setText("取消");
        act.leftTopTextOnBar.setOnClickListener(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initialView(View view) {

        myList = (ListView) view.findViewById(R.id.myList);
        uploadDepartment = (TextView) view.findViewById(R.id.uploadDepartment);
        uploadChoosed = (TextView) view.findViewById(R.id.uploadChoosed);
    }

    private void addAffairs() {
        uploadDepartment.setOnClickListener(this);
        uploadChoosed.setOnClickListener(this);
    }


    /**
     * Picks the permission from the folder path: if the first entry has a department id, pushing
     * is allowed when that id is in enableDepartmentIds or the user is the creator; if the first
     * entry's name matches document_14, it is always allowed; otherwise the last entry's
     * department id decides, and a missing id means no. Example: path [root without id, sub with
     * id "12"] and "12" in the list gives enablePush true and uploadDepartmentId "12".
     */
    private void defaultPush() {
        creator = act.creator;
        // Called before the contains checks below, which read act.enableDepartmentIds.
        act.getEnableDepartmentIds(getString(R.string.document_21));

        if (act.pathDocuments.get(0).getDepartmentId() != null) {
            uploadDepartmentId = act.pathDocuments.get(0).getDepartmentId();

            enablePush = act.enableDepartmentIds.contains(uploadDepartmentId);
            // The creator override applies only in this first branch, not to the last-entry check.
            if (act.isCreator) {
                enablePush = true;
            }
        } else if (act.pathDocuments.get(0).getName().equals(getString(R.string.document_14))) {
            enablePush = true;
        } else {
            if (act.pathDocuments.get(act.pathDocuments.size() - 1).getDepartmentId() != null) {
                uploadDepartmentId = act.pathDocuments.get(act.pathDocuments.size() - 1).getDepartmentId();
                enablePush = act.enableDepartmentIds.contains(uploadDepartmentId);
            } else {
                enablePush = false;
            }


        }

        fun(enablePush);
    }

    /**
     * When pushing is allowed the destination shows act.getPath() and the folder id becomes
     * act.getLastPathId(); otherwise the text is cleared and the folder id keeps its value. The
     * module is chosen from the root name either way.
     */
    private void fun(boolean enablePush) {
        if (enablePush) {
            uploadDepartment.setText(act.getPath());
            uploadFolderId = act.getLastPathId();
        } else {
            uploadDepartment.setText("");
        }

        if (act.pathDocuments.get(0).getName().equals(getString(R.string.document_14))) {
            module = 6;
        } else if (act.pathDocuments.get(0).getName().equals(getString(R.string.document_15))) {
            module = 5;
        } else if (act.pathDocuments.get(0).getName().equals(getString(R.string.document_16))) {
            module = 4;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.left_top_exit_text_on_bar:
                System.out.println("回退");
                // Cancel leaves without uploading.
                act.getSupportFragmentManager().popBackStack();
                break;
            case R.id.uploadChoosed:
                upload();
                break;
            case R.id.uploadDepartment:
                chooseUploadDepartment();

                break;

            default:
                break;
        }


    }

    private void chooseUploadDepartment() {
        Intent intent = new Intent(act, DocumentChooseUploadDirectionActivity.class);
        // The cast needs enableDepartmentIds to be an ArrayList at runtime, or it throws
        // ClassCastException.
        intent.putStringArrayListExtra("departmentIds", (ArrayList<String>) act.enableDepartmentIds);
        intent.putExtra("isCreator", act.isCreator);
        // Request code 7 is the one onActivityResult checks for.
        startActivityForResult(intent, 7);

    }

    /**
     * When pushing is not allowed, only the document_12 toast is shown and nothing is queued.
     */
    private void upload() {
        if (enablePush) {
            pushStart(uploadDepartmentId, uploadFolderId);//上传文件
        } else {
            ToastUtil.showToast(getString(R.string.document_12));
        }

    }

    private void pushStart(String uploadDepartmentId, String uploadFolderId) {
        File file = files.get(0);
        String name = file.getName();
        // The destination text shown to the user is stored as the department name, which
        // DocumentUploadingAdapter displays; size comes from File.length() and status starts as
        // UPLOADING.
        Document document = new Document("", name, "", 1, "", file.length(), creator, "", uploadDepartmentId, "",
                uploadFolderId, "", SQLiteOpenHelper.UPLOADING, module, filePath, uploadDepartment.getText().toString());

        System.out.println("file.toString():" + FileSizeUtil.getAutoFileOrFilesSize(file.toString()));
        // Only one upload at a time: if the activity already has uploading documents, the
        // document_511 toast is shown instead.
        if (act.uploadingDocuments != null && act.uploadingDocuments.size() != 0) {
            ToastUtil.showToast(getString(R.string.documents_511));
        } else {
            Log.d(TAG, "Act.uploadingDocument: " + String.valueOf(act.uploadingDocuments));
            // Operation 0 with the new document is queued first, then operation 3, both on the
            // activity's singleThreadExecutor.
            CustomThreadForTeam3.DocumentTableThread documentTableThread = new CustomThreadForTeam3.DocumentTableThread(act, 0, document);
            act.singleThreadExecutor.execute(documentTableThread);
            CustomThreadForTeam3.DocumentTableThread getDocumentDateThread = new CustomThreadForTeam3.DocumentTableThread(act,
                    3);
            act.singleThreadExecutor.execute(getDocumentDateThread);

            ToastUtil.showToast(getString(R.string.document_13));
        }
        // Runs in both branches, so the fragment closes whether or not the upload was queued.
        act.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    /**
     * Only request 7 with CHOOSE_DEPARTMENT_RESULT and non-null data counts. It replaces the
     * destination text, department id, folder id and module ("type", or -1 if absent), and enables
     * pushing without repeating the defaultPush checks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 7 && resultCode == GlobeDataForTeam3.CHOOSE_DEPARTMENT_RESULT) {
            if (data != null) {
                level = data.getStringExtra("choseLevel");
                uploadDepartment.setText(level);
                uploadDepartmentId = data.getStringExtra("chooseDepartmentId");
                uploadFolderId = data.getStringExtra("chooseFolderId");
                module = data.getIntExtra("type", -1);

                System.out.println("onActivityResult_type:" + module);

                enablePush = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lists the fragment's files list by reference, so the changes onCreateView makes to files
     * show up here.
     */
    class FileAdapter extends BaseAdapter {
        List<File> list;
        Context context;
        MyVideoThumbLoader mVideoThumbLoader;

        public FileAdapter() {
            super();
        }

        public FileAdapter(List<File> list, Context context) {
            super();
            this.list = list;
            this.context = context;
            mVideoThumbLoader = new MyVideoThumbLoader();
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null; getItemName returns the File at a position.
            return null;
        }

        public File getItemName(int position) {
            return list.get(position);

        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            LayoutInflater li = LayoutInflater.from(context);
            ItemHolder itemHolder = null;
            // Holder pattern: inflate and cache the child views only for new rows, and reuse the
            // tag on recycled ones.
            if (view == null) {
                view = li.inflate(R.layout.item_enterpise_files, null);
                itemHolder = getView(view);
                view.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) view.getTag();
            }
            // A new listener is set on every bind so a recycled row carries its current position.
            itemHolder.deleteFile.setOnClickListener(new ClickListener(position));
            System.out.println("functions.get(position).toString():" + list.get(position).toString());
            // Case 3 falls through to default, which only breaks; any other value leaves the icon
            // as it was.
            int type = CustomThreadForTeam6.determineType(list.get(position));
            // 1: picture, 2: video, 3: other file
            switch (type) {
                case 1:
                    ImageLoader.displayImage("file://" + list.get(position).getAbsolutePath(), itemHolder.fileImage);
                    break;
                case 2:
                    itemHolder.fileImage.setTag(list.get(position).getAbsolutePath());
                    mVideoThumbLoader.showThumbByAsyncTask(list.get(position).getAbsolutePath(), itemHolder.fileImage);
                    break;
                case 3:
                    itemHolder.fileImage.setImageResource(R.drawable.file);
                default:
                    break;
            }
            itemHolder.fileName.setText(list.get(position).getName());

            // Size is worked out from the path string, not from the File object.
            itemHolder.fileSize.setText(FileSizeUtil.getAutoFileOrFilesSize(list.get(position).toString()));


            return view;
        }

        public class ItemHolder {
            ImageView fileImage, deleteFile;
            TextView fileName, fileSize;

        }

        private ItemHolder getView(View view) {
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.fileImage = (ImageView) view.findViewById(R.id.fileImage);
            itemHolder.fileName = (TextView) view.findViewById(R.id.fileName);
            itemHolder.fileSize = (TextView) view.findViewById(R.id.fileSize);
            itemHolder.deleteFile = (ImageView) view.findViewById(R.id.deleteFile);
            return itemHolder;

        }

        class ClickListener implements View.OnClickListener {
            int position;

            public ClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.deleteFile:
                        // Deleting the only file pops the fragment off the back stack instead of
                        // removing it from the list.
                        act.fragmentManager.popBackStack();


                        break;
                    default:
                        break;
                }


            }
        }
    }
}
