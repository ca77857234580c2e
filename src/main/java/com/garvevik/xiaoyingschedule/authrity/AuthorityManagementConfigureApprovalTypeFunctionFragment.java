/*
 * Lets the user toggle approval-type function permissions by changing the checked flags in the
 * activity's approvalTypeFunctions list in place. When the view is created, it records the indices
 * that are already checked. The bar's return button restores that snapshot and pops the screen,
 * while the right-hand text button pops it and keeps the edits. A row named "查看" cannot be
 * toggled. The document-function layouts are reused for the list and its rows.
 */
package com.garvevik.xiaoyingschedule.authrity;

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

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.FunctionPermission;

import java.util.ArrayList;
import java.util.List;

public class AuthorityManagementConfigureApprovalTypeFunctionFragment extends BasicOldFragment implements AdapterView.OnItemClickListener, View.OnClickListener{

    AuthorityManagementActivity act;
    private View rootView;
    private ListView configureApprovalTypeFunctionList;

    ApprovalTypeFunctionFunctionAdapter approvalTypeFunctionFunctionAdapter;
    /**
     * Indices into act.approvalTypeFunctions that were checked when the view was created;
     * cancleChoosed restores from this snapshot.
     */
    private List<Integer> functionChoosed;
    String moduleId;
    String departmentId;
    String profileId;


    public void onCreate(Bundle savedInstanceState) {
        // Arguments are optional; without a bundle the three ids stay null.
        act = (AuthorityManagementActivity) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            moduleId = bundle.getString("moduleId");
            departmentId = bundle.getString("departmentId");
            profileId = bundle.getString("profileId");
        }

        System.out.print("配置审批类型权限");
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_authority_management_configure_document_function, container, false);
        functionChoosed = new ArrayList<>();
        // The snapshot is rebuilt each time the view is created, including on return from the back
        // stack. For example, entries 0 and 2 checked give [0, 2].
        functionChoosed.clear();

        for (int i = 0; i < act.approvalTypeFunctions.size(); i++) {
            if (act.approvalTypeFunctions.get(i).getIsChecked()) {
                functionChoosed.add(i);
            }

        }

        configureApprovalTypeFunctionList=(ListView)rootView.findViewById(R.id.configureDocumentFunctionList);
        // The adapter receives the activity's own list, so list positions and click positions
        // index the same objects.
        approvalTypeFunctionFunctionAdapter=new ApprovalTypeFunctionFunctionAdapter(act, act.approvalTypeFunctions);
        configureApprovalTypeFunctionList.setAdapter(approvalTypeFunctionFunctionAdapter);
        configureApprovalTypeFunctionList.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        // The top bar views are shared by all fragments, so this screen sets its title, button
        // text and listeners again on each resume to take them back from the previous screen.
        act.topBar.setVisibility(View.VISIBLE);
        act.titleOnBar.setText(getResources().getString(R.string.authority_21));
        act.rightTopText.setText(getResources().getString(R.string.enterprise_information_121));
        act.rightTopText.setOnClickListener(this);
        act.leftTopImage.setOnClickListener(this);
        act.leftTopImage.setVisibility(View.VISIBLE);
        act.rightTopText.setVisibility(View.VISIBLE);
        super.onResume();
    }

    public void onClick(View paramView) {
        // The return button discards edits by restoring the snapshot before popping. The
        // right-hand text confirms the edits by popping with the list left as it is.
        switch (paramView.getId()) {
            default:
                break;
            case  R.id.return_button:
                this.cancleChoosed();
                act.fragmentManager.popBackStack();
                break;
            case  R.id.right_top_text_on_bar:
                act.fragmentManager.popBackStack();
                break;



        }
    }

    /**
     * Clears every checked flag and then re-checks only the recorded indices. With snapshot [0, 2]
     * and entry 1 toggled on, the result has 0 and 2 checked and 1 unchecked.
     */
    public void cancleChoosed(){

        for(int i=0;i<act.approvalTypeFunctions.size();i++){
            act.approvalTypeFunctions.get(i).setIsChecked(false);
        }
        for(int j=0;j< functionChoosed.size();j++){
            act.approvalTypeFunctions.get(functionChoosed.get(j)).setIsChecked(true);;
        }

    }


    class ApprovalTypeFunctionFunctionAdapter extends BaseAdapter {

        private Context context;
        private List<FunctionPermission> list;

        public ApprovalTypeFunctionFunctionAdapter(Context context, List<FunctionPermission> mList) {
            this.context = context;
            this.list = mList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are not exposed by position; the click handler reads the activity list
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);
            AuthorityManagementConfigureApprovalTypeFunctionFragment.ApprovalTypeFunctionFunctionAdapter.ViewHolder holder = null;
            if (null == convertView) {

                // Rows are recycled through the ViewHolder stored in the tag, so findViewById runs
                // only when a row is first inflated.
                convertView = inflater.inflate(R.layout.item_authority_managemet_document_function, null);
                holder = new AuthorityManagementConfigureApprovalTypeFunctionFragment.ApprovalTypeFunctionFunctionAdapter.ViewHolder();
                holder.functionType = (TextView) convertView.findViewById(R.id.functionType);
                holder.choosedStated = (ImageView) convertView.findViewById(R.id.multipleChoosed);
                convertView.setTag(holder);
            } else {
                holder = (AuthorityManagementConfigureApprovalTypeFunctionFragment.ApprovalTypeFunctionFunctionAdapter.ViewHolder) convertView.getTag();
            }

            // The name is set only when it is non-empty.
            if (list.get(position).getName() != null && list.get(position).getName().length() > 0) {
                holder.functionType.setText(list.get(position).getName());
            }

            // The row's selected state mirrors the permission's checked flag, and it is redrawn
            // after each toggle.
            holder.choosedStated.setSelected(list.get(position).getIsChecked());


            return convertView;
        }

        class ViewHolder {
            TextView functionType;
            ImageView choosedStated;
        }
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row named "查看" keeps its state. Any other row flips its flag and the list redraws.
        if(!"查看".equals(act.approvalTypeFunctions.get(position).getName())){
            act.approvalTypeFunctions.get(position).setIsChecked(!act.approvalTypeFunctions.get(position).getIsChecked());
            approvalTypeFunctionFunctionAdapter.notifyDataSetChanged();
        }
    }


}
