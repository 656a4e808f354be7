/*
 * Caches a row's child views by id and forwards clicks. findView and setText call findViewById
 * once per id and keep the result in a map. onClick reports this holder, the clicked view and the
 * position the adapter last set, but only when a listener exists.
 */
package com.brivania.debuger.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewHolder implements View.OnClickListener {

    public View itemView;
    protected int position;
    private ItemClickListener clickListener;

    public ViewHolder(View view, ItemClickListener listener) {
        this.clickListener = listener;
        this.itemView = view;
    }

    Map<Integer, View> views = new WeakHashMap<>();
    
    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, String text) {
        // The id must name a TextView, or the cast fails.
        TextView view = (TextView) views.get(id);
        if (view == null) {
            view = (TextView) itemView.findViewById(id);
            views.put(id, view);
        }
        view.setText(text);
    }
    
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(this, view, position);
        }
    }
}
