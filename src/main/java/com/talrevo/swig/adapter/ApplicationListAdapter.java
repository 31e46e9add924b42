/*
 * Shows App entries in a RecyclerView, each with an icon, name, size and a checkbox that starts
 * checked. Unchecking a row removes it from both the App list and the parallel check list, then
 * notifies the RecyclerView so it animates the removal. The two lists must stay the same length
 * and index-aligned, or check.get in onBindViewHolder reads the wrong entry or goes out of range.
 */
package com.talrevo.swig.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevo.swig.R;
import com.talrevo.swig.model.App;

import java.util.ArrayList;
import java.util.List;

public class ApplicationListAdapter extends RecyclerView.Adapter<ApplicationListAdapter.MyViewHolder> {

    private ArrayList<App> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * One flag per entry in list, at the same index; entries are only ever added as true or
     * removed.
     */
    List<Boolean> check;

    // Constructor
    public ApplicationListAdapter(Context context, ArrayList<App> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        check = new ArrayList<>();

        // Every entry starts true, so every row first appears checked.
        for (int i = 0; i<list.size(); i++){
            check.add(i, true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Get current position item
        App app = list.get(position);

        // A recycled checkbox may still be unchecked from the row just removed; setting it true
        // here fires the listener with isChecked true, which does nothing.
        holder.checkBox.setChecked(check.get(position));
        // Name and size are shown on two lines of one TextView.
        holder.name.setText(app.name + "\n" + app.size);
        holder.icon.setImageDrawable(getAppIcon(app.packageName));
    }

    /**
     * Returns null when the lookup throws, for example if the package is no longer installed, so
     * the row shows no icon.
     */
    private Drawable getAppIcon(String packageName){
        Drawable icon = null;

        try{
            icon = context.getPackageManager().getApplicationIcon(packageName);
        }catch (Exception e){
            e.printStackTrace();
        }

        return icon;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate view
        View view = inflater.inflate(R.layout.item_application_list, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener{

        ImageView icon;
        CheckBox checkBox;
        CardView cardView;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.application_list_image_view);
            checkBox = (CheckBox) itemView.findViewById(R.id.application_list_check_box);
            cardView = (CardView) itemView.findViewById(R.id.application_list_card_view);
            name = (TextView) itemView.findViewById(R.id.application_list_name_text_view);

            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only unchecking acts. The int position picks the index overload of List.remove, so
            // the flag at that index is dropped, not a Boolean value.
            if (!isChecked){
                check.remove(getLayoutPosition());
                deleteItem(getLayoutPosition());
            }
        }
    }

    /**
     * Removes only from list; callers must also drop the matching check entry, as onCheckedChanged
     * does. notifyItemRemoved shifts the positions of all later rows down by one.
     */
    public void deleteItem(int position){
        list.remove(position);
        notifyItemRemoved(position);
    }
}
