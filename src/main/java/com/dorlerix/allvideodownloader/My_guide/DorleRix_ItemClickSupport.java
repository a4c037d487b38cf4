/*
 * Turns a tap on an item view of one RecyclerView into a single onItemClicked call. addTo wires
 * the attach listener. setOnItemClickListener can come later and can be chained, because the
 * shared click listener reads the field at each tap.
 */
package com.dorlerix.allvideodownloader.My_guide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item taps for a RecyclerView: each item view, as it is attached, gets a click listener that
 * reports the item's adapter position.
 */
public class DorleRix_ItemClickSupport {
    private final RecyclerView mRecyclerView;
    /**
     * Null until setOnItemClickListener is called; while it is null, taps on items do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // v is a direct child of mRecyclerView, since only attached children get this
                // listener; the position is RecyclerView.NO_POSITION (-1) if the item was removed
                // before the next layout.
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private DorleRix_ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Set again on every attach, so new and recycled item views alike carry the one
                // shared listener.
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static DorleRix_ItemClickSupport addTo(RecyclerView view) {
        return new DorleRix_ItemClickSupport(view);
    }

    /**
     * A later call replaces the earlier listener, and null turns taps off.
     */
    public DorleRix_ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
