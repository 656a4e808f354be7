/*
 * Base list adapter that uses one layout for every row and lets subclasses fill rows through
 * bindView. getView inflates a new row and paints it white, or reuses a recycled view's ViewHolder
 * from its tag. It then records the current position on the holder and binds.
 */
package com.brivania.debuger.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivania.core.base.AppContext;

import java.util.List;

public abstract class PlainAdapter<T> extends BaseAdapter {

    private int layoutId;
    private LayoutInflater inflater;
    
    /**
     * getCount, getItem and getView read this list on every call, so it must not be null.
     */
    public List<T> items;
    private ItemClickListener clickListener;

    public PlainAdapter(int layoutId, List<T> items) {
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(AppContext.getInstance().getApplication());
        this.items = items;
    }

    /**
     * Subclasses may override this to pick a layout per position; here every row uses the
     * constructor's layoutId.
     */
    protected int getLayoutId(int position) {
        return layoutId;
    }

    public abstract void bindView(ViewHolder holder, T item, int position);

    protected View inflateView(int layoutId) {
        // Inflated with no parent, so layout params on the layout's root are not applied.
        return inflater.inflate(layoutId, null, false);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = items.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflateView(getLayoutId(position));
            // The colour is set only when a row is first inflated, so a recycled row keeps the
            // white it got then.
            convertView.setBackgroundColor(Color.parseColor("#ffffffff"));
            holder = new ViewHolder(convertView, clickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.position = position;
        bindView(holder, item, position);

        return convertView;
    }
}
