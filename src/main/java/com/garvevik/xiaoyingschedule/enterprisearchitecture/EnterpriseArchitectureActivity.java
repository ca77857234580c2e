/*
 * Hosts the department-structure screens: it reads a token from shared preferences, fetches the
 * departments from a web API, and keeps them in one list whose first slot is reserved for a root
 * entry standing for the company. The root fragment is added once on a fresh start and receives
 * the root entry. When the download succeeds, the list is rebuilt and that fragment is told to
 * reload and redraw. The list survives recreation through the saved-state bundle, and the back key
 * closes the activity when the root fragment is on screen.
 */
package com.garvevik.xiaoyingschedule.enterprisearchitecture;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.Architecture;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseArchitectureActivity extends BasicOldActivity {

    public FrameLayout bottomBar;
    public FrameLayout topBar;
    public TextView bottomText;
    public FragmentManager Fm;
    public FragmentTransaction Ft;
    public ImageView imageViewOnBar;
    public TextView titleOnBar;
    public WeakReference<BasicActivity> enterpriseWeakReference;
    public WeakReference<Context> contextWeakReference;
    /**
     * Index 0 holds the root entry, and department rows follow in the order the server returned
     * them.
     */
    public List<Architecture> architectures = new ArrayList<>();
    public List<Architecture> titles = new ArrayList<>();
    public TextView rightTopTextOnBar;
    public List<Integer> ids;
    public int id;
    public int index;
    public Architecture architecture;
    public Boolean isSelectCompany = true;
    /**
     * Highest Ranks value seen in the last parsed response; it is 0 before any load.
     */
    public int maxRanks = 0;
    public Fragment fgRoot;
    public String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        bottomBar = (FrameLayout) findViewById(R.id.bottom_bar);
        topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        bottomText = (TextView) bottomBar.findViewById(R.id.bottom_bar_single_tab);
        imageViewOnBar = (ImageView) topBar.findViewById(R.id.return_button);
        titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
        rightTopTextOnBar = (TextView) topBar.findViewById(R.id.right_top_text_on_bar);
        topBar.setVisibility(View.VISIBLE);
        Fm = getSupportFragmentManager();
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.preference_system), MODE_PRIVATE);
        token = sharedPreferences.getString("userData_Token", "");
        enterpriseWeakReference = new WeakReference<>(this);
        contextWeakReference = new WeakReference<>(this);
        // Root entry: empty id, parent "-1", the company name as title, order and rank 1, and the
        // boolean set to true where every downloaded department gets false.
        architecture = new Architecture("", "-1", companyName, (byte) 1, 1, true,
                "-1");
        if (savedInstanceState != null) {
            // made again: the units and the one checked as the parent, as they were
            architectures = (List<Architecture>) savedInstanceState.getSerializable("architectures");
            // The root is taken back from index 0, so later init() calls keep writing that same
            // entry there.
            architecture = architectures.get(0);
        }
        getAllDepartment();
        init();
        ids = new ArrayList<>();
        if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the fragment manager restores the existing
            // fragment, so adding one here would stack a second copy.
            Fm.beginTransaction()
                    .add(R.id.main_activity_container, new EnterpriseArchitectureFragment(titles, architecture),
                            EnterpriseArchitectureFragment.class.getSimpleName()).commit();
        }
    }

    /**
     * Keeps the root at index 0: an empty list gets it added, otherwise slot 0 is overwritten, so
     * repeated calls never add a second root. With a null root nothing changes.
     */
    public void init() {
        if (architecture != null) {
            if (architectures.size() == 0) {
                architectures.add(architecture);
            } else {
                architectures.set(0, architecture);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can rebuild the list and its root after the activity is
        // recreated.
        outState.putSerializable("architectures", (Serializable) architectures);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment fg = Fm.findFragmentById(R.id.main_activity_container);
        // Back on the first screen closes the activity; from deeper screens the default handling
        // runs.
        if (fg instanceof EnterpriseArchitectureFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void hideInputMethod() {
        // Hides the keyboard from the focused view's window, then moves focus to the title so no
        // input field keeps it; the focus move happens even when nothing was focused.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) titleOnBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        titleOnBar.requestFocus();
    }

    public void getAllDepartment(){
        final String url = "https://webapi.app.example/api/department/allDepartment?Token=" + token;
        OkHttp3Utils.getInstance().doGet(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                // 网络错误
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getString(R.string.network_failed));
                    }
                });
            }

            @Override
            public void onSuccess(final String content) {
                final String message = OkHttp3Utils.handleServerException(content);
                // The result of handleServerException picks the branch: "0" parses the body, "1"
                // does nothing, and any other string is shown as the toast text. Parsing and
                // toasts are posted with runOnUiThread because they touch views.
                switch (message){
                    case "0" :
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getArchitecture(content);
                            }
                        });

                        break;
                    case "1" :
                        break;
                    default:
                        runOnUiThread(new Runnable() {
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

    private void getArchitecture(String content){
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A missing or non-array "Data" throws a JSONException, caught below, before the list
            // is touched, so the old list stays.
            JSONArray Data = jsonObject.getJSONArray("Data");
            // Clearing and then calling init() rebuilds the list as root first, then departments,
            // and the reset makes maxRanks reflect only this response.
            architectures.clear();
            init();
            maxRanks = 0;
            for (int i = 0; i < Data.length(); i++) {

                JSONObject jsonObjec = (JSONObject) Data.get(i);

                String ParentID = jsonObjec.getString("ParentID");
                String DepartmentId = jsonObjec.getString("DepartmentId");
                String Title = jsonObjec.getString("Title");
                String ManagerProfileId = jsonObjec.getString("ManagerProfileId");
                // Both numbers are narrowed to byte, so values outside -128..127 wrap; a Ranks of
                // 200 becomes -56 before the comparison.
                Byte OrderID = (byte)jsonObjec.getInt("OrderID");
                int Ranks = (byte)jsonObjec.getInt("Ranks");
                if(Ranks > maxRanks){
                    maxRanks = Ranks;
                }

                architectures.add(new Architecture(DepartmentId, ParentID, Title, OrderID, Ranks, false,
                        ManagerProfileId));
            }
            // The refresh runs only after every row has parsed. A bad row stops the loop, leaving
            // the list with the root and the rows before it, and the screen is not refreshed. The
            // refresh also happens only while the root fragment is the one in the container.
            fgRoot = Fm.findFragmentById(R.id.main_activity_container);
            if (fgRoot != null && fgRoot instanceof EnterpriseArchitectureFragment) {
                ((EnterpriseArchitectureFragment)fgRoot).initThisData();
                ((EnterpriseArchitectureFragment)fgRoot).enterpriseAdapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
