/*
 * Picks each row's layout from the runtime type of its ListItem: a Header inflates
 * R.layout.header, whose root view is itself the TextView, and any other row inflates
 * R.layout.exercise and fills one image and two texts from an Item. Both kinds share one bare
 * ViewHolder, so binding reaches views by cast or by id rather than through holder fields. The
 * click listener is attached once, when a holder is created. The adapter reads the caller's list
 * directly, so row count and content follow that list.
 */
package com.welrevio.nepalikoguide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the grammar list's header and topic rows and passes each row click, header or topic, on
 * to one shared listener.
 */
public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes: getItemViewType returns one of them and onCreateViewHolder compares against
     * HEADER to choose the layout.
     */
    private static final int HEADER = 0, ITEM = 1;
    private final ArrayList<ListItem> listItems;
    private final OnNoteListener onNoteListener;

    public DataAdapter(ArrayList<ListItem> listItems, OnNoteListener onNoteListener) {
        this.listItems = listItems;
        this.onNoteListener = onNoteListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Everything that is not a Header counts as ITEM, and onBindViewHolder then casts it to
        // Item, so another ListItem type would fail there with a ClassCastException.
        return listItems.get(position) instanceof Header ? HEADER : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == HEADER ? R.layout.header : R.layout.exercise, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass stands in for a
        // holder class with no fields.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured here, because
                // this holder is reused for other rows as the list scrolls.
                onNoteListener.onNoteClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem listItem = listItems.get(position);
        if (listItem instanceof Header) {
            ((TextView) holder.itemView).setText(((Header) listItem).getTitle());
        } else {
            // This cast holds only while every row type other than Header is an Item.
            Item item = (Item) listItem;
            ((ImageView) holder.itemView.findViewById(R.id.backbround)).setImageResource(item.getImage());
            ((TextView) holder.itemView.findViewById(R.id.forground)).setText(item.getWord1());
            ((TextView) holder.itemView.findViewById(R.id.main)).setText(item.getWord2());
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Header rows report their position too, so the listener must tell header taps from topic taps
     * itself.
     */
    public interface OnNoteListener {
        void onNoteClick(int position);
    }
}
