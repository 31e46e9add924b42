/*
 * Shows image files as a grid of square cells, one per file path in the list, each with a checkbox
 * that starts checked. Picasso loads each file, scaled and cropped, into the cell's
 * SquareImageView. Unchecking a cell removes its path and its flag at that position and notifies
 * the RecyclerView. The path list and the check list must stay index-aligned for binding to read
 * the right flag.
 */
package com.talrevo.swig.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talrevo.swig.R;
import com.talrevo.swig.view.SquareImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.MyViewHolder> {

    private ArrayList<String> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * One flag per path, at the same index; entries are only ever added as true or removed.
     */
    List<Boolean> check;

    // Constructor
    public PhotoGridAdapter(Context context, ArrayList<String> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        check = new ArrayList<>();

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
        File imgFile = new File(list.get(position));
        // Picasso decodes the file to 500 by 500, cropping from the centre to fill it. A new into
        // call on the same view cancels any earlier request still pending for that view.
        Picasso.with(context).load(imgFile).resize(500, 500).centerCrop().into(holder.photo);

        // All stored flags are true, so a recycled box left unchecked is checked again here; the
        // listener ignores true.
        holder.checkBox.setChecked(check.get(position));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate view
        View view = inflater.inflate(R.layout.item_photo_grid, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener{

        SquareImageView photo;
        CheckBox checkBox;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            photo = (SquareImageView) itemView.findViewById(R.id.photo_grid_image_view);
            checkBox = (CheckBox) itemView.findViewById(R.id.photo_grid_check_box);
            cardView = (CardView) itemView.findViewById(R.id.photo_grid_card_view);

            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked){
                // The int overload of List.remove drops the flag at this index, then the same
                // position is removed from the path list.
                check.remove(getPosition());
                deleteItem(getPosition());
            }
        }
    }

    /**
     * Removes only the path; the caller must also remove the matching check entry to keep both
     * lists aligned.
     */
    public void deleteItem(int position){
        list.remove(position);
        notifyItemRemoved(position);
    }
}
