/*
 * Customises ChosenPersonnelActivity for choosing who can see a customer: a single colleagues tab,
 * a back button, no top done button, and an optional confirm bar showing the selection count. It
 * is launched through startChosenPersonnelActivityForResultCustom, which stores the allowed id
 * list in the static operational field before starting the activity; setListEnable later passes
 * that list to the parent in place of the ids it is given. Personnel already chosen travel in the
 * intent as a serialized ListMember under "Member".
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;

import java.util.List;

/**客户管理界面中使用，用于选择客户可见范围
 */
public class ChooseVisibleScopeActivity extends ChosenPersonnelActivity {
    /**
     * Shared by all instances; it holds whatever list the latest launch passed in, null included.
     */
    static List<String> operational;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void diyBottom() {
        super.diyBottom();
        // showBottom defaults to true, so a launch that omits it still shows the confirm bar.
        if (getIntent().getBooleanExtra("showBottom", true)) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.VISIBLE);
            // With three chosen ids, for example, the text is the confirm string followed by （3）.
            bottomText.setText(getString(R.string.confirm) + "（" + choicePersonnelIds.size() + "）");
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void diyTop() {
        super.diyTop();
        //返回键可用
        leftTopImage.setVisibility(View.VISIBLE);
        //标题
        titleOnBar.setText(getString(R.string.choose_visible_scope));
        //完成不可用
        rightTopText.setVisibility(View.GONE);
        leftTopTextOnBar.setVisibility(View.GONE);
    }

    @Override
    public void diyMyselfIsChecked(boolean isChecked) {
        // Always passes true to the parent, whatever isChecked value arrives.
        super.diyMyselfIsChecked(true);
    }

    @Override
    public void diyTitle(String[] diyTitles) {
        // Replaces the titles the parent supplies with the single tab 同事.
        String[] titles = new String[]{"同事"};
        super.diyTitle(titles);
    }

    /**
     * 定制方法实现，开启ChooseVisibleScopeActivity
     *
     * @param fragment
     * @param list
     * @param personnels
     * @param isCreate
     * @param showBottom
     */
    public static void startChosenPersonnelActivityForResultCustom(Fragment fragment, List<String> list, List<Personnel> personnels, boolean isCreate, boolean showBottom) {
        operational = list;
        Intent intent = new Intent(fragment.getActivity(), ChooseVisibleScopeActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("isCreate", isCreate);
        b.putBoolean("showBottom", showBottom);
        // A null or empty personnels list leaves the Member extra out.
        if (personnels != null && !personnels.isEmpty()) {
            VideoConferenceModel.ListMember member=new VideoConferenceModel.ListMember(personnels);
            b.putSerializable("Member",member);
        }
        intent.putExtras(b);
        // The result comes back to the fragment's onActivityResult under the parent's REQUESTCODE.
        fragment.startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * 重写父类方法，改用启动时传入的人员列表
     */
    @Override
    public void setListEnable(List<String> ids) {
        ids = operational;
        super.setListEnable(ids);
    }


}
