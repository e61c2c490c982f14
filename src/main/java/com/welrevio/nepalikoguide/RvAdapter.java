/*
 * Feeds a list of Rv items into a RecyclerView. onCreateViewHolder inflates R.layout.exercise for
 * each row, and onBindViewHolder copies one item's image and two strings into that row's views.
 * Each row's click is passed, by adapter position, to the listener given to the constructor.
 */
package com.welrevio.nepalikoguide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RvAdapter extends RecyclerView.Adapter<RvAdapter.RvViewHolder> {
    /**
     * Held by reference, not copied, so later changes to this list reach the screen only after the
     * adapter is notified of them.
     */
    private final ArrayList<Rv> rvList;
    private final RvViewHolder.OnNoteClickListener mOnNoteClickListener;
    public RvAdapter(ArrayList<Rv> rvList, RvViewHolder.OnNoteClickListener onNoteClickListener) {
        mOnNoteClickListener=onNoteClickListener;
        this.rvList =rvList;

    }
    @Override
    public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row layout's root parameters resolve against it, while
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise,parent,false);
        return new RvViewHolder(view,mOnNoteClickListener);
    }

    @Override
    public void onBindViewHolder(RvViewHolder holder, int position) {
        Rv rv= rvList.get(position);
        // getImage() supplies a drawable resource id, not a bitmap.
        holder.imageView.setImageResource(rv.getImage());
        holder.word1.setText(rv.getWord1());
        holder.word2.setText(rv.getWord2());

    }

    @Override
    public int getItemCount() {
        return rvList.size();
    }



    public static class RvViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final ImageView imageView;
        private final TextView word1;
        private final TextView word2;
        OnNoteClickListener onNoteClickListener;
        public RvViewHolder(View itemView, OnNoteClickListener onNoteClickListener) {
            super(itemView);
            imageView= itemView.findViewById(R.id.backbround);
            word1=  itemView.findViewById(R.id.forground);
            word2=  itemView.findViewById(R.id.main);
            this.onNoteClickListener=onNoteClickListener;
            // The whole row is clickable, not just one of its child views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no longer
            // bound to data, so the listener can receive -1.
            onNoteClickListener.onNoteClick(getAdapterPosition());
        }



        public interface OnNoteClickListener{
            void onNoteClick(int position);
        }
    }
}
