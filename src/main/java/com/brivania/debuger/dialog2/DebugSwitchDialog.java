/*
 * A two-button dialog built as a support-library DialogFragment. onCreateView inflates the layout
 * by resource name, wires both buttons to onClick, then copies the title, content and button-label
 * arguments into the views. onCreateDialog removes the window title, ignores outside touches and
 * swallows the back key, so the two buttons are the only way out. Either button calls the matching
 * method of the optional DialogActionListener and then dismisses the fragment.
 */
package com.brivania.debuger.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brivania.core.util.StringUtils;

public class DebugSwitchDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 内容
     */
    private TextView contentView;
    /**
     * 取消按钮
     */
    private Button cancelButton;
    /**
     * 确认按钮
     */
    private Button sureButton;

    private DialogActionListener callback;

    // 读取传入的参数
    public void applyArguments() {
        // Arguments must be set before the view is created, since getArguments() is used without a
        // null check. A null title or content keeps the layout's text, while an empty string
        // replaces it.
        String title = getArguments().getString("title");
        if (title != null) {
            titleView.setText(title);
        }
        String content = getArguments().getString("content");
        if (content != null) {
            contentView.setText(content);
        }

        String btntitle = getArguments().getString("btntitle");
        // The button label is handled differently: it changes only for a non-empty value, so an
        // empty string keeps the layout's label.
        if (!StringUtils.isEmpty(btntitle)) {
            sureButton.setText(btntitle);
        }
    }


    public void initViews(final View view) {
        titleView = (TextView) view.findViewById(com.brivania.core.util.ResourceUtil.getIdResource("tv_title"));
        // The title starts hidden and nothing here shows it again, so a title argument sets text
        // that stays invisible.
        titleView.setVisibility(View.GONE);
        contentView = (TextView) view.findViewById(com.brivania.core.util.ResourceUtil.getIdResource("tv_content"));
        cancelButton = (Button) view.findViewById(com.brivania.core.util.ResourceUtil.getIdResource("zoom_cancel"));
        sureButton = (Button) view.findViewById(com.brivania.core.util.ResourceUtil.getIdResource("zoom_sure"));

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setCallback(DialogActionListener callback) {
        this.callback = callback;
    }

    public interface DialogActionListener {
        void onSure();

        void onCancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.brivania.core.util.ResourceUtil.getIdResource("zoom_sure")) {
            //点击确认
            if (callback != null) {
                callback.onSure();
            }
        } else if (id == com.brivania.core.util.ResourceUtil.getIdResource("zoom_cancel")) {
            //选择否
            if (callback != null) {
                callback.onCancel();
            }
        } else {
            // Clicks from any other view return here without dismissing.
            return;
        }

        dismissAllowingStateLoss();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.brivania.core.util.ResourceUtil.getLayoutResource("fy_debuger_swtich"), container, false);

        // initViews must run first because applyArguments writes into the views it looks up.
        initViews(view);
        applyArguments();

        return view;
    }

}
