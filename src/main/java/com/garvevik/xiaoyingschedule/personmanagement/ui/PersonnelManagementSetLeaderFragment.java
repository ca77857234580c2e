/*
 * Fragment for viewing and changing the leader of a company or department in personnel management.
 * onCreate treats the last breadcrumb label as the current department. It then looks up the
 * current leader in the hosting activity's personnel list: from a stored profile id for a
 * top-level node, or from the department's manager id otherwise. The view shows that leader and
 * either their major post or a part-time post in this department. Picking a person goes through
 * ChooseSingleTransactorManager and returns in onActivityResult, while picking a post opens
 * another fragment. State is shared through fields on PersonnelAdministrationActivity. Saving
 * posts to the server, updates the cached lists in setLeader, reloads all data and, in getSuccess,
 * pops back.
 */
package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.choosesingletransactor.ChooseSingleTransactorManager;
import com.garvevik.xiaoyingschedule.customclass.CustomGetAllDepartmentAndPerson;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.Post;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonnelManagementSetLeaderFragment extends BasicOldFragment implements View.OnClickListener,
        CustomGetAllDepartmentAndPerson.getDataListener {
    // type 0: company leader, type 1: department leader
    List<Department> labels;
    /**
     * Stays -1 until onCreate sets 0 or 1; with -1, save sends no request and setLeader changes
     * nothing but the post fields.
     */
    int type = -1;
    /**
     * Hosting activity, cast in onCreate; leaderPost, leaderPostId, personnels and
     * departmentsForChooseDepartment on it are read and written by this fragment as shared state.
     */
    public PersonnelAdministrationActivity Act;
    /**
     * Deepest department in the breadcrumb, i.e. the one whose leader is being edited.
     */
    Department currentDepartment;
    String adminProfileId;
    /**
     * True when the shown leader belongs to another department, so the shown post is a part-time
     * one in this department.
     */
    Boolean isPartTimeJob = false;

    public List<Post> posts;

    private ViewGroup viewGroup;
    private LinearLayout leader_positon_LinearLayout,personnel_manage_leader_name;
    private TextView leader_name_textview, leader_positon_textview;
    private TextView positionType,IsHaveUnitLeader;
    ChooseSingleTransactorManager chooseSingleTransactorManager;
    /**
     * Leader currently shown; null when none was found, after the picker returned nothing, or
     * after the leader was cleared.
     */
    Personnel leader;
    View rootView;
    /**
     * Single instance reused each time the remove-leader dialog is shown.
     */
    DialogOnDismissListener dialogOnDismissListener = new DialogOnDismissListener();
    public PersonnelManagementDelLeaderIndentifyDialog.Builder builder;
    public PersonnelManagementDelLeaderIndentifyDialog delLeaderIndentifyDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        Act = (PersonnelAdministrationActivity) getActivity();
        System.out.println("oncreate");

        if (bundle != null) {
            labels = (List<Department>) bundle.getSerializable("label");
        }

        if (labels != null && labels.size() > 0) {
            // The last label is the deepest level; for labels [Company, Sales, East], the
            // department being edited is East.
            currentDepartment = labels.get(labels.size() - 1);
            System.out.println("currentDepartment" + currentDepartment.getId());
        }

        // One label means the top-level company node, whose leader comes from the stored admin
        // profile id rather than a department field.
        if (labels.size() == 1) {  //一级部门
            type = 0;
            SharedPreferences sp = Act.getSharedPreferences(
                    Act.getString(R.string.preference_system),
                    0);
            // Defaults to an empty string, which the next check treats as no company leader.
            adminProfileId = sp
                    .getString(
                            getString(R.string.adminProfileId),
                            "");
            if (adminProfileId != null && adminProfileId.length() > 0) {
                // Linear scan by profile id; the first matching person becomes the leader.
                for (int i = 0; i < Act.personnels.size(); i++) {
                    if (adminProfileId.equals(Act.personnels.get(i)
                            .getProfileId())) {
                        leader = Act.personnels.get(i);
                        break;
                    }
                }
            }
        } else {
            // 二三级部门
            type = 1;

            for (int i = 0; i < Act.personnels.size(); i++) {
                // A department with no manager id leaves leader null, so the view shows empty
                // fields.
                if (currentDepartment.getManagerProfileId() != null && currentDepartment.getManagerProfileId().equals(Act.personnels.get(i).getProfileId())) {
                    leader = Act.personnels.get(i);
                    break;
                }
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_personnel_management_set_leader, container, false);

        viewGroup = (ViewGroup) rootView.findViewById(R.id.choose_transactor_department_viewgroup);

        personnel_manage_leader_name =  (LinearLayout) rootView.findViewById(R.id.personnel_manage_leader_name);
        leader_positon_LinearLayout = (LinearLayout) rootView.findViewById(R.id.leader_positon_LinearLayout);
        leader_name_textview = (TextView) rootView.findViewById(R.id.leader_name_textview);
        setTextMarquee(leader_name_textview);

        positionType = (TextView) rootView.findViewById(R.id.positionType);
        leader_positon_textview = (TextView) rootView.findViewById(R.id.leader_positon_textview);
        setTextMarquee(leader_positon_textview);

        IsHaveUnitLeader = (TextView) rootView.findViewById(R.id.IsHaveUnitLeader);

        leader_positon_LinearLayout.setOnClickListener(this);
        personnel_manage_leader_name.setOnClickListener(this);
        IsHaveUnitLeader.setOnClickListener(this);

        // Chooses between two display modes: the leader's own department uses their major post,
        // while any other department needs a part-time post.
        if (leader != null) {
            leader_name_textview.setText("" + leader.getEmployeeName());
            // Same department: the major post is fixed, so the post row is disabled and its label
            // greyed out.
            if (leader.getDepartmentId() != null && leader.getDepartmentId().equals(currentDepartment.getId())) {
                Act.leaderPost = leader.getMajorPost().getName();
                Act.leaderPostId = leader.getMajorPost().getId();
                isPartTimeJob = false;
                leader_positon_textview.setText("" + leader.getMajorPost().getName());
                leader_positon_LinearLayout.setEnabled(false);
                positionType.setTextColor(getResources().getColor(R.color._cccccc));
                positionType.setText("职位");
            } else {
                posts = leader.getPosts();
                isPartTimeJob = true;
                if (posts != null && posts.size() > 0) {
                    // No break, so if several posts belong to this department the last one wins.
                    // For example, with posts in departments B, C, B while editing B, the third
                    // post is shown.
                    for (int i = 0; i < posts.size(); i++) {
                        if (currentDepartment.getId() != null && currentDepartment.getId().equals(posts.get(i).getDepartmentId())) {
                            leader_positon_textview.setText(posts.get(i).getName());
                            Act.leaderPost = posts.get(i).getName();
                            Act.leaderPostId = posts.get(i).getId();
                        }
                    }
                }
                positionType.setTextColor(getResources().getColor(R.color._333333));
                leader_positon_LinearLayout.setEnabled(true);
                positionType.setText("兼任职位");
            }
        }

        return rootView;
    }

    /**
     * Marquee scrolling only runs on a single-line view that is selected and focusable; a repeat
     * limit of -1 makes it scroll without end.
     */
    public static void setTextMarquee(TextView textView) {
        if (textView != null) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSingleLine(true);
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setMarqueeRepeatLimit(-1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 11 from the person picker is handled; any other code changes nothing.
        switch (resultCode) {
            case 11:
                leader = chooseSingleTransactorManager.getResultPersonnel(data);
                if (leader != null) {
                    // The same split as in onCreateView decides whether the picked person's major
                    // post applies or a part-time post must be chosen.
                    if (leader.getDepartmentId().equals(currentDepartment.getId())) {
                        leader_positon_LinearLayout.setEnabled(false);
                        if (leader.getMajorPost() != null) {
                            if (leader.getMajorPost().getName() != null) {
                                Act.leaderPost = leader.getMajorPost().getName();
                            }
                            // An empty id makes save skip the request, so a major post without an
                            // id cannot be saved.
                            if (leader.getMajorPost().getId() != null) {
                                Act.leaderPostId = leader.getMajorPost().getId();
                            } else {
                                Act.leaderPostId = "";
                            }
                            if (leader.getMajorPost().getName() != null && leader.getMajorPost().getName().length() > 0) {
                                leader_positon_textview.setText(""+Act.leaderPost);
                            }
                            positionType.setTextColor(getResources().getColor(R.color._cccccc));
                            positionType.setText("职位");
                        }
                    } else {
                        positionType.setText("兼任职位");
                        positionType.setTextColor(getResources().getColor(R.color._333333));
                        leader_positon_textview.setText("");
                        leader_positon_LinearLayout.setEnabled(true);
                    }

                    leader_name_textview.setText(leader.getEmployeeName());

                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {

        System.out.println("onResume");
        // The activity's top bar is shared, so each resume sets its cancel and save buttons and
        // routes their clicks to this fragment's onClick.
        Act.topBar.setVisibility(View.VISIBLE);
        Act.titleOnBar.setText(getResources().getString(R.string.personnel_59));// 标题
        Act.leftTopImage.setVisibility(View.GONE);
        Act.leftTopEditTextOnBar.setVisibility(View.VISIBLE);
        Act.leftTopEditTextOnBar.setText("取消");
        Act.leftTopEditTextOnBar.setOnClickListener(this);
        Act.rightTopText.setVisibility(View.VISIBLE);
        Act.rightTopText.setOnClickListener(this);
        Act.rightTopText.setText("保存");

        // Shows any post placed in the activity field while this fragment was off screen, for
        // example after returning from the post chooser.
        if (Act.leaderPost != null && Act.leaderPost.length() > 0)
            leader_positon_textview.setText(Act.leaderPost);

        // Breadcrumbs are rebuilt on every resume.
        initialNavigationBarView();

        super.onResume();
    }

    @Override
    public void onPause() {
        System.out.println("onPause");
        // Hides the cancel and save buttons so they do not stay visible for the next fragment.
        Act.leftTopEditTextOnBar.setVisibility(View.GONE);
        Act.rightTopText.setVisibility(View.GONE);
        super.onPause();
    }

    private void initialNavigationBarView() {
        // Clears the views first; without this, each resume would append another copy of the
        // breadcrumb.
        viewGroup.removeAllViews();

        for (int i = 0; i < labels.size(); i++) {
            View view = Act.getLayoutInflater().inflate(R.layout.navigation_bar, null);
            TextView text = (TextView) view.findViewById(R.id.navigation_bar_text);
            text.setText(labels.get(i).getTitle());
            text.setTextColor(getResources().getColor(R.color._848484));
            // The last crumb is the current department, so its separator image is hidden.
            if (i == labels.size() - 1) {
                text.setTextColor(getResources().getColor(R.color._848484));
                ImageView iamge = (ImageView) view.findViewById(R.id.navigation_bar_image);
                iamge.setVisibility(View.GONE);
            }
            viewGroup.addView(view);
        }

    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = getFragmentManager();
        switch (v.getId()) {

            // Dismissing the confirmation dialog hides the soft keyboard through
            // dialogOnDismissListener.
            case R.id.IsHaveUnitLeader:  //取消领导人的确认框
                builder = new PersonnelManagementDelLeaderIndentifyDialog.Builder(
                        Act);
                delLeaderIndentifyDialog = builder.create();
                delLeaderIndentifyDialog.show();
                delLeaderIndentifyDialog
                        .setOnDismissListener(dialogOnDismissListener);
                break;
            case R.id.leader_positon_LinearLayout:
                // The fragment now in the container, normally this one, is removed rather than
                // hidden, and the change goes on the back stack so popping restores it.
                Fragment fgRoot = fm.findFragmentById(R.id.main_activity_container);
                Fragment fg = fm.findFragmentByTag("personnelManagementChoosePositionFragment");
                PersonnelManagementChoosePositionFragment personnelManagementChoosePositionFragment = new PersonnelManagementChoosePositionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("mark", "设置领导人职位");
                FragmentTransaction Ft = getFragmentManager().beginTransaction();
                personnelManagementChoosePositionFragment.setArguments(bundle);
                // An existing chooser with the same tag is reused with fresh arguments instead of
                // creating a second one.
                if (fg == null) {
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, personnelManagementChoosePositionFragment,
                            "personnelManagementChoosePositionFragment");
                    Ft.commit();
                } else {
                    fg.setArguments(bundle);
                    Ft.remove(fgRoot);
                    Ft.addToBackStack(null);
                    Ft.add(R.id.main_activity_container, fg);
                    Ft.commit();
                }
                break;
            case R.id.personnel_manage_leader_name:
                chooseLeader();
                break;
            case R.id.left_top_exit_text_on_bar:  //点击取消
                // Cancel pops the back stack without saving; any post already written to the
                // activity fields stays there.
                fm.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                save();
                break;
        }

    }

    private void save() {
        // Checks run in order: leader name, post, network, then leader and post id. The first
        // three show a toast, but a null leader or empty post id returns silently.
        if (leader_name_textview.getText().toString().trim() != null && leader_name_textview.getText().toString().trim().length() != 0) {
            if (leader_positon_textview.getText().toString().trim() != null && leader_positon_textview.getText().toString().trim().length() != 0) {
                if (GlobeData.isConnected(Act)) {
                    System.out.println("postId：" + Act.leaderPostId);
                    System.out.println("postName：" + Act.leaderPost);
                    if (leader != null) {
                        if (Act.leaderPostId != null && Act.leaderPostId.length() > 0) {
                            if (type == 0) {
                                System.out.println("公司领导");
                                // A company leader is sent with an empty department id; a
                                // department leader is sent with the current department's id.
                                personnelManagementSetDepartmentLeaderThread("");  //部门id为空
                            } else if (type == 1) {
                                System.out.println("部门领导");
                                personnelManagementSetDepartmentLeaderThread(currentDepartment.getId());
                            }
                            System.out.println("leaderPostId:" + Act.leaderPostId);
                            System.out.println("currentDepartment" + currentDepartment.getId());

                        }
                    }
                } else
                    ToastUtil.showToast(getString(R.string.network_unavailable));
            } else
                ToastUtil.showToast("职位不能为空");
        } else
            ToastUtil.showToast("领导人名字不能为空");
    }

    private void chooseLeader() {
        // An empty id is passed when there is no current leader.
        String leaderId = "";
        if (leader != null)
            leaderId = leader.getProfileId();
        Boolean isDepartmentLeader = true;
        if (type == 0) {
            isDepartmentLeader = false;
        } else if (type == 1) {
            isDepartmentLeader = true;
        }
        // A new manager is stored in the field because onActivityResult later calls it to read the
        // picked person.
        chooseSingleTransactorManager = new ChooseSingleTransactorManager();
        // Passing this fragment lets the picker's result come back to onActivityResult here; the
        // flag is false only for the company level.
        chooseSingleTransactorManager.chooseSingleTransactor(Act, this, leaderId, Act.getString(R.string.personnel_60), Act.getString(R.string.personnel_62), isDepartmentLeader);
    }

    private void personnelManagementSetDepartmentLeaderThread(final String id) {
        // The session token is sent as a query parameter, and the body carries the profile id,
        // department id and chosen post id.
        String url = "https://api.schedule-service.example/api/department/setleader?Token=" + Act.token;
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("profileId", leader.getProfileId());
            jsonObject.put("departmentId", id);
            jsonObject.put("CompanyJobId", Act.leaderPostId);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failure leaves the screen and caches unchanged without any message.
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void onSuccess(String content) {
                    // The network callback is handled on the UI thread because setLeader reads a
                    // view and later steps touch views and fragments.
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Local caches are updated before the full reload is started; the
                            // reload ends in getSuccess.
                            setLeader();
                            CustomGetAllDepartmentAndPerson getAllDepartmentAndPerson = new CustomGetAllDepartmentAndPerson(
                                    PersonnelManagementSetLeaderFragment.this, Act);
                            getAllDepartmentAndPerson.resetData();
                        }
                    });
            }
        });
    }

    /**
     * Mirrors a successful save into local state so other screens see the new leader.
     */
    public void setLeader() {
        // Clears the shared post fields so the next leader edit does not start from this post.
        Act.leaderPost = "";
        Act.leaderPostId = "";
        if (type == 1) {
            Log.v("PersonnelManagementSetLeaderFragment", "部门领导人：" + leader.getProfileId());
            // Every cached department with the current id gets the new manager id, the same field
            // onCreate uses to find the leader.
            for (int i = 0; i < Act.departmentsForChooseDepartment.size(); i++) {
                if (currentDepartment.getId().equals(
                        Act.departmentsForChooseDepartment.get(i).getId())) {
                    Act.departmentsForChooseDepartment.get(i).setManagerProfileId(leader.getProfileId());
                }
            }

            //给设置为领导人的员工兼职岗位列表（posts）添加领导兼职
            if ("兼任职位".equals(positionType.getText().toString())) {
                Post post = new Post(Act.postId, leader_positon_textview.getText().toString(), currentDepartment.getId(), currentDepartment.getTitle(), false);
                for (int i = 0; i < Act.personnels.size(); i++) {
                    if (leader.getProfileId().equals(Act.personnels.get(i).getProfileId())) {
                        List<Post> posts = Act.personnels.get(i).getPosts();
                        // Appends to the list returned by getPosts, then sets it back on the same
                        // person.
                        posts.add(post);
                        Act.personnels.get(i).setPosts(posts);
                    }
                }
            }

        } else if (type == 0) {
            Log.v("PersonnelManagementSetLeaderFragment", "公司领导人：" + leader.getProfileId());
            // A company leader is not stored on a department but in preferences under the same key
            // onCreate reads.
            SharedPreferences sp = Act.getSharedPreferences(
                    Act.getString(R.string.preference_system),
                    0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(getString(R.string.adminProfileId),
                    leader.getProfileId());
            // commit writes synchronously, so the new id is stored before this method returns.
            editor.commit();
        }
    }

    public void clearDepartmentLeader() {
        // With no network only a toast is shown and nothing is cleared.
        if (GlobeData.isConnected(Act))
            clearDepartmentLeader(currentDepartment.getId());
        else
            ToastUtil.showToast(getString(R.string.connect_exception));
    }

    public void clearDepartmentLeader(String departmentId) {
        // The department id goes in the query string, and the form and header maps are empty.
        String url = "http://api.schedule-service.example/api/department/" + "clearleader?Token="
                + Act.token + "&DepartmentId=" + departmentId;
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                // The cleanup touches views, so it is posted to the UI thread.
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeClearDepartmentLeader();
                    }
                });
            }
        });
    }

    public void completeClearDepartmentLeader() {
        // Only the in-memory current department object is updated; the activity's department list
        // keeps its old manager id.
        currentDepartment.setManagerProfileId("");
        leader = null;
        Act.leaderPost = "";
        Act.leaderPostId = "";
        // Also resets leaderCategroyId, which this fragment does not otherwise use.
        Act.leaderCategroyId= "";
        leader_name_textview.setText("");
        positionType.setTextColor(getResources().getColor(R.color._cccccc));
        positionType.setText("职位");
        leader_positon_textview.setText("");
    }

    /**
     * Callback from the reload started after a successful save: it replaces the activity's caches
     * with the fresh lists and leaves this screen right away.
     */
    @Override
    public void getSuccess(List<Department> allArchitectures,
                           List<Personnel> allPersonnel) {
        Act.departmentsForChooseDepartment = allArchitectures;
        Act.personnels = allPersonnel;
        // The immediate pop runs the transaction now, returning to the previous fragment with the
        // new data already in place.
        Act.fragmentManager.popBackStackImmediate();
    }

    public class DialogOnDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Hides the soft keyboard for this fragment's view once the remove-leader dialog
            // closes.
            GlobeDataForTeam3.hideKeyBoard(Act, rootView);
        }
    }
}
