/*
 * Binds a list of NewIntroduce entries to rows in one of two layouts, chosen by the type field.
 * When type equals SHOW_INTRODUCE the row is read-only; any other value gives an editable row with
 * an edit icon and a delete icon. Taps on the content text or the edit icon call the AddIntroduce
 * callback, and taps on the delete icon call DeleteIntroduce, each with the row's position. Call
 * setType before the list first draws, because a row keeps the layout it was inflated with.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.NewIntroduce;

import java.util.List;

@SuppressWarnings("all")
public class IntroduceAdapter extends BaseAdapter {
    /**
     * Marker compared against type; any other value, including the default 0, selects the editable
     * layout.
     */
    public static final int   SHOW_INTRODUCE = 316;
    /**
     * getCount and getItem read this list directly, so changes to it show only after the host
     * refreshes the adapter.
     */
    List<NewIntroduce> list;
    Context context;
    LayoutInflater inflater;
    int type;

    public void setType(int type) {
        this.type = type;
    }

    AddIntroduce addIntroduce;
    public void setAddIntroduce(AddIntroduce addIntroduce) {
        this.addIntroduce = addIntroduce;
    }
    interface AddIntroduce{
        void addIntroduce(int position);
    }
    DeleteIntroduce deleteIntroduce;
    public void setDeleteIntroduce(DeleteIntroduce deleteIntroduce) {
        this.deleteIntroduce = deleteIntroduce;
    }
    interface DeleteIntroduce{
        void deleteIntroduce(View view, int position);
    }

    public IntroduceAdapter(Context context, List<NewIntroduce> list) {
        this.list=list;
        this.context=context;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewIntroduce getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row inflates a layout and looks up its views. A recycled row reuses the
        // holder stored in its tag, so its layout choice is fixed at inflation.
        if(v==null) {
            viewHolder=new ViewHolder();
            if(type== SHOW_INTRODUCE){
                v = inflater.inflate(R.layout.item_entrepreneur_information_introduce, null);
            }else{
                v = inflater.inflate(R.layout.item_add_company_introduce, null);
                // Only the editable layout has an edit icon, so in display mode editImage stays
                // null.
                viewHolder.editImage = (ImageView) v.findViewById(R.id.edit_image);
            }
            viewHolder.introduceName=(TextView) v.findViewById(R.id.introduce_name);
            viewHolder.introduceContent=(TextView) v.findViewById(R.id.introduce_content);
            viewHolder.introduceDelete=(ImageView) v.findViewById(R.id.introduce_delete);

            v.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) v.getTag();
        }
        // Every bound row is reset here because a recycled holder may carry state from another
        // position. The display-mode check below then hides the delete icon again.
        viewHolder.introduceDelete.setVisibility(View.VISIBLE);
        viewHolder.introduceContent.setEnabled(true);
        // New listeners are made on each bind, so a click reports this row's current position
        // rather than the position the recycled view first showed.
        viewHolder.introduceContent.setOnClickListener(new MyOnClick(viewHolder, position));
        viewHolder.introduceDelete.setOnClickListener(new MyOnClick(viewHolder, position));

        NewIntroduce introduce=getItem(position);
        viewHolder.introduceName.setText(introduce.getTitle());
        viewHolder.introduceContent.setText(introduce.getDescContent());
        if(type== SHOW_INTRODUCE){
            viewHolder.introduceDelete.setVisibility(View.GONE);
        }else{
            // Only the editable layout gets a listener on the edit icon, since in display mode the
            // holder has no such view.
            viewHolder.editImage.setOnClickListener(new MyOnClick(viewHolder, position));
        }
        return v;
    }
    class ViewHolder{
        TextView introduceName;
        TextView introduceContent;
        ImageView introduceDelete;
        ImageView editImage;
    }

    /**
     * Dispatches by the clicked view's id. The content text and the edit icon share one branch, so
     * either one opens editing for the position. Each callback is skipped while no listener is
     * set.
     */
    class MyOnClick implements View.OnClickListener {
        ViewHolder holder;
        int position;

        public MyOnClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_image:
                case R.id.introduce_content:
                    if (null != addIntroduce) {
                        addIntroduce.addIntroduce(position);
                    }
                    break;
                case R.id.introduce_delete:
                    if (null != deleteIntroduce) {
                        deleteIntroduce.deleteIntroduce(v, position);
                    }
                    break;
            }
        }
    }

}
