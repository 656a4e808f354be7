/*
 * A small PopupWindow used as a draggable debug ball, held as one static instance that the first
 * getInstance call builds from the top activity. FloatTouchListener writes its package-private
 * position and touch fields and calls update and dispatchClick. showDelayed shows it after a delay
 * through DelayShowTask and ShowPopupTask. close dismisses it and clears the instance, so the next
 * getInstance builds a new one.
 */
package com.brivania.debuger.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brivania.core.base.AppContext;
import com.brivania.core.util.LogUtil;
import com.brivania.core.util.ResourceUtil;

/**
 * sdk调试小悬浮球
 */

public class FloatWindow extends PopupWindow implements View.OnClickListener {
     static FloatWindow instance;

     /**
      * All three values are in pixels and are read once, when the instance is built.
      */
     int size = FloatUtils.dpToPx(60);  //窗口大小
     int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;  //屏幕宽度
     int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels; //屏幕高度
    private int maxSize = 200;
     float rawX;
     float rawY;
     float posX;
     float posY;
     float downRawX;
     float downRawY;
     long downTime;

    private boolean dragging = false;

     boolean onLeft = true;                     //是否在左边
    private Activity activity;


    private FloatWindow.FloatClickListener clickListener;

    @SuppressLint("HandlerLeak")
    private FloatWindow(Context context){
        // getInstance passes the top activity here; the layout itself is inflated with the
        // application context.
        activity = (Activity) context;
        View contentView = View.inflate(AppContext.getInstance().getApplication(), ResourceUtil.getLayoutResource("fydebuger_en_floating_view"), null);
        ImageView iconImageView = (ImageView)contentView.findViewById(ResourceUtil.getIdResource("icon"));
        //绑定内容容器
        setContentView(contentView);
        //设置大小
        setWidth(size);
        setHeight(size);
        //设置非悬浮状态，就是不获取焦点
        setFocusable(false);
        //设置背景透明
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置不可点击外部区域
        setOutsideTouchable(false);
        iconImageView.setOnClickListener(this);
        //只需要设置触摸监听
        setTouchInterceptor(new FloatTouchListener(this));
    }

    /**
     * 获取悬浮窗实例
     */
    public static FloatWindow getInstance() {
        // Built lazily on the first call; later calls return the same window until close() clears
        // it.
        if (instance == null)
            instance = new FloatWindow(FloatUtils.currentActivity());
        return instance;
    }

    /**
     * 设置点击监听器
     */
    public void setClickListener(FloatWindow.FloatClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * 触发点击事件
     */
     protected void dispatchClick(){
        // With no listener set, a quick tap does nothing beyond the snap.
        if (clickListener != null){
            clickListener.onClick();
        }
    }

    /**
     * 判断是否快速点击
     */
     protected boolean isQuickTap(){
        // Example: press at t and release at t+100 ms counts as a tap, while a release at t+200 ms
        // does not.
        return System.currentTimeMillis() - downTime < 150;
    }

    /**
     * 关闭窗口回收
     */
    public void close(){
        // ShowPopupTask checks instance for null, so a delayed show still pending after close()
        // does nothing.
        dismiss();
        instance = null;
    }

    /**
     * 延时加载
     */
    public void showDelayed(){
        // The delayed show starts on the top activity's UI thread, which DelayShowTask needs in
        // order to create its Handler.
        AppContext.getInstance().getTopActivity().runOnUiThread(new DelayShowTask(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        LogUtil.logDebug("showMenu"+ id);
        if (id == ResourceUtil.getIdResource("icon")) {
            LogUtil.logDebug("111");

        }
    }



    @Override
    public void update(int x, int y) {
        // The two-argument form always keeps the popup at size by size.
        super.update(x, y, size, size);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        super.update(x, y, width, height);
    }

    public interface FloatClickListener{
        void onClick();
    }
}
