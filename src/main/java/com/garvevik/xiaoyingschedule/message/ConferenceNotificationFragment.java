/*
 * Displays a scrolling list of conference notifications built from seven fixed entries held in
 * mList. initData fills the list and attaches a CustomAdapter, which reads mList directly.
 * getItemViewType returns each entry's type, onCreateViewHolder inflates the invite-or-cancel
 * layout for types 0 and 1 and the refuse layout for type 2, and onBindViewHolder fills the
 * matching holder. Rows at even positions also inflate a time header from a ViewStub, and odd rows
 * hide it. initView configures the holding activity's title bar and sends clicks on its left image
 * to onClick, which pops this fragment for a view with id return_button.
 */
package com.garvevik.xiaoyingschedule.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customermanagement.AllCustomerFragment;
import com.garvevik.xiaoyingschedule.entity.ConferenceNotification;

import java.util.ArrayList;
import java.util.List;

public class ConferenceNotificationFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Filled by ConferenceNotificationFragment_ViewBinding; initView and initData dereference it,
     * so they depend on that binding being done.
     */
    @BindView(R.id.conference_notification_rv)
    RecyclerView mConferenceNotificationRv;
    /**
     * Shared with CustomAdapter, which indexes it for every type, bind and count; it stays null
     * until initData runs.
     */
    List<ConferenceNotification> mList;
    CustomAdapter mAdapter;

    /**
     * Attaches an empty Bundle, so the fragment carries no arguments.
     */
    public static ConferenceNotificationFragment newInstance() {

        Bundle args = new Bundle();

        ConferenceNotificationFragment fragment = new ConferenceNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conference_notification;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Writes into views owned by the holding activity rather than this fragment's layout;
        // registering this as the click listener routes leftTopImage taps to onClick.
        getHoldingActivity().titleOnBar.setText(
                getContext().getString(R.string.conference_notification));
        getHoldingActivity().leftTopImage.setVisibility(View.VISIBLE);
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        mConferenceNotificationRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        // Both null checks keep the list and adapter across view recreation, so returning to the
        // fragment neither duplicates the seven entries nor builds a new adapter; only the
        // setAdapter call repeats, attaching the kept adapter to the newly bound RecyclerView.
        if (mList == null) {
            mList = new ArrayList<>();
            mList.add(new ConferenceNotification("",0,"张三邀请您参加张三的会议","2017-10-24 6:00",30,"10:00"));
            mList.add(new ConferenceNotification("",2,"张三拒绝了\"消息模块评审\"的会议","2017-10-24 6:00",30,"12:45"));
            mList.add(new ConferenceNotification("",2,"张三拒绝了\"消息模块评审\"的会议","2017-10-24 6:00",30,"12:45"));
            mList.add(new ConferenceNotification("",1,"张三已取消\"消息模块评审\"的会议","2017-10-24 6:00",60,"11:00"));
            mList.add(new ConferenceNotification("",2,"张三拒绝了\"消息模块评审\"的会议","2017-10-24 6:00",30,"12:45"));
            mList.add(new ConferenceNotification("",0,"张三邀请您参加张三的会议","2017-10-24 6:00",30,"10:00"));
            mList.add(new ConferenceNotification("",1,"张三已取消\"消息模块评审\"的会议","2017-10-24 6:00",60,"11:00"));
        }
        if (mAdapter == null) {
            mAdapter = new CustomAdapter();
        }
        mConferenceNotificationRv.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Only a view with id return_button is handled; clicks from any other id fall through and
        // do nothing.
        switch (v.getId()) {
            case R.id.return_button:
                popFragment();
                break;

        }
    }


    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Returning the entry's type makes RecyclerView recycle holders only among rows of the
         * same type, and that keeps the holder casts in onBindViewHolder valid.
         */
        @Override
        public int getItemViewType(int position) {
            return mList.get(position).getType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null for any type other than 0, 1 or 2.
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case 0:
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_conference_notification_invite_or_cancel, parent, false);
                    viewHolder = new InviteOrCancelHolder(view);
                    break;
                // Type 1 reuses the type 0 layout and holder; the two differ only in binding,
                // where type 0 also shows the goto link.
                case 1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_conference_notification_invite_or_cancel, parent, false);
                    viewHolder = new InviteOrCancelHolder(view);
                    break;
                case 2:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_conference_notification_refuse, parent, false);
                    viewHolder = new RefuseHolder(view);
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ConferenceNotification item = mList.get(position);
            // This is the same type value that getItemViewType returned, so each case casts the
            // holder to the class onCreateViewHolder built for that type.
            switch (mList.get(position).getType()) {
                case 0:
                    ((InviteOrCancelHolder) holder).mItemInviteOrCancelContentTv.setText(
                            item.getContent());
                    ((InviteOrCancelHolder) holder).mItemInviteOrCancelTimeTv.setText(
                            "开始时间为：" + item.getTime());
                    ((InviteOrCancelHolder) holder).mItemInviteOrCancelLengthTv.setText(
                            "预估时长为：" + item.getLength() + "分钟");
                    // Example: with the seven entries, positions 0, 2, 4 and 6 show a time header
                    // and positions 1, 3 and 5 hide it, whatever the entries' types or send times.
                    if (position % 2 == 0) {
                        if (((InviteOrCancelHolder) holder).mItemTimeViewStub != null) {
                            // setVisibility(VISIBLE) inflates the stub's layout on first use and
                            // shows it afterwards, so TimeStubView binds to the item view.
                            ((InviteOrCancelHolder) holder).mItemTimeViewStub.setVisibility(View.VISIBLE);
                            // A new TimeStubView is made on every even-position bind and kept only
                            // for this call; it just fills the header's time text from the entry's
                            // send time.
                            TimeStubView timeStubView = new TimeStubView(holder.itemView);
                            timeStubView.mItemTimeTv.setText(item.getSendTime());
                        }
                    } else {
                        ((InviteOrCancelHolder) holder).mItemTimeViewStub.setVisibility(View.GONE);
                    }
                    ((InviteOrCancelHolder) holder).mItemInviteOrCancelGotoTv.setVisibility(View.VISIBLE);
                    ((InviteOrCancelHolder) holder).mItemInviteOrCancelGotoTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens AllCustomerFragment on this fragment's stack; the listener is
                            // set again on every bind and replaces the holder's previous one.
                            pushFragment(new AllCustomerFragment());
                        }
                    });
                    break;
                case 1:
                    ((InviteOrCancelHolder) holder).mItemInviteOrCancelContentTv.setText(
                            item.getContent());
                    ((InviteOrCancelHolder) holder).mItemInviteOrCancelTimeTv.setText(
                            "开始时间为：" + item.getTime());
                    ((InviteOrCancelHolder) holder).mItemInviteOrCancelLengthTv.setText(
                            "预估时长为：" + item.getLength() + "分钟");
                    if (position % 2 == 0) {
                        if (((InviteOrCancelHolder) holder).mItemTimeViewStub != null) {
                            ((InviteOrCancelHolder) holder).mItemTimeViewStub.setVisibility(View.VISIBLE);
                            TimeStubView timeStubView = new TimeStubView(holder.itemView);
                            timeStubView.mItemTimeTv.setText(item.getSendTime());
                        }
                    } else {
                        ((InviteOrCancelHolder) holder).mItemTimeViewStub.setVisibility(View.GONE);
                    }
                    break;
                // Refuse rows carry only content text and the alternating time header; their
                // holder binds no start time, length or goto views.
                case 2:
                    ((RefuseHolder) holder).mItemRefuseContent.setText(item.getContent());
                    if (position % 2 == 0) {
                        if (((RefuseHolder) holder).mItemTimeViewStub != null) {
                            ((RefuseHolder) holder).mItemTimeViewStub.setVisibility(View.VISIBLE);
                            TimeStubView timeStubView = new TimeStubView(holder.itemView);
                            timeStubView.mItemTimeTv.setText(item.getSendTime());
                        }
                    } else {
                        ((RefuseHolder) holder).mItemTimeViewStub.setVisibility(View.GONE);
                    }
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // Reads mList without a null check, so the adapter must be attached only after
            // initData has created the list, which initData does.
            return mList.size();
        }


        /**
         * Its five fields are filled by ButterKnife.bind through the matching _ViewBinding class,
         * which throws if any id is missing from the row layout.
         */
        class InviteOrCancelHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_time_view_stub)
            ViewStub mItemTimeViewStub;
            @BindView(R.id.item_invite_or_cancel_content_tv)
            TextView mItemInviteOrCancelContentTv;
            @BindView(R.id.item_invite_or_cancel_time_tv)
            TextView mItemInviteOrCancelTimeTv;
            @BindView(R.id.item_invite_or_cancel_length_tv)
            TextView mItemInviteOrCancelLengthTv;
            @BindView(R.id.item_invite_or_cancel_goto_tv)
            TextView mItemInviteOrCancelGotoTv;

            public InviteOrCancelHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class RefuseHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_time_view_stub)
            ViewStub mItemTimeViewStub;
            @BindView(R.id.item_refuse_content)
            TextView mItemRefuseContent;

            public RefuseHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Not a ViewHolder but a short-lived lookup that binds the time text inside an inflated
         * time header.
         */
        class TimeStubView {
            @BindView(R.id.item_recycler_view_time_tv)
            TextView mItemTimeTv;

            public TimeStubView(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }


}
