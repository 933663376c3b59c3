/*
 * Renders navigation entries in a RecyclerView, each FunctionMenu supplying an icon resource, a
 * title and a click listener that the adapter attaches unchanged to the item view. The adapter
 * keeps its own list, filled by copying elements in the constructor and replaced wholesale by
 * updateItems.
 */
package com.user.taxi.glad_driver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.FunctionMenu.FunctionMenu;

import java.util.ArrayList;

public class RecyclerNavitionBar extends RecyclerView.Adapter<RecyclerNavitionBar.ViewHolder> {

    private final ArrayList<FunctionMenu> arraylist = new ArrayList<>();
    private Context context;

    public RecyclerNavitionBar(Context context, ArrayList<FunctionMenu> data) {
        this.context = context;
        // Copies the elements into the adapter's own list, so later adds or removes on the
        // caller's list do not change the rows.
        this.arraylist.addAll(data);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView imgLogo;
        private TextView navtxt;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imgLogo = (ImageView) itemView.findViewById(R.id.navIcon);
            navtxt = (TextView) this.itemView.findViewById(R.id.navText);
        }
    }
    @Override
    public RecyclerNavitionBar.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.navigation_layout, parent, false);

        return new RecyclerNavitionBar.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerNavitionBar.ViewHolder holder, int position) {
        holder.imgLogo.setImageResource(arraylist.get(position).getImageResources());
        holder.navtxt.setText(arraylist.get(position).getTitle());
        // Each row's tap behaviour comes entirely from its FunctionMenu; the adapter adds no
        // handling of its own.
        holder.itemView.setOnClickListener(arraylist.get(position).getClickListener());
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }
    public void updateItems(ArrayList<FunctionMenu> data) {
        // Clears and then refills before a single full redraw, so the rows match exactly the
        // latest list passed in.
        arraylist.clear();
        arraylist.addAll(data);
        notifyDataSetChanged();
    }
}
