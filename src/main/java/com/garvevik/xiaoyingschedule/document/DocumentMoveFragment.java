/*
 * Lets the user pick a destination folder for moving the activity's current document, with one
 * fragment on the back stack for each folder level. Each level reads its folder, list type and
 * department id from its arguments. It then asks the hosting DocumentActivity to load that folder
 * and sets up the activity's shared top bar. Tapping a row pushes a deeper level through next, and
 * each level appends its folder to act.pathMoves once. The return view pops one path entry and one
 * back-stack entry together, and the confirm text hands the chosen folder to act.moveDocument.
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

public class DocumentMoveFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    View rootView;
    DocumentActivity act;
    ListView folderList;
    DocumentsFoldersAdapter documentsFoldersAdapter;
    /**
     * Stays "" when no arguments were set. At the root of the department branch it is passed to
     * act.getEnterpriseDocument as given.
     */
    String departmentId = "";
    List<Document> folders = new ArrayList<>();
    /**
     * -1 matches none of 4, 5 or 6, so a level whose arguments carry no type sends no load
     * request.
     */
    int type = -1;
    /**
     * Null means the top level. It stays null only when the fragment was built with the empty
     * constructor or without a "folder" argument.
     */
    Document folder;
    boolean folderAddedToPath;

    public DocumentMoveFragment() {
    }

    /**
     * The folder goes into the arguments bundle rather than only a field, so it is still there
     * when the system re-creates the fragment through the empty constructor. next later adds type
     * and departmentId to this same bundle.
     */
    public DocumentMoveFragment(Document folder) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_document_choose_upload_folder, container, false);
        // The host must be a DocumentActivity. The cast comes before initTopAndBottom because that
        // method uses act.
        act = (DocumentActivity) getActivity();
        initTopAndBottom();
        folderList = (ListView) rootView.findViewById(R.id.folderList);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 for a missing key, and 0 also leads to no request below.
            // getString gives null for a missing key, which then replaces the "" default.
            type = bundle.getInt("type");
            departmentId = bundle.getString("departmentId");
        }
        // The adapter keeps a reference to the fragment's own folders list rather than a copy, so
        // changes to folders show after notifyDataSetChanged.
        documentsFoldersAdapter = new DocumentsFoldersAdapter(folders, act);
        folderList.setAdapter(documentsFoldersAdapter);
        folderList.setOnItemClickListener(this);
        // This runs on every view creation, so the folder is appended only the first time the
        // view is built. The return button removes only the last entry.
        if (folder != null && !folderAddedToPath) {
            act.pathMoves.add(folder);
            folderAddedToPath = true;
        }
        // When offline, only the toast is shown and the list stays as it was.
        if (GlobeData.isConnected(act)) {
            if (type == 5) {//部门文档
                // At the top level "" is sent as the folder id. The title set in initTopAndBottom
                // is then replaced with one naming the target section.
                if (folder == null) {
                    act.titleOnBar.setText("移动至部门文档");
                    // Requests page 1 with 10 rows; the final argument repeats the type, 5 or 4,
                    // for the enterprise request.
                    act.getEnterpriseDocument("", departmentId, "", 1, 10, 0, 0, 5);
                } else {
                    act.getEnterpriseDocument(folder.getId(), departmentId, "", 1, 10, 0, 0, 5);
                }
            } else if (type == 4) {//公司文档
                if (folder == null) {
                    act.titleOnBar.setText("移动至公司文档");
                    act.getEnterpriseDocument("", "", "", 1, 10, 0, 0, 4);
                } else {
                    act.getEnterpriseDocument(folder.getId(), "", "", 1, 10, 0, 0, 4);
                }
            } else if (type == 6) {//个人文档
                if (folder == null) {
                    act.titleOnBar.setText("移动至个人文档");
                    act.getPersonnelDocument("", "", "", 1, 10, 0, 0);
                } else {
                    act.getPersonnelDocument(folder.getId(), "", "", 1, 10, 0, 0);
                }
            }
        } else {
            ToastUtil.showToast(getString(R.string.no_network));
        }
        return rootView;
    }

    /**
     * Registers this fragment as the click listener on the activity's left image, left text and
     * right text. Clicks on those shared views therefore reach onClick of whichever level set them
     * up last.
     */
    private void initTopAndBottom() {
        act.topBar.setVisibility(View.VISIBLE);//显示头部
        act.leftTopTextOnBar.setVisibility(View.GONE);
        act.leftTopImage.setVisibility(View.VISIBLE);
        act.rightTopImage.setVisibility(View.GONE);
        act.leftTopImage.setOnClickListener(this);
        act.leftTopTextOnBar.setOnClickListener(this);
        if (folder == null)
            act.titleOnBar.setText("移动至首目录");
        else
            act.titleOnBar.setText("移动至" + folder.getName());
        act.rightTopText.setVisibility(View.VISIBLE);
        act.rightTopText.setText("确定");
        act.rightTopText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_button:
                // The size check keeps remove from failing when pathMoves is already empty.
                if (act.pathMoves.size() > 0) {
                    act.pathMoves.remove(act.pathMoves.size() - 1);
                }
                // Popping the back stack shows the previous level. Its onCreateView runs again but
                // does not add its folder a second time.
                act.fragmentManager.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                // At the top level the first entry of act.pathDocuments becomes the target, so
                // that list must hold at least one entry here. The field keeps this value for
                // later clicks on this level.
                if (folder == null) {
                    folder = act.pathDocuments.get(0);
                }
                act.moveDocument(type, folder, act.document, departmentId);
                break;
        }
    }

    /**
     * getArguments returns the bundle made by the one-argument constructor, so type and
     * departmentId are stored next to the folder. The new level replaces the container content and
     * is added to the back stack, so the return view can pop back to this level.
     */
    public void next(Document folder, int type, String departmentId) {
        DocumentMoveFragment documentMoveFragment = new DocumentMoveFragment(folder);
        Bundle bundle = documentMoveFragment.getArguments();
        bundle.putInt("type", type);
        bundle.putString("departmentId", departmentId);
        documentMoveFragment.setArguments(bundle);
        act.Ft = act.fragmentManager.beginTransaction();
        act.Ft.addToBackStack(null);
        act.Ft.replace(R.id.main_activity_container, documentMoveFragment, "documentMoveFragment");
        act.Ft.commit();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the folders list directly; the row id is not used.
        next(documentsFoldersAdapter.getItem(position), type, departmentId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Adapter over a list of folders that shows one row per Document with its name.
     */
    class DocumentsFoldersAdapter extends BaseAdapter {

        Context context;
        List<Document> list;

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


        public String getItemName(int position) {
            return list.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(context);
            ItemHolder itemHolder;
            // A recycled row keeps its ItemHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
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

        /**
         * An overload of getView that only looks up the icon and name views of a freshly inflated
         * row.
         */
        private ItemHolder getView(View convertView) {
            ItemHolder itemHolder = new ItemHolder();

            itemHolder.documentImage = (ImageView) convertView.findViewById(R.id.item_enterprise_documents_folder_image);
            itemHolder.documentName = (TextView) convertView.findViewById(R.id.item_enterprise_documents_folder_name);

            return itemHolder;
        }

        public class ItemHolder {
            ImageView documentImage;
            TextView documentName;
        }
    }
}
