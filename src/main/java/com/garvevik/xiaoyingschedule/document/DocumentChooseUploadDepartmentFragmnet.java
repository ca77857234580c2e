/*
 * Lets the user pick where an upload goes: the company, a personal area or one department. The
 * choice is recorded on the host activity, which the later folder step builds on. On creation it
 * sets up the host's top bar, finds the views and attaches a list adapter. Then, when online, it
 * either has the host load all departments for a creator, or fetches the user's own jobs and
 * filters them against the host's allowed department ids. Each choice sets the host's type to 4
 * for company, 6 for personal or 5 for a department, along with a name and id. "Next" replaces
 * this fragment with the folder fragment on the back stack.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.Post;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentChooseUploadDepartmentFragmnet extends BasicOldFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    View rootView;
    LinearLayout companyLinearLayout;
    TextView companyNameTextView;
    ImageView companyIsChoosed;
    LinearLayout departmentLinearLayout;
    ListView departmentList;
    ImageView personDocumentIsChoosed;
    DocumentChooseUploadDirectionActivity act;
    /**
     * Row index of the chosen department, or -1 when the company, the personal option or nothing
     * is chosen. The adapter marks only this row.
     */
    int choosedDirection = -1;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter's
     * reference keeps pointing at the current data.
     */
    public List<Post> departments;
    UpLoadDirectionAdapter directionAdapter;
    String departmentId = "";
    String companyName = null;
    String companyId = null;

    public DocumentChooseUploadDepartmentFragmnet() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_document_choose_upload_department,
                container, false);
        // The host must be DocumentChooseUploadDirectionActivity or this cast throws, and most
        // state below is read from or written to it.
        act = (DocumentChooseUploadDirectionActivity) getActivity();
        initTopAndBottom();
        // Views are looked up before events are wired. The adapter and departments list exist
        // before any load result can fill them.
        initViews();
        inivViewEvents();
        if (GlobeData.isConnected(act)) {
            // Creators get the full department set; everyone else gets only the departments from
            // their own jobs.
            if (act.isCreator) {
                act.getAllDepartmentThread();// 会显示出部门和公司
            } else {
                getEmployeeJobThread();
            }
        } else {
            ToastUtil.showToast(getString(R.string.no_network));
        }
        return rootView;
    }

    public void getEmployeeJobThread() {
        String url = "https://api.sample-host.example/api/Employee/myjobs?Token=" + act.token;

        // Each UI change in these callbacks is posted through runOnUiThread, including toasts and
        // view updates.
        OkHttp3Utils.getInstance(act).doGet(url, new HashMap(), new HashMap(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException error) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getString(R.string.network_failed));
                    }
                });
            }

            @Override
            public void onSuccess(final String content) {
                // The result picks the path: "0" parses and shows departments, "1" does nothing,
                // and any other value is shown as a toast.
                final String message = OkHttp3Utils.handleServerException(content);
                switch (message) {
                    case "0":
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getMyDepartments(content);// 只显示出专门给的部门。
                            }
                        });
                        break;
                    case "1":

                        break;
                    default:
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(message);
                            }
                        });
                        break;
                }

            }
        });
    }

    private void getMyDepartments(String content) {
        // Parse failure gives null, which, like an empty filtered result, hides the department
        // section.
        List<Post> posts = readJsonResult(content);
        if (posts != null) {
            posts = removeNoneAuthoritys(posts);// 删除权限之外的部门
        }
        if (posts != null && posts.size() > 0) {
            for (int i = 0; i < posts.size(); i++) {
            }

            showDepartmentLayout();// 显示部门布局
            departments.clear();
            departments.addAll(posts);
            directionAdapter.notifyDataSetChanged();
        } else {
            hideDepartmentLayout();
        }
    }

    /**
     * Each entry with a non-empty DepartmentId becomes a Post. An entry without one stands for the
     * company and shows or hides the company row depending on company-level permission. Any bad
     * JSON or missing key discards the partial list and returns null.
     */
    private List<Post> readJsonResult(String json) {
        JSONObject jsonObject = null;
        List<Post> posts = null;
        try {
            jsonObject = new JSONObject(json);
            posts = new ArrayList<Post>();
            JSONArray Data = jsonObject.getJSONArray("Data");
            System.out.println("data" + Data.length());
            for (int i = 0; i < Data.length(); i++) {
                JSONObject jsonObjec = (JSONObject) Data.get(i);
                // This local hides the field of the same name.
                String departmentId = jsonObjec.getString("DepartmentId");
                String departmentName = jsonObjec.getString("DepartmentName");
                String companyJobId = jsonObjec.getString("CompanyJobId");
                String jobName = jsonObjec.getString("JobName");
                Boolean isMasterJob = jsonObjec.getBoolean("IsMastJob");
                // 判断departmentId是否存在，不存在，就应该显示公司，其他的都是部门。
                if (departmentId != null && departmentId.length() > 0) {
                    Post post = new Post(companyJobId, jobName, departmentId, departmentName, isMasterJob.booleanValue());
                    posts.add(post);
                } else {
                    if (judgeIsHasAuthorityInCompany()) {
                        showCompanyLayout();
                    } else {
                        hideCompanyLayout();
                    }
                }
            }
            // If every entry was a department, the company row is hidden. Example: with 3 entries,
            // one of them lacking a department id, posts holds 2, so the row keeps whatever the
            // permission check set.
            if (posts.size() == Data.length()) {
                hideCompanyLayout();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            posts = null;
        }
        return posts;
    }


    private void initViews() {
        companyLinearLayout = (LinearLayout) rootView.findViewById(R.id.companyLinearLayout);
        companyNameTextView = (TextView) rootView.findViewById(R.id.companyName);
        companyIsChoosed = (ImageView) rootView.findViewById(R.id.companyIsChoosed);
        departmentLinearLayout = (LinearLayout) rootView.findViewById(R.id.departmentLinearLayout);
        departmentList = (ListView) rootView.findViewById(R.id.departmentList);
        personDocumentIsChoosed = (ImageView) rootView.findViewById(R.id.personDocumentIsChoosed);
    }

    public void showCompanyLayout() {
        System.out.println("xianshigongsi");
        // Company name and id come from the system preference file and default to empty strings
        // when absent.
        SharedPreferences sp = act.getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE);
        companyName = sp.getString(getString(R.string.companyName), "");
        companyId = sp.getString(getString(R.string.companyId), "");

        companyLinearLayout.setVisibility(View.VISIBLE);
        companyNameTextView.setText("" + companyName);
    }

    public void getAllDepartmentsOk(List<Post> posts) {
        // A null or empty list hides the department section; the company row is shown in either
        // case.
        if (posts != null && posts.size() > 0) {
            showDepartmentLayout();
            departments.clear();
            departments.addAll(posts);
            directionAdapter.notifyDataSetChanged();
        } else {
            hideDepartmentLayout();
        }
        showCompanyLayout();
    }

    public void hideCompanyLayout() {
        companyLinearLayout.setVisibility(View.GONE);
    }


    public void showDepartmentLayout() {
        departmentLinearLayout.setVisibility(View.VISIBLE);
    }

    public void hideDepartmentLayout() {
        departmentLinearLayout.setVisibility(View.GONE);
    }

    private void inivViewEvents() {
        companyIsChoosed.setOnClickListener(this);
        personDocumentIsChoosed.setOnClickListener(this);

        // The adapter keeps this same list instance, so later updates must change it in place.
        departments = new ArrayList<Post>();
        directionAdapter = new UpLoadDirectionAdapter(act, departments);
        departmentList.setAdapter(directionAdapter);
        departmentList.setOnItemClickListener(this);


    }

    private void initTopAndBottom() {
        act.topBar.setVisibility(View.VISIBLE);
        // The title is filled with the host's action text.
        act.titleOnBar.setText(getString(R.string.documents_504, act.action));// 上传文档,浏览文档
        act.leftTopImage.setVisibility(View.GONE);

        act.leftTopTextOnBar.setVisibility(View.VISIBLE);
        act.leftTopTextOnBar.setText("取消");
        // Both bar buttons go to this fragment's onClick, which tells them apart by view id.
        act.leftTopTextOnBar.setOnClickListener(this);

        act.rightTopText.setVisibility(View.VISIBLE);
        act.rightTopText.setText("下一步");
        act.rightTopText.setOnClickListener(this);

    }

    /**
     * 获取有权限的部门，不是管理员的时候
     */
    public List<Post> removeNoneAuthoritys(List<Post> posts) {
        // Keeps, in their original order, the posts whose department id matches any allowed id.
        // The break stops a post from being added twice when allowed ids repeat. A null or empty
        // allowed list gives an empty result. Example: posts with ids 1, 2 and 3 and allowed ids
        // [3, 1] keep the first and third posts.
        List<Post> returnPosts = new ArrayList<Post>();
        if (act.departmentIds != null && act.departmentIds.size() > 0)
        {
            for (int i = 0; i < posts.size(); i++) {
                for (int j = 0; j < act.departmentIds.size(); j++) {
                    if (posts.get(i).getDepartmentId().equals(act.departmentIds.get(j))) {
                        returnPosts.add(posts.get(i));
                        break;
                    }
                }
            }

        }
        return returnPosts;
    }

    // 判断公司是否有管理或者上传的权限
    public Boolean judgeIsHasAuthorityInCompany() {
        // An empty-string entry in the host's departmentIds marks company-level permission, so the
        // first such entry returns true and an empty list gives false.
        Boolean b;
        for (int i = 0; i < act.departmentIds.size(); i++) {
            if ("".equals(act.departmentIds.get(i))) {
                b = true;
                return b;
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_top_exit_text_on_bar:
                act.finish();
                break;
            case R.id.right_top_text_on_bar:
                // A type of -1 means nothing has been chosen yet, so "next" only shows a prompt.
                if (act.type != -1) {
                    nextStep();
                } else {
                    ToastUtil.showToast("请先选择部门");
                }
                break;
            case R.id.companyIsChoosed:
                // Clicking an already selected option does nothing. Choosing one clears the other
                // option and the list row mark, so at most one choice is marked at a time.
                if (!companyIsChoosed.isSelected()) {
                    act.currentDepartmentName = getString(R.string.document_16);
                    // Both the company and personal choices use an empty department id; type is
                    // what tells them apart.
                    act.currentDepartmentId = "";
                    companyIsChoosed.setSelected(true);
                    act.type = 4;
                    personDocumentIsChoosed.setSelected(false);
                    choosedDirection = -1;
                    directionAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.personDocumentIsChoosed:
                if (!personDocumentIsChoosed.isSelected()) {
                    act.currentDepartmentName = "个人文档";
                    act.currentDepartmentId = "";
                    act.type = 6;
                    personDocumentIsChoosed.setSelected(true);
                    companyIsChoosed.setSelected(false);
                    choosedDirection = -1;
                    directionAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    private void nextStep() {
        FragmentManager fm = getFragmentManager();
        // The current fragment in the container is removed and the folder step is added in one
        // transaction. Because it is put on the back stack, back returns here.
        Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);

        Fragment fg = fm.findFragmentByTag("documentChooseUploadFolderFragment");
        DocumentChooseUploadFolderFragment documentChooseUploadFolderFragment = new DocumentChooseUploadFolderFragment();
        FragmentTransaction Ft = getFragmentManager().beginTransaction();
        // A folder fragment already held under the tag is reused. Only a new one is added with the
        // tag.
        if (fg == null) {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, documentChooseUploadFolderFragment, "documentChooseUploadFolderFragment");
            Ft.commit();
        } else {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Name and id are read from the adapter's list at the clicked row, so the row must still
        // match the current departments.
        act.currentDepartmentName = directionAdapter.getDepartmentName(position);// 记录
        act.currentDepartmentId = directionAdapter.getDepartmentId(position);
        choosedDirection = position;
        companyIsChoosed.setSelected(false);
        personDocumentIsChoosed.setSelected(false);
        act.type = 5;
        // The refresh redraws the rows so only the new position shows as selected.
        directionAdapter.notifyDataSetChanged();
        departmentId = directionAdapter.getDepartmentId(position);

    }

    /**
     * Reads straight from the fragment's departments list and the outer choosedDirection. getItem
     * returns null and getItemId returns 0, so rows are read through getDepartmentId and
     * getDepartmentName.
     */
    class UpLoadDirectionAdapter extends BaseAdapter {
        private Context context;
        private List<Post> list;

        public UpLoadDirectionAdapter(Context context, List<Post> list) {
            super();
            this.context = context;
            this.list = list;
        }

        /**
         * 得到item的总数
         */
        @Override
        public int getCount() {
            return list.size();
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        public String getDepartmentId(int position) {
            return list.get(position).getDepartmentId();
        }

        public String getDepartmentName(int position) {
            return list.get(position).getDepartmentName();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds or reuses the row view showing the department name and
         * whether it is the chosen one.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_authority_managemet_document_function, null);
                holder = new ViewHolder();
                holder.department = (TextView) convertView.findViewById(R.id.functionType);
                holder.choosedStated = (ImageView) convertView.findViewById(R.id.multipleChoosed);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 设置部门
            holder.department.setText(list.get(position).getDepartmentName());
            // Recycled rows keep their old state, so selection is set both ways on every bind to
            // clear any stale mark.
            if (choosedDirection == position) {
                holder.choosedStated.setSelected(true);
            } else {
                holder.choosedStated.setSelected(false);
            }
            return convertView;
        }

        /**
         * getView中复用的控件
         *
         */
        class ViewHolder {
            TextView department;
            ImageView choosedStated;
        }
    }


}
