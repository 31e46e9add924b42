/*
 * Provides the rows of a navigation drawer list, one per string in the given array. Each row shows
 * that string next to an icon chosen only by its position. Rows are recycled through a ViewHolder
 * stored in the view's tag. mCurrentActivity is stored by the constructor and is not read by any
 * of the methods here.
 */
package com.talrevo.swig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevo.swig.R;

public class DrawerAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mDrawerData;
    private int mCurrentActivity;

    public DrawerAdapter(Context context, String[] data, int currentActivity) {
        mContext = context;
        mDrawerData = data;
        mCurrentActivity = currentActivity;
    }

    @Override
    public int getCount() {
        return mDrawerData.length;
    }

    @Override
    public Object getItem(int i) {
        return mDrawerData[i];
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (view == null) {

            holder = new ViewHolder();

            // Inflated with no parent, so the row's root layout_ attributes are not resolved
            // against the list.
            view = mInflater.inflate(R.layout.item_drawer, null);

            holder.item = (TextView) view.findViewById(R.id.main_drawer_item);
            holder.image = (ImageView) view.findViewById(R.id.drawer_image);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Text and icon are reset on every call, so a recycled row always matches its new
        // position.
        holder.item.setText(mDrawerData[position]);

        setDrawerIcon(holder, position);

        return view;
    }

    static class ViewHolder {
        TextView item;
        ImageView image;
    }

    /**
     * Icons are tied to fixed positions 0 to 4, so the data array must list its entries in that
     * order. Any other position, for example 5 in a six-entry array, falls to the default, which
     * is the same filter icon as position 0.
     */
    private void setDrawerIcon(ViewHolder v, int position) {
        switch (position) {
            case 0: v.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_filter_grey600_24dp));
                break;
            case 1 : v.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_android_grey600_24dp));
                break;
            case 2 : v.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_star_grey600_24dp));
                break;
            case 3:  v.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_chat_grey600_24dp));
                break;
            case 4:  v.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_share_grey600_24dp));
                break;
            default:
                v.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_filter_grey600_24dp));
                break;
        }
    }
}
