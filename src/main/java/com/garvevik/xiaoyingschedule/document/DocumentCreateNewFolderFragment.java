/*
 * Form for naming and placing a new folder inside DocumentActivity. While it is shown, the
 * activity's top-right image is swapped for a save text, and onDestroyView swaps them back. From
 * the activity's pathDocuments and enableDepartmentIds it works out a default department id,
 * parent path id and category type, and whether creation is allowed. The user can override these
 * by picking a catalogue in DocumentChooseUploadDirectionActivity. Save calls Act.createDocument
 * only when the name is non-empty and creation is allowed.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;

public class DocumentCreateNewFolderFragment extends BasicOldFragment implements View.OnClickListener {

    private LinearLayout chooseLl;
    /**
     * Empty strings are what createDocument receives when neither the default logic nor the picker
     * sets these ids.
     */
    private String createDepartmentId = "";
    private String createPathId = "";
    private TextView catalogue;
    private String level = "";
    /**
     * Gates the save action; it is true when the default path passes the checks, or always after a
     * catalogue is picked.
     */
    private boolean enableCreateFolder;
    /**
     * Stays -1 unless the root path name matches one of the three known names or the picker
     * returns a type.
     */
    private int type = -1;
    DocumentActivity Act;
    private EditText folderNameEt;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Act = (DocumentActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_document_create_new_folder, container, false);
        initialView(view);
        addAffairs();
        setTopAndBottom();
        defaultCreateFolder();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Undoes setTopAndBottom so the host's bar shows its image again after this form closes.
        Act.rightTopText.setVisibility(View.GONE);
        Act.rightTopImage.setVisibility(View.VISIBLE);
        super.onDestroyView();
    }

    private void setTopAndBottom() {
        Act.titleOnBar.setText("新建文件夹");
        Act.rightTopImage.setVisibility(View.GONE);
        Act.rightTopText.setVisibility(View.VISIBLE);
        Act.rightTopText.setText("保存");
    }

    private void initialView(View view) {
        folderNameEt = (EditText) view.findViewById(R.id.document_create_new_folder_name);
        chooseLl = (LinearLayout) view.findViewById(R.id.document_create_new_folder_choose_catalogue);
        catalogue = (TextView) view.findViewById(R.id.document_create_new_folder_catalogue);

    }

    private void addAffairs() {
        chooseLl.setOnClickListener(this);
        Act.rightTopText.setOnClickListener(this);
        // The top-left view's clicks come here; onClick pops the back stack for a view with id
        // return_button.
        Act.leftTopImage.setOnClickListener(this);

    }

    /**
     * pathDocuments must hold at least one element. Permission is checked in order: a root with a
     * department id (allowed if listed or creator), a root named document_14 (allowed with no
     * department), then the last element's department id (allowed if listed), else denied.
     */
    private void defaultCreateFolder() {
        Act.getEnableDepartmentIds(getString(R.string.document_24));
        if (Act.pathDocuments.get(0).getDepartmentId() != null) {
            createDepartmentId = Act.pathDocuments.get(0).getDepartmentId();
            enableCreateFolder = Act.enableDepartmentIds.contains(createDepartmentId);
            if (Act.isCreator) {
                enableCreateFolder = true;
            }
        } else if (Act.pathDocuments.get(0).getName().equals(getString(R.string.document_14))) {
            enableCreateFolder = true;
        } else if (Act.pathDocuments.get(Act.pathDocuments.size() - 1).getDepartmentId() != null) {
            createDepartmentId = Act.pathDocuments.get(Act.pathDocuments.size() - 1).getDepartmentId();
            enableCreateFolder = Act.enableDepartmentIds.contains(createDepartmentId);
        } else {
            enableCreateFolder = false;
        }
        fun(enableCreateFolder);
    }

    /**
     * Reads the field rather than its argument; from defaultCreateFolder both hold the same value.
     */
    private void fun(boolean enable){
        if (enableCreateFolder) {
            catalogue.setText(Act.getPath());
            createPathId = Act.getLastPathId();
        } else {
            catalogue.setText("");
        }
        // Maps the root name to a category type: document_14 gives 6, document_15 gives 5,
        // document_16 gives 4; any other name leaves type unchanged.
        if (Act.pathDocuments.get(0).getName().equals(getString(R.string.document_14))) {
            type = 6;
        } else if (Act.pathDocuments.get(0).getName().equals(getString(R.string.document_15))) {
            type = 5;
        } else if (Act.pathDocuments.get(0).getName().equals(getString(R.string.document_16))) {
            type = 4;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including back and save.
        Act.hideInputMethod();
        switch (v.getId()) {
            case R.id.document_create_new_folder_choose_catalogue:
                chooseCatalogue();
                break;
            case R.id.right_top_text_on_bar:
                // Only the length is checked, so a name of spaces is accepted.
                if (folderNameEt.getText() != null && folderNameEt.getText().toString().length() > 0){
                    String name = folderNameEt.getText().toString();
                    if (enableCreateFolder) {
                        Act.createDocument(type, name, createPathId, createDepartmentId);
                    }else {
                        ToastUtil.showToast(getString(R.string.document_12));
                    }
                }else {
                    ToastUtil.showToast("请输入名称");
                }

                break;
            case R.id.return_button:
                Act.fragmentManager.popBackStack();
                break;
        }
    }

    private void chooseCatalogue() {
        System.out.println("部门ids:" + Act.enableDepartmentIds + "," + Act.isCreator);
        Intent intent = new Intent(Act, DocumentChooseUploadDirectionActivity.class);
        intent.putExtra("action", getString(R.string.documents_505));
        // The cast needs enableDepartmentIds to be an ArrayList at runtime, or a
        // ClassCastException is thrown.
        intent.putExtra("departmentIds", (ArrayList<String>) Act.enableDepartmentIds);
        intent.putExtra("isCreator", Act.isCreator);
        startActivityForResult(intent, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's CHOOSE_DEPARTMENT_RESULT with non-null data is applied. Missing extras
        // give null ids and type -1, yet creation is then always enabled.
        if (requestCode == 7 && resultCode == GlobeDataForTeam3.CHOOSE_DEPARTMENT_RESULT) {
            if (data != null) {
                level = data.getStringExtra("choseLevel");
                catalogue.setText(level);
                createDepartmentId = data.getStringExtra("chooseDepartmentId");
                createPathId = data.getStringExtra("chooseFolderId");
                type = data.getIntExtra("type",-1);
                enableCreateFolder = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
