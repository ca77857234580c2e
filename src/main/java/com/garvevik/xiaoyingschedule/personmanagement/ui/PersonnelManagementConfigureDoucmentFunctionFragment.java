/*
 * Lets the user toggle which document functions are checked by editing the activity's shared
 * documentFunctions list in place. onCreateView records the indexes of items checked on entry in
 * functionChoosed. The back image restores exactly that record before popping, while the right bar
 * text pops and keeps the edits. Rows whose name is the view function cannot be toggled. onCreate
 * reads moduleId, departmentId and profileId from the arguments.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.FunctionPermission;

import java.util.ArrayList;
import java.util.List;

public class PersonnelManagementConfigureDoucmentFunctionFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    PersonnelAdministrationActivity act;
    private View rootView;
    private ListView configureDocumentFunctionList;

    DocumentFunctionAdapter documentFunctionAdapter;

    /**
     * Positions in act.documentFunctions that were checked when the view was created, used to undo
     * edits.
     */
    private List<Integer> functionChoosed;

    String moduleId;
    String departmentId;
    String profileId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        act = (PersonnelAdministrationActivity) getActivity();
        Bundle bundle = getArguments();
        // Without arguments the three ids stay null.
        if (bundle != null) {
            moduleId = bundle.getString("moduleId");
            departmentId = bundle.getString("departmentId");
            profileId = bundle.getString("profileId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_authority_management_configure_document_function, container, false);

        // A fresh list is built on each view creation, so the record reflects the list as it was
        // when the view was last built.
        functionChoosed = new ArrayList<>();
        functionChoosed.clear();

        // For example, if items 0 and 2 are checked on entry, functionChoosed becomes [0, 2].
        for(int i=0;i<act.documentFunctions.size();i++){
            if (act.documentFunctions.get(i).getIsChecked()) {
                functionChoosed.add(i);
            }
        }

        configureDocumentFunctionList = (ListView) rootView.findViewById(R.id.configureDocumentFunctionList);
        documentFunctionAdapter = new DocumentFunctionAdapter(act, act.documentFunctions);
        configureDocumentFunctionList.setAdapter(documentFunctionAdapter);
        configureDocumentFunctionList.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        // The bar views are shared with other screens, so their texts, listeners and visibility
        // are set again on every resume.
        act.topBar.setVisibility(View.VISIBLE);
        act.titleOnBar.setText(getResources().getString(R.string.authority_19));
        act.rightTopText.setText(getResources().getString(R.string.enterprise_information_121));
        act.rightTopText.setOnClickListener(this);
        act.leftTopImage.setOnClickListener(this);
        act.leftTopImage.setVisibility(View.VISIBLE);
        act.rightTopText.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Going back first restores the checks that were recorded on entry, so edits made here
            // are dropped.
            case R.id.return_button:
                cancleChoosed();
                act.getSupportFragmentManager().popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                // Confirming leaves the edited checks in the shared list for the previous screen.
                act.getSupportFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * 取消选择
     */
    public void cancleChoosed(){
        // Clears every item and then re-checks the recorded positions; this assumes the list has
        // kept its size and order since the record was taken.
        for(int i=0;i<act.documentFunctions.size();i++){
            act.documentFunctions.get(i).setIsChecked(false);
        }
        for(int j=0;j<functionChoosed.size();j++){
            act.documentFunctions.get(functionChoosed.get(j)).setIsChecked(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //查看的按钮不能选中或者取消选中
        if (!"查看".equals(act.documentFunctions.get(position).getName())) {
            // Flips the shared item itself, then redraws so the mark follows isChecked.
            act.documentFunctions.get(position).setIsChecked(!act.documentFunctions.get(position).getIsChecked());
            documentFunctionAdapter.notifyDataSetChanged();
        }
    }

    class DocumentFunctionAdapter extends BaseAdapter {

        private Context context;
        private List<FunctionPermission> list;

        public DocumentFunctionAdapter(Context context, List<FunctionPermission> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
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
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_authority_managemet_document_function, null);
                holder = new ViewHolder();
                holder.functionType = (TextView) convertView.findViewById(R.id.functionType);
                holder.choosedStated = (ImageView) convertView.findViewById(R.id.multipleChoosed);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only a non-empty name is written; otherwise the row keeps the text its inflated or
            // recycled view already has.
            if (list.get(position).getName() != null && list.get(position).getName().length() > 0) {
                holder.functionType.setText(list.get(position).getName());
            }

            // The mark is set from isChecked on every bind, so recycled rows never show another
            // item's state.
            holder.choosedStated.setSelected(list.get(position).getIsChecked());

            return convertView;
        }

        class ViewHolder {
            TextView functionType;
            ImageView choosedStated;
        }
    }
}
