/*
 * Configures the shared personnel chooser screen for picking meeting attendees, overriding its
 * customization hooks for the top bar, bottom bar, tab titles and enabled list. The static
 * launcher stores the enabled-id list and title in static fields, then starts the activity for a
 * result from a fragment. The overridden hooks read those static fields later, so each launch
 * replaces what the previous launch set.
 */
package com.garvevik.xiaoyingschedule.mymeeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customchosenperson.ChosenPersonnelActivity;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;

import java.util.List;

public class ChooseAttendMeetingPeopleActivity extends ChosenPersonnelActivity {

    /**
     * Shared across all instances and written only by the launcher; stays null if the activity is
     * started some other way.
     */
    static List<String> operational;
    static String topTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void diyBottom() {
        super.diyBottom();
        // Defaults to showing the bar when the extra is absent; the confirm label shows the
        // current selection count in full-width parentheses.
        if (getIntent().getBooleanExtra("showBottom",true)){
            bottomBar.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.VISIBLE);
            bottomText.setText(getString(R.string.confirm) + "（" +
                    (choicePersonnelIds.size()) + "）");}else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void diyTop() {
        super.diyTop();
        leftTopImage.setVisibility(View.VISIBLE);
        titleOnBar.setText(topTitle);
        rightTopText.setVisibility(View.GONE);
        leftTopTextOnBar.setVisibility(View.GONE);
    }

    @Override
    public void diyMyselfIsChecked(boolean isChecked) {
        // Always passes false, whatever the caller asked for.
        super.diyMyselfIsChecked(false);
    }

    @Override
    public void diyTitle(String[] diyTitles) {
        // Ignores the titles passed in and always supplies one fixed tab title.
        String[] titles = {"同事"};
        super.diyTitle(titles);
    }

    /**
     * Static fields are assigned before the start so the new instance sees them. "Member" is
     * attached only for a non-empty list. The result is delivered to the fragment under
     * REQUESTCODE.
     */
    public static void startChosenPersonnelActivityForResultCustom(Fragment Frg, List<String> diyOperational, List<Personnel> personnels,boolean isCreate,boolean showBottom, String title) {
        operational = diyOperational;
        topTitle = title;
        Intent intent = new Intent(Frg.getActivity(), ChooseAttendMeetingPeopleActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("isCreate",isCreate);
        b.putBoolean("showBottom",showBottom);
        if (personnels != null && !personnels.isEmpty()) {
            VideoConferenceModel.ListMember listMember = new VideoConferenceModel.ListMember(personnels);
            b.putSerializable("Member", listMember);
        }
        intent.putExtras(b);
        Frg.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void setListEnable(List<String> list) {
        // Discards the argument in favour of the list stored by the launcher.
        super.setListEnable(operational);
    }
}
