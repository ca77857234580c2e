/*
 * Feeds a list of visit-record file entries into a list view, one row per file showing its name, a
 * human-readable size and a type icon. getView inflates the row layout only when no recycled view
 * is given and caches the three child views in a ViewHolder stored as the view's tag. Rows that
 * come back from the list reuse that holder. Each row's size text comes from formateSize and its
 * icon from classify, which maps the file extension to an index into defaultImages.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.CustomerVisitDetailRecord;

import java.util.List;

public class CustomerFileAdapter extends BaseAdapter {
    private static final String TAG="CustomerFileAdapter";
    Context context;
    private List<CustomerVisitDetailRecord.Data.Files> files;
    public CustomerFileAdapter(Context context,List<CustomerVisitDetailRecord.Data.Files> files){
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing. getItem
        // and getView index the list directly, so they rely on the list being non-null whenever
        // the count is above zero.
        return files==null ? 0:files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CustomerVisitDetailRecord.Data.Files file = files.get(position);
        ViewHolder viewHolder;
        // A recycled convertView was inflated by this method earlier, so its tag is always a
        // ViewHolder set on the line below. Skipping the lookup avoids repeated findViewById calls
        // while scrolling.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_customer_file_record,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.image=(ImageView)convertView.findViewById(R.id.iv_file_icon);
            viewHolder.name=(TextView)convertView.findViewById(R.id.tv_file_name);
            viewHolder.size=(TextView)convertView.findViewById(R.id.tv_file_size);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.name.setText(file.getFileName());
        viewHolder.size.setText(formateSize(file.getSize()));
        viewHolder.image.setImageResource(defaultImages[classify(file.getFileName())]);
        return convertView;
    }

    /**
     * Uses integer division by 1024 to get whole kilobytes, switching to whole megabytes once that
     * reaches 1024. The remainder is dropped at each step. For example, 500000 gives 488, shown as
     * "488KB". 3000000 gives 2929 KB, then 2, shown as "2MB". Any size under 1024 shows "0KB".
     */
    private String formateSize(int size){
        String result;
        size = size/1024;
        if (size<1024){
            result = size+"KB";
        }else {
            size = size/1024;
            result = size+"MB";
        }
        return result;
    }
    public class ViewHolder{
        ImageView image;
        TextView name;
        TextView size;
    }

    /**
     * The order matters: classify returns an index into this array, and index 6 (the last entry)
     * is the fallback icon for unmatched or extensionless names.
     */
    private static final int[] defaultImages=new int[]{
            R.drawable.document_default_video,
            R.drawable.document_default_music,
            R.drawable.document_default_word,
            R.drawable.document_default_excel,
            R.drawable.document_default_ppt,
            R.drawable.document_default_zip,
            R.drawable.document_default_other
    };

    /**
     * The name must be non-null. Takes the text after the last dot, lowercases it, and compares it
     * with every dot-separated part after the first in each ApplyObject.EXTENSIONS entry. A match
     * in entry i returns i-1, so entry 0 never matches. For example, if entry 1 listed "mp4", then
     * "clip.MP4" would give 0, the first icon. The result is used as an index into defaultImages,
     * so it only stays in range while the matching i-1 is below 7.
     */
    public int classify(String name){
        System.out.println("name:"+name);
        int category=6;
        if(name.lastIndexOf(".")!=-1){
            String lastCategory="";
            int lastDot=name.lastIndexOf(".");
            // A name ending in a dot leaves the extension empty rather than calling substring past
            // the end.
            if (lastDot<name.length()-1){
               lastCategory=name.substring(lastDot+1);
            }
            System.out.println("category.toLowerCase():"+lastCategory.toLowerCase());
            for (int i=0;i<ApplyObject.EXTENSIONS.length;i++){
                String[] parts=ApplyObject.EXTENSIONS[i].split("\\.");
                for (int j=1;j<parts.length;j++){
                    String part=parts[j];
                    if (part.equals(lastCategory.toLowerCase())&&i>0){
                        return i-1;
                    }
                }
            }
        }
        return category;
    }

}
