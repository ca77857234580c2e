/*
 * Lets the user choose people from two lists for a chat room or a video conference, as a screen
 * opened for a result. A static starter packs the type, the isCreate flag, any existing members
 * under "Member" and, for chat rooms, the room ids into the extras. getData unpacks these in
 * onCreate before the title is set and ChosenPersonnelFragment is attached. The public methods
 * share memberIds, friends, personnels and choicePersonnelIds: initAddMembers seeds memberIds from
 * the passed members plus the inherited profileId, setData marks matching entries checked and
 * locked, and updateCheckNum rebuilds the chosen ids and redraws the bottom label.
 */
package com.garvevik.xiaoyingschedule.customchosenperson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfChatRoomApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfFriendApiModel;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.VideoConferenceModel;
import com.garvevik.xiaoyingschedule.videoconference.VideoConferenceShowVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class ChosenPersonnelActivity extends BasicOldActivity {

    /**
     * Ids of every checked entry across both lists, without duplicates; updateCheckNum rebuilds it
     * from scratch and the bottom label shows its size.
     */
    public List<String> choicePersonnelIds = new ArrayList<>();
    public List<ApiResultOfListOfFriendApiModel.FriendApiModel> friends = new ArrayList<>();
    /**
     * Entries of the second list; setData and setListEnable change their checked and enabled flags
     * in place.
     */
    List<Personnel> personnels = new ArrayList<>();
    List<Personnel> choicePersonnels = new ArrayList<>();
    /**
     * Members passed in under "Member"; it stays an empty list when that extra is missing, so
     * initAddMembers then starts from the profileId alone.
     */
    List<Personnel> initPersonnels = new ArrayList<>();
    /**
     * Ids that count as existing members; it is null until initAddMembers runs, so
     * diyMyselfIsChecked and setData need that call first.
     */
    ArrayList<String> memberIds;

    String contactGroupRoomId;
    String contactGroupRongCloudId;
    /**
     * Request code passed to startActivityForResult by all three starters.
     */
    public static final int REQUESTCODE = 1000;
    public String[] titles = {"好友", "同事"};
    /**
     * Screen mode from the "type" extra. It is -1 when absent, which matches no case, so the title
     * and bottom label keep their inherited text.
     */
    int type = -1;
    public boolean isCreate = false;
    /**
     * Only shown as the denominator of the type 1 label, e.g. "(3/9)".
     */
    private final int maxSize = 9;
    /**
     * Set when type 1 or 3 arrives without a member list; reStartVideo then does nothing.
     */
    public boolean isRightNow = false;


    public ChosenPersonnelActivity() {
    }

    /**
     * Sends the same extras as startChosenPersonnelActivityForResultContact but launches from an
     * Activity. With a null room only the type is sent, so getData finds no ids and no members.
     */
    public static void startChosenPersonnelActivityForResultContactActivity(Activity fragment, int type, ApiResultOfListOfChatRoomApiModel.ChatRoomApiModel chatRoomApiModel) {
        Intent intent = new Intent(fragment, ChosenPersonnelActivity.class);
        Bundle b = new Bundle();
        b.putInt("type", type);
        if (chatRoomApiModel != null) {


            // The room id is stored as text, e.g. 42 becomes "42", and getData reads it back with
            // getString.
            b.putString("contactGroupRoomId", String.valueOf(chatRoomApiModel.getRoomId()));

            b.putString("contactGroupRongCloudId", chatRoomApiModel.getRongCloudChatRoomId());


            // Wraps the room's people in the serializable ListMember so they can travel in the
            // Bundle and be read back through getMember.
            VideoConferenceModel.ListMember member = new VideoConferenceModel.ListMember(chatRoomApiModel.getPersonnels());

            b.putSerializable("Member", member);

        }
        intent.putExtras(b);
        fragment.startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * Launching through a support Fragment returns the result to that fragment's onActivityResult.
     */
    public static void startChosenPersonnelActivityForResultContact(Fragment fragment, int type, ApiResultOfListOfChatRoomApiModel.ChatRoomApiModel chatRoomApiModel) {
        Intent intent = new Intent(fragment.getActivity(), ChosenPersonnelActivity.class);
        Bundle b = new Bundle();
        b.putInt("type", type);
        if (chatRoomApiModel != null) {


            b.putString("contactGroupRoomId", String.valueOf(chatRoomApiModel.getRoomId()));

            b.putString("contactGroupRongCloudId", chatRoomApiModel.getRongCloudChatRoomId());


            VideoConferenceModel.ListMember member = new VideoConferenceModel.ListMember(chatRoomApiModel.getPersonnels());

            b.putSerializable("Member", member);

        }
        intent.putExtras(b);
        fragment.startActivityForResult(intent, REQUESTCODE);
    }


    /**
     * isCreate is always sent, but members only when the list has at least one entry; a null or
     * empty list leaves "Member" out, and for types 1 and 3 that sets isRightNow.
     */
    public static void startChosenPersonnelActivityForResultVideoConference(Fragment fragment, List<Personnel> personnels, int type, boolean isCreate) {
        Intent intent = new Intent(fragment.getActivity(), ChosenPersonnelActivity.class);

        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putBoolean("isCreate", isCreate);


        if (personnels != null && !personnels.isEmpty()) {

            VideoConferenceModel.ListMember member = new VideoConferenceModel.ListMember(personnels);

            b.putSerializable("Member", member);

        }
        intent.putExtras(b);
        fragment.startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * Returns null when the intent, its extras or the "Member" key is missing, so callers must
     * check before use.
     */
    public static VideoConferenceModel.ListMember getMember(Intent data) {

        if (data != null && data.getExtras() != null && data.getExtras().containsKey("Member")) {
            return (VideoConferenceModel.ListMember) data.getExtras().get("Member");
        } else
            return null;
    }

    /**
     * Order matters here: getData must set type before diyTop chooses the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        diyTitle(titles);
        getData();
        diyTop();
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would show it twice.
        if (savedInstanceState == null) {

            fragmentManager.beginTransaction().add(R.id.main_activity_container, new ChosenPersonnelFragment(), "ChosenPersonnelFragment").commit();
        }


    }

    /**
     * For types 1 and 3 without "Member" this returns early and leaves initPersonnels empty.
     * Otherwise any passed members are loaded at the end, whatever the type.
     */
    private void getData() {


        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("type")) {
                type = getIntent().getExtras().getInt("type");
            }
            if (getIntent().getExtras().containsKey("isCreate")) {
                this.isCreate = getIntent().getExtras().getBoolean("isCreate");
            }
        }


        // Example: type 3 with isCreate true and two members keeps isCreate, skips the early
        // return and loads both members below.
        switch (type) {
            case 1:
                if (!getIntent().getExtras().containsKey("Member")) {
                    isRightNow = true;
                    return;
                }
                if (getIntent().getExtras().containsKey("isCreate")) {
                    this.isCreate = getIntent().getExtras().getBoolean("isCreate");
                }
                break;
            case 2:
                if (getIntent().getExtras().containsKey("contactGroupRoomId")) {
                    contactGroupRoomId = getIntent().getExtras().getString("contactGroupRoomId");
                }
                if (getIntent().getExtras().containsKey("contactGroupRoomId")) {
                    contactGroupRongCloudId = getIntent().getExtras().getString("contactGroupRongCloudId");
                }
                break;
            case 3:
                if (!getIntent().getExtras().containsKey("Member")) {
                    isRightNow = true;
                    return;
                }
                if (getIntent().getExtras().containsKey("isCreate")) {
                    this.isCreate = getIntent().getExtras().getBoolean("isCreate");
                }
                break;
            default:
                break;
        }

        // Also runs for type 2 and unknown types, so a chat room's members are loaded as well.
        if (getIntent().getExtras().containsKey("Member")) {
            VideoConferenceModel.ListMember member = (VideoConferenceModel.ListMember) getIntent().getExtras().get("Member");
            initPersonnels = member.getPersonnels();
        }
    }

    /**
     * Example: passed members A and B give memberIds [A, B, profileId] before both lists are
     * updated.
     */
    public void initAddMembers() {
        memberIds = new ArrayList<>();

        for (int i = 0; i < initPersonnels.size(); i++) {
            memberIds.add(initPersonnels.get(i).getProfileId());
        }


        diyMyselfIsChecked(true);
        setData();

    }

    /**
     * Adds profileId at most once, and only when isChecked is true; passing false does not remove
     * it.
     */
    public void diyMyselfIsChecked(boolean isChecked) {

        if (!memberIds.contains(profileId) && isChecked) {
            memberIds.add(profileId);
        }
    }

    /**
     * Entries already in memberIds become checked and disabled, and all others unchecked and
     * enabled. When isCreate is set, every friend is enabled again, and so is every person in the
     * second list except the one whose id equals profileId. Example: memberIds [A, profileId] with
     * isCreate false makes A checked and disabled, while B is unchecked and enabled.
     */
    public void setData() {
        for (int i = 0; i < friends.size(); i++) {
            if (memberIds.contains(friends.get(i).getProfileId())) {
                friends.get(i).setChecked(true);

                friends.get(i).setEnable(false);

            } else {
                friends.get(i).setChecked(false);
                friends.get(i).setEnable(true);
            }


            if (isCreate) {
                friends.get(i).setEnable(true);
            }
        }
        for (int i = 0; i < personnels.size(); i++) {
            if (memberIds.contains(personnels.get(i).getProfileId())) {
                personnels.get(i).setChecked(true);


                personnels.get(i).setEnable(false);

            } else {
                personnels.get(i).setChecked(false);
                personnels.get(i).setEnable(true);
            }

            if (isCreate) {
                if (!personnels.get(i).getProfileId().equals(profileId)) {
                    personnels.get(i).setEnable(true);
                }
            }
        }

        setListEnable(new ArrayList<String>());


    }

    /**
     * Only turns enabled on for entries whose id is listed. It never disables anything or changes
     * checked, so an empty list changes nothing.
     */
    public void setListEnable(List<String> ids) {
        for (int i = 0; i < friends.size(); i++) {
            if (ids.contains(friends.get(i).getProfileId())) {
                friends.get(i).setEnable(true);

            }
        }
        for (int i = 0; i < personnels.size(); i++) {
            if (ids.contains(personnels.get(i).getProfileId())) {
                personnels.get(i).setEnable(true);


            }
        }
    }

    /**
     * Personnels are added first, then friends whose id is not yet present, so someone in both
     * lists counts once. Example: A and B checked in personnels and B and C in friends give [A, B,
     * C], and type 1 then shows "(3/9)".
     */
    public void updateCheckNum() {
        choicePersonnelIds.clear();
        for (int i = 0; i < personnels.size(); i++) {
            if (personnels.get(i).isChecked()) {
                choicePersonnelIds.add(personnels.get(i).getProfileId());
            }
        }

        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).isChecked()) {
                if (!choicePersonnelIds.contains(friends.get(i).getProfileId()))
                    choicePersonnelIds.add(friends.get(i).getProfileId());
            }
        }

        diyBottom();
    }

    /**
     * Example with two chosen: type 1 shows "(2/9)", type 2 shows "( 2 )" with spaces and type 3
     * shows "(2)". With none chosen only the plain label is shown.
     */
    public void diyBottom() {
        switch (type) {
            case 1:
                if (choicePersonnelIds.size() == 0) {
                    bottomText.setText("确定");
                } else {
                    bottomText.setText("确定(" + choicePersonnelIds.size() + "/" + maxSize + ")");
                }
                break;

            case 2:
                if (choicePersonnelIds.size() == 0) {
                    bottomText.setText("确定");
                } else {
                    bottomText.setText("确定( " + choicePersonnelIds.size() + " )");
                }
                break;
            case 3:
                if (choicePersonnelIds.size() == 0) {
                    bottomText.setText("确定");
                } else {
                    bottomText.setText("确定(" + choicePersonnelIds.size() + ")");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens VideoConferenceShowVideoActivity only for type 1, when members were passed and
     * isCreate is false.
     */
    public void reStartVideo() {
        if (!isCreate && !isRightNow && type == 1) {
            Intent intent = new Intent(this, VideoConferenceShowVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the normal handling first; reStartVideo may then open the video
        // screen.
        super.onBackPressed();

        reStartVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * Replaces the tab titles; onCreate passes the current array, so the defaults stay.
     */
    public void diyTitle(String[] diyTitels) {
        titles = diyTitels;
        System.out.println("titles:" + titles[0]);
    }

    public void diyTop() {

        // Type -1, or any value other than 1 to 3, keeps the inherited title.
        switch (type) {
            case 1:
                titleOnBar.setText("邀请参会人");
                break;
            case 2:
                titleOnBar.setText("选择联系人");
                break;
            case 3:
                titleOnBar.setText("选择参会人员");
                break;
            default:
                break;
        }
    }
}
