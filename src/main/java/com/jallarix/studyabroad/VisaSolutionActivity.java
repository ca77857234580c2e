/*
 * Shows three fixed rows in a RecyclerView under a title from a string resource. ItemAdapter
 * inflates one row layout per holder, picks the logo by position and hides the divider on the last
 * row. Every row gets a click listener that calls time2000 to show the loading dialog briefly.
 */
package com.jallarix.studyabroad;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class VisaSolutionActivity extends BaseActivity {
    RecyclerView rcvContentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.visa_solution));
        setLeftTitleImage(R.mipmap.ic_arrow_white);
        // The RecyclerView lives in the subclass layout that BaseActivity added during
        // super.onCreate, so it can be found here.
        rcvContentList = (RecyclerView) findViewById(R.id.rcv_content_list);
        rcvContentList.setAdapter(new ItemAdapter());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_visa_solution;
    }



    /**
     * An inner, non-static class, so row clicks can call the activity's time2000.
     */
    private final class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder>{

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visa_solution, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // With a count of 3, only position 2 gives 2 + 1 == 3 and gets an invisible divider;
            // INVISIBLE keeps the line's space, unlike GONE.
            if (position + 1 == getItemCount()){
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // A new listener is set on each bind and replaces the one from the row's previous use.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    time2000();
                }
            });
            // Covers the three positions getItemCount allows; the logos are the same as those in
            // the home screen's first list.
            switch (position) {
                case 0: {
                    holder.logo.setImageResource(R.mipmap.ic_t4);
                    break;
                }
                case 1: {
                    holder.logo.setImageResource(R.mipmap.ic_t5);
                    break;
                }
                case 2: {
                    holder.logo.setImageResource(R.mipmap.ic_t6);
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // A fixed count; the last-row divider rule follows it, but each new position also
            // needs a case above to get a logo.
            return 3;
        }
    }

    /**
     * Static, so it holds no reference to the activity; views are looked up once per inflated row
     * and reused on each bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{
         ImageView logo;
         TextView textView2;
         TextView textView3;
         TextView textView4;
         TextView textView5;
         TextView textView6;
         View line;

        ItemViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            textView2 = (TextView) itemView.findViewById(R.id.textView2);
            textView3 = (TextView) itemView.findViewById(R.id.textView3);
            textView4 = (TextView) itemView.findViewById(R.id.textView4);
            textView5 = (TextView) itemView.findViewById(R.id.textView5);
            textView6 = (TextView) itemView.findViewById(R.id.textView6);
            line = itemView.findViewById(R.id.line);
            ButterKnife.bind(ItemViewHolder.this, itemView);
        }
    }
}
