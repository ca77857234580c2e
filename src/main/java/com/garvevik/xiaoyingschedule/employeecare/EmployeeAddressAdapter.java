/*
 * Backs an address ListView. Each row is built or reused through a ViewHolder and filled from one
 * AddressListItemApiModel, and its edit view turns that model into an AddressRequest for the
 * fragment. The fragment link is optional: if the fragment does not implement OnEditAddress, rows
 * still render but edit taps do nothing. The list is kept as passed, not copied.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.AddressListItemApiModel;
import com.garvevik.xiaoyingschedule.entity.AddressRequest;

import java.util.List;

/**
 * 收货地址列表：地址（门牌号）、联系人（先生/女士）与电话；点“编辑”时把该地址交给
 * 实现了 {@link OnEditAddress} 的 Fragment 去编辑。
 */
public class EmployeeAddressAdapter extends BaseAdapter {

    private List<AddressListItemApiModel> list;
    /**
     * Used only to look up the man and women strings for the contact line.
     */
    private EmployeeCareActivity activity;
    private OnEditAddress onEditAddress;
    private LayoutInflater layoutInflater;

    public EmployeeAddressAdapter(List<AddressListItemApiModel> list, EmployeeCareActivity activity, Fragment fragment) {
        this.list = list;
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
        // instanceof is false for null, so a null fragment leaves onEditAddress unset.
        if (fragment instanceof OnEditAddress) {
            this.onEditAddress = (OnEditAddress) fragment;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView index the list directly, so they
        // rely on positions below getCount.
        return list == null ? 0 : list.size();
    }

    @Override
    public AddressListItemApiModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_employee_address, parent, false);
            holder = new ViewHolder();
            holder.address = (TextView) convertView.findViewById(R.id.item_employee_address_tv);
            holder.contact = (TextView) convertView.findViewById(R.id.item_employee_address_contact_tv);
            holder.edit = (TextView) convertView.findViewById(R.id.item_employee_address_edit_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressListItemApiModel model = list.get(position);
        // A null house number becomes an empty string, so the text is never "null". Address "A路1号"
        // with house number "201室" reads "A路1号201室", with no separator.
        String houseNumber = model.getHouseNumber() == null ? "" : model.getHouseNumber();
        holder.address.setText(model.getAddress() + houseNumber);
        // Sex 1 picks the man string, and any other value picks the women string.
        holder.contact.setText(model.getName() + "（"
                + (model.getSex() == 1 ? activity.getString(R.string.man) : activity.getString(R.string.women))
                + "）  " + model.getPhone());
        // A new listener is set on every bind and replaces the one from the recycled row, so a tap
        // always refers to the model shown now.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditAddress != null) {
                    // The address id goes as a string. The house number is passed raw and may be
                    // null, unlike the displayed text.
                    onEditAddress.editAddress(new AddressRequest(String.valueOf(model.getAddressId()), model.getName(),
                            model.getSex(), model.getPhone(), model.getAddress(), model.getHouseNumber()));
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the three child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView address;
        TextView contact;
        TextView edit;
    }
}
