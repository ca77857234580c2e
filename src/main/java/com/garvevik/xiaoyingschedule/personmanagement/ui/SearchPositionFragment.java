/*
 * Searches job categories by keyword through the host PersonnelAdministrationActivity and lists
 * them grouped under category headers; a tap on a job opens the post editor with that job's
 * fields. The search action sets iSSearhStatus and asks the host for results through GetPostType.
 * getPostTypeResult copies the categories it is given into the host's searchCategoryApiModels and
 * binds a new PostTypeAndPostAdapter over that list. The adapter flattens the categories into one
 * row sequence, in which each category's first row is a header that takes no clicks. Host steps go
 * through pmAct, which is set only for a PersonnelAdministrationActivity host.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfCompanyJobCategoryApiModel;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.List;

public class SearchPositionFragment extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    EditText searchEditText;
    TextView searchCancel;
    FrameLayout searchClear;
    String keyWord = "";
    PersonnelAdministrationActivity pmAct;
    private ListView post_type_and_post_name_list;
    PostTypeAndPostAdapter postTypeAndPostAdapter;
    /**
     * True from a search action until a job is clicked; while it is false, getPostTypeResult
     * ignores the results it receives.
     */
    private Boolean iSSearhStatus = false;
    Activity activity;
    /**
     * Fields of the last clicked job, copied from its row and then passed to the post editor as
     * arguments.
     */
    private String currentPositon;
    private String currentPostType;
    private String currentPostTypeId;
    private String currentPositionId;
    private String currentPositionDescription;
    private ImageView emptySearchImageView;

    public SearchPositionFragment() {

    }

    /**
     * Keeps the host for the instanceof checks; the no-arg form leaves it null, and onCreate then
     * takes getActivity().
     */
    public SearchPositionFragment(Activity activity) {
        this.activity = activity;

    }

    /**
     * Sets pmAct only for a PersonnelAdministrationActivity host and shows the keyboard at once.
     * onCreateView, onClick, onPause and the search all use pmAct, so this must run before them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (activity == null) {
            activity = getActivity();
        }
        if (activity instanceof PersonnelAdministrationActivity) {
            pmAct = (PersonnelAdministrationActivity) getActivity();
            GlobeDataForTeam3.showKeyBoard(pmAct);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the host's top bar while the search view is shown; onPause makes it visible again.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_search_position, container, false);

        if (activity instanceof PersonnelAdministrationActivity) {
            pmAct.topBar.setVisibility(View.GONE);
        }
        initViews(view);
        return view;

    }


    /**
     * Wires the field, the clear and cancel buttons and the empty image. The result list gets its
     * adapter, click listener and empty view only in getPostTypeResult, so before the first result
     * it shows nothing and takes no clicks.
     */
    private void initViews(View view) {
        searchEditText = (EditText) view.findViewById(R.id.custom_searchview_et);
        searchCancel = (TextView) view.findViewById(R.id.custom_searchview_cancel_tv);
        searchClear = (FrameLayout) view.findViewById(R.id.custom_searchview_clear_iv);
        post_type_and_post_name_list = (ListView) view.findViewById(R.id.post_type_and_post_name_list);
        emptySearchImageView = (ImageView) view.findViewById(R.id.emptySearchImageView);
        emptySearchImageView.setVisibility(View.GONE);
        searchCancel.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchClear.setOnClickListener(this);
        searchEditText.addTextChangedListener(watcher);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        if (activity instanceof PersonnelAdministrationActivity) {
            pmAct.topBar.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    /**
     * Kept as a field and added in initViews; only afterTextChanged acts.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Shows the clear button while the field has text and makes it INVISIBLE when empty,
        // keeping its space. Emptying the field leaves the results on screen.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                searchClear.setVisibility(View.VISIBLE);
            } else {
                searchClear.setVisibility(View.INVISIBLE);

            }

        }
    };

    /**
     * Cancel hides the keyboard through pmAct and pops the back stack, leaving the search. Clear
     * empties the field, and the watcher then hides the clear button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.custom_searchview_cancel_tv:
                GlobeDataForTeam3.hideKeyBoard(pmAct, view);
                pmAct.getSupportFragmentManager().popBackStack();
                break;
            case R.id.custom_searchview_clear_iv:
                searchEditText.setText("");
                break;

        }
    }

    /**
     * Only clicks on post_type_and_post_name_list are handled. The adapter's isEnabled disables
     * header rows, so the list sends clicks only for job rows, and the cast to JobsBean holds.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.post_type_and_post_name_list:
                // Leaving search mode makes getPostTypeResult ignore any later result until the
                // next search action.
                iSSearhStatus = false;

                ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel.JobsBean jobApiModel = (ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel.JobsBean) postTypeAndPostAdapter.getItem(position);

                currentPositon = jobApiModel.getJobName();
                currentPostType = jobApiModel.getCategroyName();
                currentPositionId = jobApiModel.getID();
                currentPostTypeId = jobApiModel.getCategroyID();
                currentPositionDescription = jobApiModel.getJobDescription();
                FragmentManager fm = getFragmentManager();
                Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
                Fragment fg = fm.findFragmentByTag("personnelManagementAddNewPostFragment");
                FragmentTransaction Ft = getFragmentManager().beginTransaction();
                PersonnelManagementAddNewPostFragment personnelManagementAddNewPostFragment = new PersonnelManagementAddNewPostFragment();
                Bundle bundle = new Bundle();

                // The mark string and these five keys are the arguments
                // PersonnelManagementAddNewPostFragment receives for the clicked job.
                bundle.putString("mark", "编辑职位");
                bundle.putString("postName", currentPositon);
                bundle.putString("postType", currentPostType);
                bundle.putString("postId", currentPositionId);
                bundle.putString("postTypeId", currentPostTypeId);
                bundle.putString("postDescription", currentPositionDescription);

                personnelManagementAddNewPostFragment.setArguments(bundle);

                // Same swap as the employee search: remove the current fragment, add the editor,
                // and keep Back returning here. A new editor always carries the new arguments.
                if (fg == null) {
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, personnelManagementAddNewPostFragment, "personnelManagementAddNewPostFragment");
                    Ft.commit();
                } else {
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, personnelManagementAddNewPostFragment, "personnelManagementAddNewPostFragment");
                    Ft.commit();
                }

                break;

        }

    }

    /**
     * Shows a result only while iSSearhStatus is true. The categories are copied into the host's
     * searchCategoryApiModels, and each call binds a new adapter over that list with this fragment
     * as click listener. setEmptyView then shows either the list or the image, depending on
     * whether the adapter has rows.
     */
    public void getPostTypeResult(List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> categoryList) {
        if (iSSearhStatus) {
            pmAct.searchCategoryApiModels.clear();
            pmAct.searchCategoryApiModels.addAll(categoryList);
            emptySearchImageView.setVisibility(View.VISIBLE);
            postTypeAndPostAdapter = new PostTypeAndPostAdapter(activity, pmAct.searchCategoryApiModels);
            post_type_and_post_name_list.setAdapter(postTypeAndPostAdapter);
            post_type_and_post_name_list.setOnItemClickListener(this);
            post_type_and_post_name_list.setEmptyView(emptySearchImageView);

        }

    }


    /**
     * Handles the Send action or the Enter key. For a key event only the release runs the search;
     * the press also returns true, so the editor does not act on it. Any other action returns
     * false and is left to the editor.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // an IME action may arrive without a key event; treat it like a key release
            switch (event != null ? event.getAction() : KeyEvent.ACTION_UP) {
                case KeyEvent.ACTION_UP:
                    iSSearhStatus = true;
                    post_type_and_post_name_list.setVisibility(View.VISIBLE);

                    // Without a connection only the toast is shown. With one, non-empty text goes
                    // to the host's GetPostType, while an empty field sends nothing but still
                    // switches on search mode and shows the list.
                    if (GlobeData.isConnected(activity)) {
                        if (searchEditText.getText().toString() != null && searchEditText.getText().toString().length() > 0) {
                            pmAct.GetPostType(searchEditText.getText().toString());
                        }
                    } else {
                        ToastUtil.showToast("当前网络不可用");
                    }
                    // The keyboard is hidden whether or not a request was made.
                    GlobeDataForTeam3.hideKeyBoard(pmAct, v);

                    return true;
                default:
                    return true;
            }
        }
        return false;

    }

    /**
     * Flattens the category list into one row sequence. Each category covers size() rows, and its
     * first row is the header, so row numbers run on across categories.
     */
    public class PostTypeAndPostAdapter extends BaseAdapter {
        private class ViewHolder {
            TextView postTypeTitle;//类型标题
            TextView postName;//职位名称
        }

        private LayoutInflater inflater;
        private List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> mList;
        /**
         * The two view types. ListView recycles a view only within its own type, so getView can
         * rely on the holder field set for that type.
         */
        private final static int TYPE_HEADER = 0;
        private final static int TYPE_ITEM = 1;


        public PostTypeAndPostAdapter(Context context, List<ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel> mList) {
            this.inflater = LayoutInflater.from(context);
            this.mList = mList;
        }

        /**
         * Sum of every category's size(); for example, sizes 3 and 2 give 5 rows. A null list
         * counts as zero rows.
         */
        @Override
        public int getCount() {
            int size = 0;
            if (mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    size = size + mList.get(i).size();

                }
                return size;
            }
            return size;

        }

        /**
         * Walks the categories, keeping test as the first row of the current one, then asks that
         * category for the offset. With sizes 3 and 2, position 4 fails 4-0<3, moves test to 3 and
         * returns the second category's getItem(1). A position past the last row returns null.
         */
        @Override
        public Object getItem(int position) {
            int test = 0;
            for (ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel item : mList) {
                int size = item.size();
                if (position - test < size) {

                    return item.getItem(position - test);
                }
                test = size + test;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates or reuses a row for the type of the position; the holder kept in the view's tag
         * fills only the field of that type.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_HEADER:
                    ViewHolder postTypeHeaderHolder;
                    if (convertView == null) {
                        postTypeHeaderHolder = new ViewHolder();
                        convertView = inflater.inflate(R.layout.item_personnel_management_post_type_head, null);
                        postTypeHeaderHolder.postTypeTitle = (TextView) convertView.findViewById(R.id.post_type_head_name);
                        convertView.setTag(postTypeHeaderHolder);
                    } else {
                        postTypeHeaderHolder = (ViewHolder) convertView.getTag();
                    }

                    // A header row casts the category's item at offset 0 to CharSequence, so that
                    // item must be text.
                    CharSequence postTypeTitle = (CharSequence) getItem(position);
                    postTypeHeaderHolder.postTypeTitle.setText(postTypeTitle);
                    break;
                case TYPE_ITEM:
                    ViewHolder postNameHolder;
                    if (convertView == null) {
                        postNameHolder = new ViewHolder();
                        convertView = inflater.inflate(R.layout.item_personnel_management_post_name, null);
                        postNameHolder.postName = (TextView) convertView.findViewById(R.id.post_name);
                        convertView.setTag(postNameHolder);
                    } else {
                        postNameHolder = (ViewHolder) convertView.getTag();
                    }
                    ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel.JobsBean jobApiModel = (ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel.JobsBean) getItem(position);
                    System.out.println("jobid" + jobApiModel.getID());
                    System.out.println("catergory" + jobApiModel.getCategroyID() + "     catergoryName:  " + jobApiModel.getCategroyName());
                    postNameHolder.postName.setText(jobApiModel.getJobName());
                    break;

            }

            return convertView;
        }

        /**
         * A row is a header exactly when it equals the running start of some category. With sizes
         * 3 and 2, rows 0 and 3 are headers, while rows 1, 2 and 4 are job rows.
         */
        @Override
        public int getItemViewType(int position) {
            int test = 0;
            for (ApiResultOfListOfCompanyJobCategoryApiModel.CompanyJobCategoryApiModel item : mList) {
                int size = item.size();
                if (position - test == 0) {
                    return TYPE_HEADER;
                }
                test = size + test;
            }
            return TYPE_ITEM;
        }

        @Override
        public int getViewTypeCount() {
            return 2;//返回两种列表的总数，在该例中为0和1，共两种
        }

        /**
         * Header rows report themselves as disabled, so the list sends no clicks for them.
         * areAllItemsEnabled returns false, so ListView asks isEnabled row by row.
         */
        @Override
        public boolean isEnabled(int position) {
            System.out.println("调用能否点击事件");
            System.out.println("getItemViewType(position) != TYPE_HEADER:" + (getItemViewType(position) != TYPE_HEADER));
            return getItemViewType(position) != TYPE_HEADER;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }
    }
}
