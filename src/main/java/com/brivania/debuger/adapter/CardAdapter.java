/*
 * Plain white cards, one per ReportInfo entry of a method. The type given at construction picks
 * the labels: call wording for "methodlist" and callback wording for anything else. The extra
 * text, and for method lists the error message, switch their own views between visible and gone on
 * each bind.
 */
package com.brivania.debuger.adapter;

import android.view.View;

import com.brivania.core.util.ResourceUtil;
import com.brivania.core.util.StringUtils;
import com.brivania.debuger.model.ReportInfo;

import java.util.List;

public class CardAdapter extends PlainAdapter<ReportInfo> {

    /**
     * Compared on every bind as "methodlist".equals(listType), so a null type gets the callback
     * labels.
     */
    private String listType;

    public CardAdapter(List<ReportInfo> items, String type) {
        // The card layout is fixed by resource name, unlike the striped adapters, which take a
        // layout id from the caller.
        super(ResourceUtil.getLayoutResource("fydebugger_cardview_layout"), items);
        this.listType = type;
    }

    @Override
    public void bindView(ViewHolder holder, ReportInfo item, int position) {
        // A null item binds nothing, so a recycled card keeps its old text and visibility.
        if (item != null) {
            // "methodlist" shows call fields, and any other type shows callback fields. Both take
            // the time node from getCallTime and the status from getStatus.
            if ("methodlist".equals(listType)) {
                holder.setText(ResourceUtil.getIdResource("title_tv"), "时间节点:" + item.getCallTime() );
                holder.setText(ResourceUtil.getIdResource("content_tv"), "调用状态:" + item.getStatus() );
                // Visibility is set on both paths because cards are recycled. A reused card would
                // otherwise keep the previous entry's extra line.
                if (!StringUtils.isEmpty(item.getExtra())) {
                    holder.findView(ResourceUtil.getIdResource("content_callback")).setVisibility(View.VISIBLE);
                    holder.setText(ResourceUtil.getIdResource("content_callback"), "调用参数：" + item.getExtra());
                } else {
                    holder.findView(ResourceUtil.getIdResource("content_callback")).setVisibility(View.GONE);
                }
                // An error message shows content_info and returns early; every other path hides it
                // below.
                if (!StringUtils.isEmpty(item.getErrorMessage())) {
                    holder.findView(ResourceUtil.getIdResource("content_info")).setVisibility(View.VISIBLE);
                    holder.setText(ResourceUtil.getIdResource("content_info"), "错误信息：" + item.getErrorMessage());
                    return;
                }
            } else {
                holder.setText(ResourceUtil.getIdResource("title_tv"), "时间节点:" + item.getCallTime() );
                holder.setText(ResourceUtil.getIdResource("content_tv"), "回调状态:" + item.getStatus() );
                if (!StringUtils.isEmpty(item.getExtra())) {
                    holder.findView(ResourceUtil.getIdResource("content_callback")).setVisibility(View.VISIBLE);
                    holder.setText(ResourceUtil.getIdResource("content_callback"), "回调信息：" + item.getExtra());
                } else {
                    holder.findView(ResourceUtil.getIdResource("content_callback")).setVisibility(View.GONE);
                }
            }
            // Needed on recycled cards: a card that showed an error for one method entry would
            // keep showing it when rebound to an entry without one.
            holder.findView(ResourceUtil.getIdResource("content_info")).setVisibility(View.GONE);
        }
    }
}
