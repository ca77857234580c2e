/*
 * Shows the activity's job categories as a single-choice list and, when the bar's next button is
 * pressed, opens the add-post fragment with the chosen category's name and id. onCreateView reads
 * the user and company ids from private preferences and binds the adapter to the activity's
 * categoryApiModels list. onItemClick records the chosen row index, name and id, and the adapter
 * then marks only the row whose position equals selectPostType. onResume takes over the activity's
 * shared top-bar views and onPause hides them again. The add-new-type text opens a dialog whose
 * dismissal hides the keyboard.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfCompanyJobCategoryApiModel;

import java.util.List;

public class PersonnelManagementAddNewPostTypeFragment extends BasicOldFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    View rootView;

    /**
     * Adapter over the activity's category list; calling notifyDataSetChanged on it redraws which
     * row carries the selection mark.
     */
    public PositionTypeAdapter positionTypeAdapter;

    //判断选择了哪个职位类别
    private int selectPostType = -1;

    String userId;
    String companyId;

    PersonnelManagementAddNewPostTypeDialog.Builder addNewPostTypeBuilder;
    PersonnelManagementAddNewPostTypeDialog addNewPostTypeDialog;

    private ListView post_type_list;

    private TextView addNewType;

    /**
     * Stays null until a row is tapped, and the next button does nothing while it is null.
     */
    private String hasChosenPostType;
    /**
     * Empty until a row is tapped; passed on as the postTypeId argument.
     */
    private String hasChoosePostTypeId = "";

    PersonnelAdministrationActivity Act;
    /**
     * A single listener instance is shared by every dialog opened from addNewType.
     */
    DialogOnDismissListener dialogOnDismissListener = new DialogOnDismissListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personnel_management_add_new_post_type, container, false);
        Act = (PersonnelAdministrationActivity) getActivity();

        // The preferences file name comes from a string resource; a missing key gives an empty
        // string.
        SharedPreferences sp = Act.getSharedPreferences(Act.getString(R.string.preference_system),
                Context.MODE_PRIVATE);
        userId = sp.getString("userData_ProfileId", "");
        companyId = sp.getString(getString(R.string.companyId), "");

        post_type_list = (ListView) rootView.findViewById(R.id.post_type_list);
        // The adapter stores this same list object rather than a copy, so changes the activity
        // makes to categoryApiModels show up after notifyDataSetChanged.
        positionTypeAdapter = new PositionTypeAdapter(Act, Act.categoryApiModels);
        post_type_list.setAdapter(positionTypeAdapter);
        post_type_list.setOnItemClickListener(this);

        addNewType = (TextView) rootView.findViewById(R.id.addNewType);
        addNewType.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        // The bar views belong to the activity and other fragments use them too, so the texts and
        // click listeners are re-pointed at this fragment on every resume.
        Act.titleOnBar.setText("选择类别");
        Act.leftTopEditTextOnBar.setVisibility(View.VISIBLE);
        Act.leftTopEditTextOnBar.setText("取消");
        Act.leftTopEditTextOnBar.setOnClickListener(this);
        Act.rightTopTextOnBar.setVisibility(View.VISIBLE);
        Act.rightTopTextOnBar.setText("下一步");
        Act.rightTopTextOnBar.setOnClickListener(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Hides the bar buttons so the next screen does not show them; their listeners still point
        // at this fragment until another fragment replaces them.
        Act.leftTopEditTextOnBar.setVisibility(View.GONE);
        Act.rightTopTextOnBar.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, whichever view was clicked.
        GlobeDataForTeam3.hideKeyBoard(Act, rootView);
        FragmentManager fm = getFragmentManager();

        switch (v.getId()) {
            // Cancel pops the back stack and returns to the previous screen.
            case R.id.left_top_exit_text_on_bar:
                fm.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                //"下一步"
                if (hasChosenPostType != null) {
                    // fgRoot is whatever fragment sits in the container now; it is removed in a
                    // transaction added to the back stack, so pressing back restores it.
                    Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
                    Fragment fg = fm.findFragmentByTag("personnelManagementAddNewPostFragment");
                    FragmentTransaction Ft = getFragmentManager().beginTransaction();
                    Fragment personnelManagementAddNewPostFragment = new PersonnelManagementAddNewPostFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("mark", "添加职位");
                    bundle.putString("postType", hasChosenPostType);
                    bundle.putString("postTypeId", hasChoosePostTypeId);
                    personnelManagementAddNewPostFragment.setArguments(bundle);

                    // The first time, a new add-post fragment is created under the tag; on later
                    // visits the tagged fragment is reused and given the new bundle.
                    if (fg == null) {
                        Ft.remove(fgRoot);
                        Ft.addToBackStack(null);
                        Ft.add(R.id.main_activity_container, personnelManagementAddNewPostFragment, "personnelManagementAddNewPostFragment");
                        Ft.commit();
                    } else {
                        fg.setArguments(bundle);
                        Ft.remove(fgRoot);
                        Ft.addToBackStack(null);
                        Ft.add(R.id.main_activity_container, fg);
                        Ft.commit();
                    }
                }
                break;
            case R.id.addNewType:
                //增加新的职位类别
                addNewPostTypeBuilder = new PersonnelManagementAddNewPostTypeDialog.Builder(Act);
                addNewPostTypeDialog = addNewPostTypeBuilder.create();
                addNewPostTypeDialog.show();
                addNewPostTypeDialog.setOnDismissListener(dialogOnDismissListener);
                // Shows the keyboard after a delay so the dialog's input can take focus.
                GlobeDataForTeam3.delayShowKeyBoard(Act);
                break;
        }
    }

    public void addPostType() {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the tapped row's position and is stored before the redraw. For example, tapping
        // the third row sets 2, and the redraw marks only position 2.
        selectPostType = arg2;
        positionTypeAdapter.notifyDataSetChanged();
        hasChosenPostType = positionTypeAdapter.getItemChosenName(arg2);
        hasChoosePostTypeId = positionTypeAdapter.getItemChosenId(arg2);
    }


    /**
     * Binds each category's name to a row and marks the row whose position equals the fragment's
     * selectPostType.
     */
    public class PositionTypeAdapter extends BaseAdapter {

        private Context context;
        private List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> list;

        public PositionTypeAdapter(Context context, List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> list) {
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

        /**
         * The position must lie inside the list, or get throws IndexOutOfBoundsException.
         */
        public String getItemChosenName(int position){
            return list.get(position).getCategroyName();
        }

        public String getItemChosenId(int position){
            return list.get(position).getID();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(context);
            ViewHolder holder;
            // A new row is inflated only when there is nothing to recycle; its views are cached in
            // a ViewHolder stored as the tag.
            if (convertView == null) {
                convertView = li.inflate(R.layout.item_personnel_management_post_type, null);
                holder = new ViewHolder();
                holder.postType = (TextView) convertView.findViewById(R.id.postType);
                holder.singelChoosed = (ImageView) convertView.findViewById(R.id.singelChoosed);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.postType.setText(list.get(position).getCategroyName());
            // The selected state is set in both branches because a recycled row may still carry
            // the mark from another position.
            if (selectPostType == position) {
                holder.singelChoosed.setSelected(true);
            } else {
                holder.singelChoosed.setSelected(false);
            }
            return convertView;
        }

        class ViewHolder {
            TextView postType;
            ImageView singelChoosed;
        }
    }

    /**
     * Hides the keyboard when the add-type dialog closes, undoing the delayed show done on
     * opening.
     */
    public class DialogOnDismissListener implements DialogInterface.OnDismissListener{
        @Override
        public void onDismiss(DialogInterface dialog) {
            GlobeDataForTeam3.hideKeyBoard(Act,rootView);
        }
    }
}
