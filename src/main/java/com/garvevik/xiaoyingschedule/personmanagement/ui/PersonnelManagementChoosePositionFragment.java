/*
 * Lets the user pick a job position in two steps: first a job category from a list, then a job
 * inside it. Tapping a category opens a drawer, and the jobs for that category are fetched into a
 * tag layout. The "mark" argument decides what a pick does. With "职位管理" a picked job opens an edit
 * screen, and the top bar offers add-category and rename-category actions. With "设置职位" or
 * "设置领导人职位", the confirm button writes the pick into fields on the activity. The category adapter
 * and the job adapter each wrap a list that is refilled in place (Act.categoryApiModels and
 * currentJobApiModels), so those lists must never be reassigned.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomFlowTagLayout;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfBoolean;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfCompanyJobApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfCompanyJobCategoryApiModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as its own listener for drawer events, list item clicks, tag selection and clicks on the
 * host activity's top-bar views.
 */
public class PersonnelManagementChoosePositionFragment extends BasicOldFragment implements DrawerLayout.DrawerListener, AdapterView.OnItemClickListener, CustomFlowTagLayout.OnTagSelectListener, View.OnClickListener {
    private static final java.lang.String TAG = PersonnelManagementChoosePositionFragment.class.getSimpleName();
    private ListView post_type_and_post_name_list;


    /**
     * Lists the job categories with a job count and an arrow per row. In rename mode it shows an
     * edit icon in place of the count. Row colors depend on the outer postTypeItemChoosed field.
     */
    class PositionTypeAdapter extends BaseAdapter {
        private Context context;
        private List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> list;

        public PositionTypeAdapter(Context context, List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> list) {
            this.context = context;
            // Keeps the list reference it is given rather than a copy, so changes that the
            // fragment makes to Act.categoryApiModels show up after notifyDataSetChanged.
            this.list = list;
        }

        @Override
        public int getCount() {
            System.out.println("listsize" + list.size());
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
         * Returns the category's display name, which is passed to the rename dialog and stored as
         * currentPostType.
         */
        public String getItemPostTypeName(int position) {
            return list.get(position).getCategroyName();
        }

        /**
         * Returns the category ID; onItemClick uses it both as currentPostTypeId and as the key
         * for the job request.
         */
        public String getItemPostType(int position) {
            return list.get(position).getID();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(context);
            final ViewHolder holder;

            if (convertView == null) {
                convertView = li.inflate(R.layout.item_position_type, null);
                holder = new ViewHolder();
                holder.positionType = (TextView) convertView
                        .findViewById(R.id.postType);
                holder.positionSum = (TextView) convertView
                        .findViewById(R.id.postSum);
                holder.arrow_set = (ImageView) convertView
                        .findViewById(R.id.arrow_set);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Puts back the arrow icon on every bind, because a recycled row may still show the
            // edit icon from rename mode.
            holder.arrow_set.setImageResource(R.drawable.arrow_set);

            // With no category open (-1) every row is white with dark text. Once one is open, only
            // that row stays white, and every other row gets a grey background with white text.
            if (postTypeItemChoosed == position) {
                convertView.setBackgroundColor(0XFFFFFFFF);
                holder.positionType.setTextColor(getResources().getColor(R.color._333333));

            } else if (postTypeItemChoosed == -1) {
                convertView.setBackgroundColor(0XFFFFFFFF);
                holder.positionType.setTextColor(getResources().getColor(R.color._333333));
            } else {
                convertView.setBackgroundColor(getResources().getColor(
                        R.color._cccccc));
                holder.positionType.setTextColor(getResources().getColor(R.color._ffffff));
            }

            holder.positionType.setText(list.get(position).getCategroyName());
            holder.positionSum.setText("" + list.get(position).getCount());

            // Rename mode only swaps the icon and hides the count. The click that opens the rename
            // dialog is handled in onItemClick.
            if (isUpdatePostTypeName) {
                holder.positionSum.setVisibility(View.GONE);
                holder.arrow_set.setImageResource(R.drawable.edit_grey);
            } else {
                holder.positionSum.setVisibility(View.VISIBLE);
                holder.arrow_set.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView positionType;
            TextView positionSum;
            ImageView arrow_set;
        }
    }

    /**
     * Both adapters are public, so other classes can refresh them.
     */
    public PositionTypeAdapter postTypeAdapter;
    public PostAdapter postAdapter;
    PersonnelAdministrationActivity Act;
    View rootView;
    private CustomFlowTagLayout viewGroup;

    private TextView partJobMark;
    private ListView post_type_list;
    private DrawerLayout myDrawerLayout;
    private LinearLayout tableLinearLayout;

    private ScrollView scrollView;
    private String currentPosition;
    private String currentPositionDescription;
    private String currentPositionId;
    private String currentPostType;
    private String currentPostTypeId;

    private String mark;
    /**
     * Puts both adapters and the click handlers into rename mode. postTypeReNameStatus sets it and
     * choosePostState clears it.
     */
    private Boolean isUpdatePostTypeName = false;
    /**
     * Index of the category whose drawer is open, or -1 for none. onResume, onDrawerClosed and
     * onItemClick update it, and PositionTypeAdapter.getView reads it to color rows.
     */
    private int postTypeItemChoosed = -1;

    /**
     * Shared with postAdapter, which holds this same list, so refresh it with clear/addAll
     * followed by notifyDataSetChanged and never reassign it.
     */
    public List<ApiResultOfListOfCompanyJobApiModel.CompanyJobApiModel> currentJobApiModels = new ArrayList();
    /**
     * Chooses whether getPostTypeResult fills the category list or the sectioned search list.
     */
    private Boolean iSSearchStatus = false;
    PostTypeAndPostAdapter postTypeAndPostAdapter;
    PersonnelManagementAddNewPostTypeDialog postTypeRenameDialog;
    /**
     * One shared instance is attached to each rename dialog so that the keyboard is hidden when
     * the dialog closes.
     */
    DialogOnDismissListener dialogOnDismissListener = new DialogOnDismissListener();
    PersonnelManagementAddNewPostTypeDialog.Builder postTypeRenameBuilder;

    private LinearLayout searchLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the layout, then finds the views, then wires the listeners. initViewEvents needs
        // the views found in initViews, and both need Act.
        rootView = inflater.inflate(
                R.layout.fragment_personnel_management_choose_position, container,
                false);

        Act = (PersonnelAdministrationActivity) getActivity();
        initViews();
        initViewEvents();

        return rootView;
    }

    private void initViews() {
        partJobMark = (TextView) rootView.findViewById(R.id.partJobMark);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.custom_search_layout_ll);
        searchLayout.setOnClickListener(this);
        TextView textHint = (TextView) searchLayout.findViewById(R.id.custom_search_layout_tv);
        textHint.setText(getString(R.string.string_search_position_hint));
        myDrawerLayout = (DrawerLayout) rootView
                .findViewById(R.id.my_drawerlayout);
        post_type_list = (ListView) rootView
                .findViewById(R.id.post_type_list);
        viewGroup = (CustomFlowTagLayout) rootView
                .findViewById(R.id.choose_post_viewgroup);

        tableLinearLayout = (LinearLayout) rootView
                .findViewById(R.id.tableLinearlayout);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        post_type_and_post_name_list = (ListView) rootView.findViewById(R.id.post_type_and_post_name_list);
        // The adapter reads Act.categoryApiModels directly, so anything later put into that list
        // appears without a new adapter.
        postTypeAdapter = new PositionTypeAdapter(Act, Act.categoryApiModels);
        post_type_list.setAdapter(postTypeAdapter);
    }

    private void initViewEvents() {
        myDrawerLayout.setDrawerListener(this);
        post_type_list.setOnItemClickListener(this);

        // postAdapter wraps currentJobApiModels, which is empty here. The job tags fill in only
        // after a category is clicked and its jobs are loaded.
        postAdapter = new PostAdapter(Act, currentJobApiModels);
        viewGroup.setAdapter(postAdapter);

        viewGroup.setOnTagSelectListener(this);

        // Asks the activity to load the categories only when a network is available; otherwise it
        // shows a "network unavailable" toast.
        if (GlobeData.isConnected(Act))
            Act.GetPostType("");
        else
            ToastUtil.showToast("当前网络不可用");
    }

    /**
     * Hides the soft keyboard that delayShowKeyBoard opened when a rename dialog was shown.
     */
    public class DialogOnDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            GlobeDataForTeam3.hideKeyBoard(Act, rootView);
        }
    }

    @Override
    public void onResume() {

        // Each time the screen comes back it starts with no category chosen and the drawer closed,
        // so it never shows the job tags of a category that is no longer highlighted.
        postTypeItemChoosed = -1;

        myDrawerLayout.closeDrawer(tableLinearLayout);

        Bundle bundle = getArguments();
        // Replaces mark only when the arguments carry one; otherwise the value from the last
        // resume is kept.
        if (bundle != null && bundle.getString("mark") != null) {
            mark = bundle.getString("mark");
        }
        // Starts with the default bar: title, a text cancel button on the left and a text confirm
        // button on the right. Each recognised mark then changes it. With "职位管理" the text buttons
        // give way to the back image, an add image and a rename image. The two set-position marks
        // keep only the back image and the confirm text.
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText("选择兼任职位");
        Act.leftTopEditTextOnBar.setVisibility(View.VISIBLE);
        Act.leftTopEditTextOnBar.setText("取消");
        Act.leftTopEditTextOnBar.setOnClickListener(this);
        Act.rightTopTextOnBar.setVisibility(View.VISIBLE);
        Act.rightTopTextOnBar.setText("确定");
        Act.rightTopTextOnBar.setOnClickListener(this);
        partJobMark.setVisibility(View.GONE);
        if ((mark != null && mark.equals("职位管理"))) {
            Act.leftTopEditTextOnBar.setVisibility(View.GONE);
            Act.rightTopTextOnBar.setVisibility(View.GONE);
            Act.titleOnBar.setText("职位管理");
            Act.leftTopImage.setVisibility(View.VISIBLE);
            Act.leftTopImage.setOnClickListener(this);
            Act.rightImageOnBar.setVisibility(View.VISIBLE);
            Act.rightImageOnBar.setImageResource(R.drawable.add_approva);
            Act.rightImageOnBar.setOnClickListener(this);

            Act.right_image_left_on_bar.setVisibility(View.VISIBLE);
            Act.right_image_left_on_bar.setImageResource(R.drawable.rename_white);
            Act.right_image_left_on_bar.setOnClickListener(this);
            partJobMark.setVisibility(View.GONE);
        } else if (mark != null && mark.equals("设置职位")) {
            Act.leftTopImage.setVisibility(View.VISIBLE);
            Act.leftTopImage.setOnClickListener(this);
            Act.leftTopEditTextOnBar.setVisibility(View.GONE);
            Act.rightTopTextOnBar.setVisibility(View.GONE);
            Act.titleOnBar.setText("职位");
            Act.rightTopTextOnBar.setVisibility(View.VISIBLE);
            Act.rightTopTextOnBar.setText("确定");
            Act.rightTopTextOnBar.setOnClickListener(this);

        } else if (mark != null && mark.equals("设置领导人职位")) {
            Act.leftTopImage.setVisibility(View.VISIBLE);
            Act.leftTopImage.setOnClickListener(this);
            Act.leftTopEditTextOnBar.setVisibility(View.GONE);
            Act.rightTopTextOnBar.setVisibility(View.GONE);
            Act.titleOnBar.setText("职位");
            Act.rightTopTextOnBar.setVisibility(View.VISIBLE);
            Act.rightTopTextOnBar.setText("确定");
            Act.rightTopTextOnBar.setOnClickListener(this);

        }
        super.onResume();
    }

    @Override
    public void onPause() {

        // Hides the bar controls this screen turned on, so the next screen does not inherit them.
        // The top bar and title stay visible.
        Act.leftTopEditTextOnBar.setVisibility(View.GONE);
        Act.rightTopTextOnBar.setVisibility(View.GONE);
        Act.leftTopImage.setVisibility(View.GONE);
        Act.rightImageOnBar.setVisibility(View.GONE);
        Act.right_image_left_on_bar.setVisibility(View.GONE);

        super.onPause();
    }

    /**
     * Enters rename mode: it hides the add and rename icons, changes the title, and rebinds the
     * category list so its rows show edit icons and no counts.
     */
    private void postTypeReNameStatus() {
        isUpdatePostTypeName = true;
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.rightImageOnBar.setVisibility(View.GONE);
        Act.right_image_left_on_bar.setVisibility(View.GONE);
        Act.titleOnBar.setText("重命名");
        postTypeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDrawerClosed(View view) {
        // Closing the drawer by any means clears the highlight, so all category rows return to
        // white.
        postTypeItemChoosed = -1;
        postTypeAdapter.notifyDataSetChanged();
        System.out.println("关闭");

    }

    @Override
    public void onDrawerOpened(View view) {
        System.out.println("dakai1");

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Gets a loaded category list. In normal mode it copies the list into the shared
     * Act.categoryApiModels and refreshes only when the list is not empty. In search mode it
     * builds a new sectioned adapter over Act.searchCategoryApiModels and makes this fragment the
     * item-click listener.
     */
    public void getPostTypeResult(List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> categoryList) {
        if (!iSSearchStatus) {
            Act.categoryApiModels.clear();
            Act.categoryApiModels.addAll(categoryList);
            if (Act.categoryApiModels.size() > 0) {
                postTypeAdapter.notifyDataSetChanged();
            }
        } else if (iSSearchStatus) {
            Act.searchCategoryApiModels.clear();
            Act.searchCategoryApiModels.addAll(categoryList);
            postTypeAndPostAdapter = new PostTypeAndPostAdapter(Act, Act.searchCategoryApiModels);
            post_type_and_post_name_list.setAdapter(postTypeAndPostAdapter);
            post_type_and_post_name_list.setOnItemClickListener(this);
        }

    }

    /**
     * Clearing the search text (null or empty) leaves search mode and brings back the drawer
     * layout in place of the search list. Returning false leaves the event open to other handlers.
     */
    public boolean onQueryTextChange(String newText) {

        if (newText == null || newText.length() == 0) {
            iSSearchStatus = false;
            myDrawerLayout.setVisibility(View.VISIBLE);
            post_type_and_post_name_list.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before any action, because most actions leave the screen or change
        // its state.
        GlobeDataForTeam3.hideKeyBoard(Act, v);
        FragmentManager fm = getFragmentManager();
        switch (v.getId()) {
            case R.id.left_top_exit_text_on_bar:
                // Cancel or back in rename mode only returns to the management bar. Outside rename
                // mode it pops this fragment off the back stack.
                if (isUpdatePostTypeName) {

                    choosePostState();
                } else {
                    fm.popBackStack();
                }
                break;

            case R.id.right_top_image_on_bar:
                addNewPost(fm);
                break;
            case R.id.right_image_left_on_bar:
                postTypeReNameStatus();
                break;
            case R.id.return_button:
                if (isUpdatePostTypeName) {

                    choosePostState();
                } else {
                    fm.popBackStack();
                }
                break;
            case R.id.right_top_text_on_bar:
                // Confirm does nothing in rename mode. With a job picked, "设置职位" stores the job
                // name and ID on the activity. "设置领导人职位" also stores the category ID. Both then
                // pop back. With any other mark a pick is ignored. With no pick it shows a
                // centered image toast.
                if (!isUpdatePostTypeName) {
                    if (this.currentPosition != null && this.currentPosition.length() > 0) {
                        if (mark != null && mark.equals("设置职位")) {

                            Act.post = currentPosition;
                            Act.postId = "" + this.currentPositionId;
                            fm.popBackStack();
                        } else if (mark != null && mark.equals("设置领导人职位")) {
                            Act.leaderPost = currentPosition;
                            Act.leaderPostId = this.currentPositionId;
                            Act.leaderCategroyId = currentPostTypeId;
                            fm.popBackStack();
                        }
                    } else {
                        Toast toast = new Toast(Act);
                        toast.setGravity(Gravity.CENTER, 0, 0);

                        ImageView imageCodeProject = new ImageView(Act);
                        imageCodeProject.setImageResource(R.drawable.noposition);
                        imageCodeProject.setLayoutParams(new ViewGroup.LayoutParams(10, 100));
                        toast.setView(imageCodeProject);
                        toast.show();
                    }
                }
                break;

            case R.id.custom_search_layout_ll:

                // Swaps this screen for the search screen in one transaction pushed on the back
                // stack, so Back restores this fragment. A search fragment that is already tagged
                // is reused rather than created again.
                Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
                Fragment fg = Act.fragmentManager.findFragmentByTag("SearchPositionFragment");

                Act.Ft = Act.fragmentManager.beginTransaction();
                Act.Ft.remove(Act.fgRoot);
                Act.Ft.addToBackStack(null);
                if (fg == null) {
                    Act.Ft.add(R.id.main_activity_container, new SearchPositionFragment(Act), "SearchPositionFragment");
                } else {
                    Act.Ft.add(R.id.main_activity_container, fg);
                }
                Act.Ft.commit();

                break;
            default:
                break;
        }
    }

    /**
     * Same swap pattern as the search case: it removes the current root fragment and adds the
     * add-category screen with a back-stack entry. A tagged instance is reused when one exists, in
     * which case the new instance goes unused.
     */
    private void addNewPost(FragmentManager fm) {
        Fragment fgRoot = fm
                .findFragmentById(R.id.main_activity_container);
        Fragment fg = fm.findFragmentByTag("managementAddNewPostTypeFragment");
        PersonnelManagementAddNewPostTypeFragment managementAddNewPostTypeFragment = new PersonnelManagementAddNewPostTypeFragment();
        FragmentTransaction Ft = getFragmentManager().beginTransaction();
        if (fg == null) {

            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container,
                    managementAddNewPostTypeFragment,
                    "managementAddNewPostTypeFragment");
            Ft.commit();
        } else {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }

    /**
     * Leaves rename mode and restores the "职位管理" bar: the back image, the add image and the rename
     * image, with the text buttons hidden. Rebinding the category list brings back the counts and
     * arrows.
     */
    public void choosePostState() {
        Act.leftTopEditTextOnBar.setVisibility(View.GONE);
        Act.rightTopTextOnBar.setVisibility(View.GONE);
        Act.titleOnBar.setText("职位管理");
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.rightImageOnBar.setVisibility(View.VISIBLE);
        Act.rightImageOnBar.setImageResource(R.drawable.add_approva);
        Act.rightImageOnBar.setOnClickListener(this);
        Act.right_image_left_on_bar.setVisibility(View.VISIBLE);
        Act.right_image_left_on_bar.setImageResource(R.drawable.rename_white);
        Act.right_image_left_on_bar.setOnClickListener(this);
        isUpdatePostTypeName = false;
        postTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Renames a category on the server by sending the token, the ID and the URL-encoded UTF-8 name
     * as query parameters, with an empty JSON object as the body.
     */
    public void reNamePostTypeThread(String id, String categoryName) {
        if (GlobeData.isConnected(Act)) {
            String url = null;
            try {
                url = "http://api.backend.example/api/companyjob/renamecategory?token=" + Act.token + "&_id=" + id + "&name=" + URLEncoder.encode(categoryName, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttp3Utils.getInstance(Act).doPostByJson(url, new JSONObject().toString(), new ObjectCallBack<ApiResultOfBoolean>() {
                @Override
                public void onFailure(Exception e) {
                    showConnectFailMessage(getString(R.string.connect_exception));
                }

                @Override
                public void onSuccess(final ApiResultOfBoolean content) {
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (content.isData()) {
                                Act.GetPostType("");
                                choosePostState();

                            }
                        }
                    });
                }
            });
        } else {
            ToastUtil.showToast("当前网络不可用");
        }
    }

    /**
     * Builds the selection from the tag indexes. Names are concatenated in list order, while the
     * description and ID come from the last index. For example, picks [1, 3] give name1+name3 with
     * the ID of job 3. No picks gives a null name and an empty ID.
     */
    @Override
    public void onItemSelect(CustomFlowTagLayout parent,
                             List<Integer> selectedList) {
        if (selectedList != null && selectedList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i : selectedList) {
                sb.append(postAdapter.getItemPostName(i));
                this.currentPositionDescription = postAdapter.getItemPostDescribe(i);
                this.currentPositionId = postAdapter.getItemPostId(i);
            }
            currentPosition = sb.toString();

        } else {
            this.currentPositionDescription = null;
            currentPosition = null;
            currentPositionId = "";
        }

        // In "职位管理" mode any pick closes the drawer and opens the edit-job screen. The screen gets
        // the job and category fields through a bundle with mark "编辑职位". A reused tagged instance
        // receives the new bundle before it is added again.
        if (mark != null && mark.equals("职位管理") && currentPosition != null) {
            myDrawerLayout.closeDrawer(tableLinearLayout);

            FragmentManager fm = getFragmentManager();
            Fragment fgRoot = fm
                    .findFragmentById(R.id.main_activity_container);
            Fragment fg = fm.findFragmentByTag("personnelManagementAddNewPostFragment");
            FragmentTransaction Ft = getFragmentManager().beginTransaction();
            PersonnelManagementAddNewPostFragment personnelManagementAddNewPostFragment = new PersonnelManagementAddNewPostFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mark", "编辑职位");
            bundle.putString("postName", currentPosition);
            bundle.putString("postType", currentPostType);
            bundle.putString("postId", currentPositionId);
            bundle.putString("postTypeId", currentPostTypeId);
            bundle.putString("postDescription", currentPositionDescription);
            personnelManagementAddNewPostFragment.setArguments(bundle);

            if (fg == null) {
                Ft.remove(fgRoot);
                Ft.addToBackStack(null);
                Ft.add(R.id.main_activity_container,
                        personnelManagementAddNewPostFragment,
                        "personnelManagementAddNewPostFragment");
                Ft.commit();
            } else {
                fg.setArguments(bundle);
                Ft.remove(fgRoot);
                Ft.addToBackStack(null);
                Ft.add(R.id.main_activity_container, fg);
                Ft.commit();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the category list is handled here. The search list also uses this listener but has
        // its own ID, so it falls to the default branch.
        switch (parent.getId()) {
            case R.id.post_type_list:

                if (isUpdatePostTypeName) {
                    // In rename mode a tap opens the rename dialog, filled with the category's
                    // current name and row index, rather than showing the category's jobs.
                    postTypeRenameBuilder = new PersonnelManagementAddNewPostTypeDialog.Builder(Act, postTypeAdapter.getItemPostTypeName(position), "重命名", position);
                    postTypeRenameDialog = postTypeRenameBuilder.create();
                    postTypeRenameDialog.show();
                    postTypeRenameDialog.setOnDismissListener(dialogOnDismissListener);
                    GlobeDataForTeam3.delayShowKeyBoard(Act);
                } else {
                    // Stores the category first. getPostThread's callback compares against
                    // currentPostTypeId, so it must be set before the request is sent.
                    currentPostType = postTypeAdapter.getItemPostTypeName(position);
                    currentPostTypeId = postTypeAdapter.getItemPostType(position);

                    postTypeItemChoosed = position;
                    postTypeAdapter.notifyDataSetChanged();

                    myDrawerLayout.openDrawer(tableLinearLayout);

                    myDrawerLayout.setScrimColor(getResources().getColor(R.color._00000000));
                    // Clears the old tags right away, so the drawer never shows the previous
                    // category's jobs while the new ones load.
                    currentJobApiModels.clear();
                    String categoryID = postTypeAdapter.getItemPostType(position);
                    getPostThread(categoryID);
                    postAdapter.notifyDataSetChanged();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Loads the jobs for one category. Results are applied on the UI thread only if that category
     * is still the current one. For example, if category A is tapped and then B, a late reply for
     * A is dropped and does not overwrite B's tags.
     */
    private void getPostThread(final String categoryID) {
        if (GlobeData.isConnected(Act)) {
            String url = "https://api.backend.example/api/companyjob/getjob?Token=" + Act.token + "&_categoryID=" + categoryID + "&key=";
            Map headers = new HashMap<>();
            OkHttp3Utils.getInstance(Act).doGet(url, headers, new ObjectCallBack<ApiResultOfListOfCompanyJobApiModel>() {

                @Override
                public void onFailure(Exception e) {

                    showConnectFailMessage(getString(R.string.connect_exception));
                }

                @Override
                public void onSuccess(final ApiResultOfListOfCompanyJobApiModel apiListJob) {
                    // A reply that failed, or that has null data, leaves the tag list as
                    // onItemClick left it, which is empty.
                    if (apiListJob.isSuccessful()) {
                        if (apiListJob.getData() != null)
                            Act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.equals(categoryID, currentPostTypeId)) {
                                        return;
                                    }
                                    currentJobApiModels.clear();
                                    currentJobApiModels.addAll(apiListJob.getData());
                                    postAdapter.notifyDataSetChanged();

                                }
                            });

                    }
                }
            });

        } else {
            ToastUtil.showToast("当前网络不可用");
        }
    }

    /**
     * Flattens the search results into one list. Each category contributes size() rows, and the
     * first of them is drawn as a header. Header rows cast getItem to CharSequence and job rows
     * cast it to CompanyJobApiModel, so each category's element 0 must be its title text and the
     * rest must be jobs.
     */
    public class PostTypeAndPostAdapter extends BaseAdapter {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private LayoutInflater inflater;
        private List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> mList;

        public PostTypeAndPostAdapter(Context context,
                                      List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> mList) {

            inflater = LayoutInflater.from(context);
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // The total row count is the sum of the category sizes, headers included. It is 0 when
            // the list is null.
            int count = 0;
            if (mList != null) {

                for (int i = 0; i < mList.size(); i++) {
                    count += mList.get(i).size();
                }
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            // Finds the category that owns the flat position. For sizes [3, 2], position 4 skips
            // the first category (4 is not less than 3, so head becomes 3) and returns the second
            // category's item 1. Past the end it returns null.
            int head = 0;
            Object item = null;
            for (ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel type : mList) {
                int size = type.size();
                int current = position - head;
                if (current < size) {
                    item = type.getItem(current);
                    break;
                }
                head += size;
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            switch (getItemViewType(position)) {
                case TYPE_HEADER:
                    ViewHolder viewHolder = null;
                    if (convertView == null) {
                        viewHolder = new ViewHolder();
                        convertView = inflater.inflate(
                                R.layout.item_personnel_management_post_type_head,
                                null);
                        viewHolder.postTypeTitle = (TextView) convertView
                                .findViewById(R.id.post_type_head_name);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }
                    viewHolder.postTypeTitle
                            .setText((CharSequence) getItem(position));
                    break;
                case TYPE_ITEM:
                    ViewHolder holder = null;
                    if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = inflater.inflate(
                                R.layout.item_personnel_management_post_name, null);
                        holder.postName = (TextView) convertView
                                .findViewById(R.id.post_name);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();

                    }
                    ApiResultOfListOfCompanyJobApiModel.CompanyJobApiModel job = (ApiResultOfListOfCompanyJobApiModel.CompanyJobApiModel) getItem(position);
                    System.out.println("jobid"+job.getID());
                    System.out.println("catergory"+job.getCategroyID()+"     catergoryName:  "+job.getCategroyName());
                    holder.postName.setText(job.getJobName());

                    break;
            }
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = TYPE_ITEM;
            int head = 0;
            // A row is a header when it falls exactly on the start of a category. For sizes [3,
            // 2], rows 0 and 3 are headers and rows 1, 2 and 4 are items.
            for (ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel type : mList) {
                int size = type.size();
                int current = position - head;
                if (current == 0) {
                    viewType = TYPE_HEADER;
                    break;
                }
                head += size;
            }
            return viewType;
        }

        /**
         * Two view types let the ListView recycle header and job rows apart, so a convertView's
         * tag always holds the matching holder fields.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Header rows cannot be clicked, so only job rows reach onItemClick. Returning false from
         * areAllItemsEnabled is needed for the ListView to check this per row.
         */
        @Override
        public boolean isEnabled(int position) {
            System.out.println("调用能否点击事件");
            return (getItemViewType(position) != TYPE_HEADER);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        private class ViewHolder {
            TextView postTypeTitle;
            TextView postName;
        }
    }

    /**
     * Backs the tag layout with the shared currentJobApiModels list. The getItemPost* helpers let
     * onItemSelect read a job's name, ID and description by tag index.
     */
    public class PostAdapter extends BaseAdapter {

        private final List<ApiResultOfListOfCompanyJobApiModel.CompanyJobApiModel> mDataList;
        private final Context mContext;

        public PostAdapter(Context context, List<ApiResultOfListOfCompanyJobApiModel.CompanyJobApiModel> mDataList) {

            this.mContext = context;
            this.mDataList = mDataList;

        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public String getItemPostId(int position) {
            return mDataList.get(position).getID();
        }

        public String getItemPostName(int position) {
            return mDataList.get(position).getJobName();
        }

        public String getItemPostDescribe(int position) {
            return mDataList.get(position).getJobDescription();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater li = LayoutInflater.from(mContext);
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                // Inflates with the parent but without attaching, so the row's layout params come
                // from the parent while the tag layout still adds the view itself.
                convertView = li.inflate(R.layout.item_employee_position, parent,
                        false);
                holder.position = (TextView) convertView
                        .findViewById(R.id.postTextView);
                holder.positionChooseState = (ImageView) convertView.findViewById(R.id.position_choose_state);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();

            }
            holder.position.setText(mDataList.get(position).getJobName());
            return convertView;
        }

        class Holder {
            TextView position;
            ImageView positionChooseState;
        }
    }

}
