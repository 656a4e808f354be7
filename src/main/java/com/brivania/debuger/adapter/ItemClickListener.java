/*
 * ViewHolder calls this with itself, the clicked view and position.
 */
package com.brivania.debuger.adapter;

import android.view.View;

public interface ItemClickListener {
    public void onItemClick(ViewHolder holder, View view, int position);
}
