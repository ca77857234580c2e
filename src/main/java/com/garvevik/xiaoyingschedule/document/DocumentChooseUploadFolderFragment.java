/*
 * Shows the subfolders of one folder, or of the top level when no folder is given, for the listing
 * kind held in the activity's type field, and lets the user drill down or confirm. Tapping a row
 * pushes a new instance for that folder onto the back stack. Each instance appends its folder to
 * the activity's folderLevels whenever its view is created, and the back button trims that path
 * before popping. The list request goes through the activity, whose response handler refills this
 * fragment's folders list and notifies the adapter; the confirm button calls the activity's
 * confirmChoosed.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DocumentChooseUploadFolderFragment extends BasicOldFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
    View rootView;
    /**
     * Host activity, cast in onCreateView; its fields are read and written directly.
     */
    DocumentChooseUploadDirectionActivity act;
    ListView folderList;
    DocumentsFoldersAdapter documentsFoldersAdapter;
    /**
     * Backing list shared by reference with the adapter; the activity clears and refills it when a
     * listing arrives.
     */
    List<Document> folders = new ArrayList<>();
    /**
     * Folder whose contents are shown; null for the top level.
     */
    Document folder;

    /**
     * Required so the system can re-create the fragment; the folder then comes back from the saved
     * arguments.
     */
    public DocumentChooseUploadFolderFragment(){

    }

    /**
     * Keeping the folder in the arguments Bundle rather than only in a field lets it survive
     * re-creation; Document must be Serializable for this to work.
     */
    public DocumentChooseUploadFolderFragment(Document folder){
        Bundle bundle = new Bundle();
        bundle.putSerializable("folder", folder);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            folder = (Document) getArguments().getSerializable("folder");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_document_choose_upload_folder, container, false);
        act=(DocumentChooseUploadDirectionActivity)getActivity();
        initTopAndBottom();
        folderList = (ListView)rootView.findViewById(R.id.folderList);
        documentsFoldersAdapter = new DocumentsFoldersAdapter(folders,act);
        folderList.setAdapter(documentsFoldersAdapter);
        folderList.setOnItemClickListener(this);
        // Runs on every view creation, including when this instance returns from the back stack,
        // which is why back navigation removes two levels.
        if(folder!=null) {
            act.folderLevels.add(folder);
        }
        // Requests page 1 with a page size of 1024, and 0 for ordertype and isasc; an empty
        // catalog id asks for the top level. Only type 5 sends the current department id, and with
        // any type other than 4, 5 or 6 nothing is requested.
        if (GlobeData.isConnected(act)) {
            if (act.type == 5) {  //部门文件
                if (folder == null) {
                    act.getEnterpriseDocument("", act.currentDepartmentId, "", 1, 1024, 0, 0, 5);
                } else {
                    act.getEnterpriseDocument(folder.getId(), act.currentDepartmentId, "", 1, 1024, 0, 0, 5);
                }
            }else if (act.type == 4) {  //公司文件
                if (folder == null) {
                    act.getEnterpriseDocument("", "", "", 1, 1024, 0, 0, 4);
                } else {
                    act.getEnterpriseDocument(folder.getId(), "", "", 1, 1024, 0, 0, 4);
                }
            } else if (act.type == 6) {  //个人文件
                if (folder == null) {
                    act.getPersonnelDocument("", "", "", 1, 1024, 0, 0);
                } else {
                    act.getPersonnelDocument(folder.getId(), "", "", 1, 1024, 0, 0);
                }
            }
        }else{
            ToastUtil.showToast(getString(R.string.no_network));
        }


        return rootView;
    }


    /**
     * Hides the left text, shows the left image as the back control, and turns the right text into
     * the confirm button. The title combines the action with the folder name, or with a fixed
     * string at the top level.
     */
    private void initTopAndBottom() {

        act.topBar.setVisibility(View.VISIBLE);
        act.leftTopTextOnBar.setVisibility(View.GONE);
        act.leftTopImage.setVisibility(View.VISIBLE);
        act.leftTopImage.setOnClickListener(this);
        act.leftTopTextOnBar.setOnClickListener(this);
        if(folder==null){
            act.titleOnBar.setText(getString(R.string.documents_507, act.action,getString(R.string.documents_508)));
        }else {
            act.titleOnBar.setText(getString(R.string.documents_507,act.action,folder.getName()));
        }
        act.rightTopText.setVisibility(View.VISIBLE);
        act.rightTopText.setText("确定");
        act.rightTopText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                // Trims folderLevels in the same way as the activity's onBackPressed before
                // popping this fragment.
                if (act.folderLevels.size() > 1) {
                    act.folderLevels.remove(act.folderLevels.size() - 1);
                    act.folderLevels.remove(act.folderLevels.size() - 1);
                } else if (act.folderLevels.size() > 0) {
                    act.folderLevels.remove(act.folderLevels.size() - 1);
                }
                act.fragmentManager.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                act.confirmChoosed();
                break;
        }
    }

    public void next(Document folder){
        // Using replace with addToBackStack keeps this instance restorable by back; the new
        // instance fetches its own listing when its view is created.
        act.Ft=act.fragmentManager.beginTransaction();
        act.Ft.addToBackStack(null);
        act.Ft.replace(R.id.main_activity_container, new DocumentChooseUploadFolderFragment(folder), "DocumentChooseUploadFolderFragment");
        act.Ft.commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        next(documentsFoldersAdapter.getItem(position));
    }

    /**
     * 文件夹列表
     */
    class DocumentsFoldersAdapter extends BaseAdapter{
        /**
         * Adapter over the list it is given, read by position; each row shows only the name.
         */
        List<Document> list;
        Context context;
        public DocumentsFoldersAdapter() {
        }

        public DocumentsFoldersAdapter(List<Document> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Document getItem(int position) {
            return list.get(position);
        }

        public String getItemName(int position){
            return list.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id; the Document itself is obtained with getItem.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder itemHolder;
            LayoutInflater li = LayoutInflater.from(context);
            // Inflates the row and caches its views only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = li.inflate(R.layout.item_enterprise_documents_folder, null);
                itemHolder = getView(convertView);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            itemHolder.documentName.setText(list.get(position).getName());
            return convertView;
        }

        private ItemHolder getView(View convertView) {
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.documentImage = (ImageView) convertView.findViewById(R.id.item_enterprise_documents_folder_image);
            itemHolder.documentName = (TextView) convertView.findViewById(R.id.item_enterprise_documents_folder_name);
            return itemHolder;
        }

        public  class ItemHolder {
            ImageView documentImage;
            TextView documentName;
        }

    }


}
