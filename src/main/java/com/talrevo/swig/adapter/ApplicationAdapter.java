/*
 * Shows one list row per installed application, built from the ApplicationInfo list given to the
 * constructor. The PackageManager is fetched once in the constructor and reused for every icon and
 * label lookup. getView reuses recycled rows through a ViewHolder kept in the view's tag, then
 * fills all six fields on every call. Size, install date and version text come from
 * ApplicationHelper.
 */
package com.talrevo.swig.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevo.swig.R;
import com.talrevo.swig.utils.ApplicationHelper;

import java.util.List;

public class ApplicationAdapter extends BaseAdapter{
    Context context;
    PackageManager pm;
    List<ApplicationInfo> list;

    public ApplicationAdapter(Context context, List<ApplicationInfo> list) {
        this.context = context;
        this.list = list;
        // Fetched once here so each getView call reuses the same manager for loadIcon and
        // loadLabel.
        pm = context.getPackageManager();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public ApplicationInfo getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position yields id 0, whatever the item.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse, so one is inflated with
        // attachToRoot false; the ListView adds it to the parent itself.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_application, parent,
                    false);
            holder.applicationImage = (ImageView) convertView.findViewById(R.id.application_image_view);
            holder.applicationName = (TextView) convertView.findViewById(R.id.application_name);
            holder.applicationSize = (TextView) convertView.findViewById(R.id.application_size);
            holder.applicationDate = (TextView) convertView.findViewById(R.id.application_date);
            holder.applicationPackage = (TextView) convertView.findViewById(R.id.application_package);
            holder.applicationVersion = (TextView) convertView.findViewById(R.id.application_version);

            // The else branch below relies on every row built here carrying this tag, so
            // findViewById runs only once per inflated row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All fields are set again even for a recycled row, so nothing from the position it last
        // showed is left over; each getItem call is a plain list lookup.
        holder.applicationImage.setImageDrawable(getItem(position).loadIcon(pm));
        holder.applicationName.setText(getItem(position).loadLabel(pm));
        holder.applicationSize.setText(ApplicationHelper.getSize(getItem(position)));
        // The ApplicationInfo is turned into a file by appToFile, and that file's date is
        // formatted for display.
        holder.applicationDate.setText(ApplicationHelper.getAppDate(ApplicationHelper.appToFile(getItem(position))));
        holder.applicationPackage.setText(getItem(position).packageName);
        holder.applicationVersion.setText(ApplicationHelper.getVersion(getItem(position).packageName, context));

        return convertView;
    }

    public class ViewHolder {
        ImageView applicationImage;
        TextView applicationName;
        TextView applicationSize;
        TextView applicationDate;
        TextView applicationPackage;
        TextView applicationVersion;
    }
}
