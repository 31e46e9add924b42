/*
 * Supplies the photo deck's cards, one position per image path in the list it was given. getView
 * loads that file into an ImageView, scaled to 500 by 500 and cropped to fill. The list is held by
 * reference, so the caller's later changes to it change the count and the items.
 */
package com.talrevo.swig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talrevo.swig.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Cards of the photo deck, one per image file path.
 */
public class PhotoAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> list;

    public PhotoAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled card when one is passed in, and the layout's root must be an ImageView
        // because of the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        }
        Picasso.with(context).load(new File(getItem(position))).resize(500, 500).centerCrop().into((ImageView) convertView);
        return convertView;
    }
}
