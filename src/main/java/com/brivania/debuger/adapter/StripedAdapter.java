/*
 * Base list adapter like PlainAdapter but striped. getView inflates a new row or reuses a recycled
 * view's ViewHolder from its tag. It then records the position on the holder, recolours the row by
 * position and calls bindView. Subclasses supply only bindView and may pick layouts through
 * getLayoutId.
 */
package com.brivania.debuger.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivania.core.base.AppContext;

import java.util.List;

public abstract class StripedAdapter<T> extends BaseAdapter {

    private int layoutId;
    private LayoutInflater inflater;

    public List<T> items;
    private ItemClickListener clickListener;

    public StripedAdapter(int layoutId, List<T> items) {
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(AppContext.getInstance().getApplication());
        this.items = items;
    }

    protected int getLayoutId(int position) {
        // Override to choose a layout per position; the default gives every row the constructor's
        // layoutId.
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
        // position must lie within items, as List.get throws for an index out of range.
        T item = items.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflateView(getLayoutId(position));
            holder = new ViewHolder(convertView, clickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions such as 0 and 2 come out white, and odd ones such as 1 and 3 light grey,
        // because the colour is chosen by position % 2.
        holder.position = position;
        // 复用的视图也需要按当前位置重新着色并绑定数据
        convertView.setBackgroundColor(Color.parseColor(position % 2 != 0 ? "#fff2f2f2" : "#ffffffff"));
        bindView(holder, item, position);
        return convertView;
    }
}
