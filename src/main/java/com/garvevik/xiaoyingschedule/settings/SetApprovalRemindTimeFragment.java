/*
 * Shows a single-choice list of approval repeat-reminder intervals and lets the user enter a
 * custom hours-and-minutes interval in the last row. onCreateView inflates the layout, fills
 * timeLists with five fixed labels plus a last slot for the custom value, and attaches
 * ChooseRemindTimeAdapter. Tapping a row stores its position in remindTimeItemChoosed, which the
 * adapter reads when it draws the check marks. Tapping the last row also opens
 * SetCustomSetApprovalRemindTimeDialog, whose Builder finds this fragment through the activity
 * container and writes the custom text back into timeLists, so that list is state shared by both
 * classes.
 */
package com.garvevik.xiaoyingschedule.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;

import java.util.ArrayList;
import java.util.List;

public class SetApprovalRemindTimeFragment extends BasicOldFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

	private BasicActivity Act;

	private FragmentManager fm;
	private View rootView;
	private ListView approval_remind_time_list;
	/**
	 * Position of the checked row; -1 matches no position, so no row shows as selected until the
	 * first tap.
	 */
	private int remindTimeItemChoosed=-1;
	/**
	 * Public because the custom-time dialog replaces the last entry and then refreshes the
	 * adapter.
	 */
	public List<String> timeLists=new ArrayList<String>();
	public ChooseRemindTimeAdapter chooseRemindTimeAdapter;

	/**
	 * Kept as a field so the dialog's Builder can dismiss the open dialog through this fragment.
	 */
	SetCustomSetApprovalRemindTimeDialog setCustomSetApprovalRemindTimeDialog;
	SetCustomSetApprovalRemindTimeDialog.Builder setCustomSetApprovalRemindTimeBuilder;
	DialogOnDismissListener dialogOnDismissListener = new DialogOnDismissListener();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_set_approval_remind_time, container, false);
		// The cast requires the host to be a BasicActivity, whose bar and tab fields are used in
		// onResume and when the keyboard is hidden.
		Act = (BasicActivity) getActivity();
		fm = getFragmentManager();
		// initViews must run first, because initViewEvents sets the adapter that initViews
		// creates.
		initViews();
		initViewEvents();
		return rootView;
	}

	private void initViews() {
		approval_remind_time_list=(ListView)rootView.findViewById(R.id.approval_remind_time_list);


		// The list belongs to the fragment, not the view, so clearing it first keeps it at six
		// entries when the view is created again.
		timeLists.clear();
		timeLists.add("不重复");
		timeLists.add("10分钟");
		timeLists.add("30分钟");
		timeLists.add("1小时");
		timeLists.add("3小时");
		// The last slot holds the custom interval text; the dialog later replaces it with text
		// such as "1小时30分钟".
		timeLists.add("");
		chooseRemindTimeAdapter = new ChooseRemindTimeAdapter(Act, timeLists);
	}


	private void initViewEvents() {
		approval_remind_time_list.setAdapter(chooseRemindTimeAdapter);
		approval_remind_time_list.setOnItemClickListener(this);

	}


	/**
	 * Runs each time the fragment becomes visible, so the shared activity bars get this screen's
	 * title and back image and the bottom tab is hidden again after other screens change them.
	 */
	public void onResume() {
		Act.topBar.setVisibility(View.VISIBLE);
		Act.bottomTab.setVisibility(View.GONE);
		Act.titleOnBar.setText("审批重复提醒");
		Act.leftTopImage.setVisibility(View.VISIBLE);
		Act.leftTopImage.setOnClickListener(this);

		super.onResume();
	}
	/**
	 * Hides the soft keyboard if a view has focus, then moves focus to the top bar; called when
	 * the custom-time dialog closes.
	 */
	private void hideInputMethod() {
		if (getActivity().getCurrentFocus() != null) {
			((InputMethodManager) Act.topBar.getContext().getSystemService(Act.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity()
							.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Act.topBar.requestFocus();
	}
	@Override
	public void onClick(View v) {
		GlobeDataForTeam3.hideKeyBoard(Act, rootView);
		switch(v.getId())
		{
			case R.id.return_button:

				fm.popBackStack();

				break;

		}


	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the last row opens the dialog; any other row just becomes the checked one.
		if (position==chooseRemindTimeAdapter.getCount()-1) {
			// A saved value is split so the dialog opens prefilled. Example: "2小时15分钟" splits on
			// "小时" into "2" and "15分钟", and splitting the second part on "分钟" gives "15".
			if (chooseRemindTimeAdapter.getItemCustomTime(position)!=null&&chooseRemindTimeAdapter.getItemCustomTime(position).length()>0){
				String customRemindTimes=chooseRemindTimeAdapter.getItemCustomTime(position);
				String hours=customRemindTimes.split("小时")[0];
				String minutes=customRemindTimes.split("小时")[1].split("分钟")[0];

				setCustomSetApprovalRemindTimeBuilder = new SetCustomSetApprovalRemindTimeDialog.Builder(Act,hours,minutes);

			}else{
				setCustomSetApprovalRemindTimeBuilder = new SetCustomSetApprovalRemindTimeDialog.Builder(Act);
			}
		setCustomSetApprovalRemindTimeDialog = setCustomSetApprovalRemindTimeBuilder
				.create();
		setCustomSetApprovalRemindTimeDialog.show();
		// The dismiss listener hides the keyboard that the dialog's text fields may have opened.
		setCustomSetApprovalRemindTimeDialog.setOnDismissListener(dialogOnDismissListener);
		}

		// The tapped row becomes checked even if the dialog is then cancelled; the redraw moves
		// the check mark.
		remindTimeItemChoosed=position;
		chooseRemindTimeAdapter.notifyDataSetChanged();
	}
	class ChooseRemindTimeAdapter extends BaseAdapter {

		private Context context;
		private List<String> list;
		public ChooseRemindTimeAdapter(Context context, List<String> list) {
			super();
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

		public String getItemCustomTime(int position) {
			return list.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			LayoutInflater li = LayoutInflater.from(context);
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = li.inflate(R.layout.item_set_approval_remind_time,
						null);
				holder.remind_time = (TextView) convertView.findViewById(R.id.remind_time);


				holder.chooseStated = (ImageView) convertView.findViewById(R.id.singelChoosed);
				holder.custom_set_remind_time=(TextView) convertView.findViewById(R.id.custom_set_remind_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The last row always shows the fixed custom label, with the stored interval next to
			// it once one exists.
			if (position==list.size()-1) {
				holder.remind_time.setText("自定义");
				if (list.get(position)!=null&&list.get(position).length()>0){
					holder.custom_set_remind_time.setText(list.get(position));
				}
			}else{
				holder.remind_time.setText(list.get(position));
			}


			// Every bind sets the selected state explicitly, so a recycled row never keeps an old
			// check mark.
			if (remindTimeItemChoosed==position) {
				holder.chooseStated.setSelected(true);
			}else{
				holder.chooseStated.setSelected(false);
			}

			return convertView;

		}

		class ViewHolder {
			TextView remind_time;
			TextView custom_set_remind_time;
			ImageView chooseStated;
		}
	}

	public class DialogOnDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			SetApprovalRemindTimeFragment.this.hideInputMethod();

		}
	}

}
