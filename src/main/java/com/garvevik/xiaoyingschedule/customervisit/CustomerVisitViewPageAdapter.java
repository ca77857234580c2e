/*
 * Pages a list of customer visit draft records for a ViewPager, two per page. A single record gets
 * a one-slot layout of its own. Each draft slot opens the visit editor for that draft's visit id,
 * using whatever activity is current when the slot is tapped. The adapter remembers the primary
 * page and position for callers. After notifyDataSetChanged it reports each existing page as gone,
 * once per page, so the pager rebuilds them.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.entity.CustomerDraftRecord;

import java.util.List;

public class CustomerVisitViewPageAdapter extends PagerAdapter {

    private static final String TAG = "CustomerVisitViewPageAdapter";

    List<CustomerDraftRecord.Data> records;

    Context context;
    /**
     * Set from getCount in notifyDataSetChanged and counted down by getItemPosition.
     */
    private int mChildCount = 0;

    public CustomerVisitViewPageAdapter(Context context, List<CustomerDraftRecord.Data> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        int result;
        if (records == null || records.size() == 0)
            result = 0;
        else {
            // Works out the ceiling of half the record count. With 3 records, 1.5 + 0.5 = 2.0
            // gives 2 pages; with 4 records, 2.5 truncates to 2 pages.
            result = (int) (records.size() / 2f + 0.5f);
            Log.d(TAG, "result: " + result);
        }
        return result;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // The single layout is used only when the whole list holds one record. A last page with
        // one leftover record still uses the double layout, with its second slot hidden.
        if (records.size() == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_customer_visit_drafts_single, container, false);
            setDraftSingleDate(view, position);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_customer_visit_drafts_double, container, false);
            setDraftDoubleDate(view, position);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void setDraftSingleDate(View view, int position) {
        // Indexed directly by page position, which is only ever 0 here because getCount is 1 for a
        // single record.
        final CustomerDraftRecord.Data data = records.get(position);
        LinearLayout llDraft = (LinearLayout) view.findViewById(R.id.drafts_1);
        TextView tvDateAndTime = (TextView) view.findViewById(R.id.tv_date_and_time);
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
        // Keeps characters 5 through 15 of the check-in time. A value shorter than 16 characters
        // throws StringIndexOutOfBoundsException. The double layout shows the full string instead.
        tvDateAndTime.setText(data.getCheckInTime().substring(5, 16));
        tvAddress.setText(data.getLocation());
        llDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is looked up at click time and not captured when the page is built.
                BasicActivity act = (BasicActivity) AppManager.getInstance().currentActivity();
                CustomerVisitFragmentEnterHelper.enterCustomerVisitEditorFragment(act, 1, data.getVisitId());
            }
        });
    }

    private void setDraftDoubleDate(View view, int position) {
        // Page p shows records 2p and 2p + 1, so page 1 shows indices 2 and 3.
        final CustomerDraftRecord.Data data1 = records.get(position * 2);
        LinearLayout llDraft1 = (LinearLayout) view.findViewById(R.id.drafts_1);
        TextView tvDateAndTime1 = (TextView) view.findViewById(R.id.tv_date_and_time_1);
        TextView tvAddress1 = (TextView) view.findViewById(R.id.tv_address_1);
        tvDateAndTime1.setText(data1.getCheckInTime());
        tvAddress1.setText(data1.getLocation());
        llDraft1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasicActivity act = (BasicActivity) AppManager.getInstance().currentActivity();
                CustomerVisitFragmentEnterHelper.enterCustomerVisitEditorFragment(act, 1, data1.getVisitId());
            }
        });
        // Hides the second slot when index 2p + 1 does not exist. With 3 records, page 1 has 3 <
        // 4, so the slot is hidden. INVISIBLE keeps the slot's space so the first slot does not
        // move.
        if (records.size() < position * 2 + 2)
            ((LinearLayout) view.findViewById(R.id.drafts_2)).setVisibility(View.INVISIBLE);
        else {
            final CustomerDraftRecord.Data data2 = records.get(position * 2 + 1);
            LinearLayout llDraft2 = (LinearLayout) view.findViewById(R.id.drafts_2);
            TextView tvDateAndTime2 = (TextView) view.findViewById(R.id.tv_date_and_time_2);
            TextView tvAddress2 = (TextView) view.findViewById(R.id.tv_address_2);
            tvDateAndTime2.setText(data2.getCheckInTime());
            tvAddress2.setText(data2.getLocation());
            llDraft2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicActivity act = (BasicActivity) AppManager.getInstance().currentActivity();
                    CustomerVisitFragmentEnterHelper.enterCustomerVisitEditorFragment(act, 1, data2.getVisitId());
                }
            });
        }
    }

    private View mCurrentView;
    private int mCurrentPosition;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated every time the pager changes its primary page, so getPrimaryItem and
        // getmCurrentPosition report the page that is current.
        mCurrentView = (View) object;
        mCurrentPosition = position;
    }

    public View getPrimaryItem() {
        return mCurrentView;
    }

    public int getmCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void notifyDataSetChanged() {
        // The page count must be stored before calling super, because super triggers the
        // getItemPosition calls that use it up.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    // Report existing pages as gone after a data change so the ViewPager rebuilds them
    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one unit of the stored count. Once it reaches zero, the default answer
        // of the base class applies again.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
