/*
 * Draggable view that follows the finger, keeps its top between the status bar and the parent's
 * bottom, and on release glides to the nearer side. On down, onTouchEvent records the start point
 * and refreshes bounds. On move it shifts the view by the finger's total travel. On up it snaps to
 * an edge and reports a tap when the press lasted under 150 ms. MoveAnimator runs the glide on the
 * main looper, and after a configuration change SnapRunnable snaps again using the shared isLeft
 * and savedY.
 */
package com.brivania.debuger.floatdrager;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivania.debuger.floatdrager.util.ScreenUtils;

public class FloatingMagnetView extends FrameLayout {

    private float viewDownX;
    private float viewDownY;

    private float rawDownX;
    private float rawDownY;

    /**
     * Top limit for Y while dragging: the status bar height, read once in init.
     */
    private int minY;

    private long pressTime;

    private MagnetTapListener listener;
    /**
     * Side chosen by the last isOnLeftHalf call; SnapRunnable reads it after rotation.
     */
    boolean isLeft = true;

    /**
     * 在边界时候x，整个区域x分割点
     */
    protected int maxX;
    /**
     * Parent height, not minus this view's height; users subtract getHeight() themselves.
     */
    private int maxY;
    protected MoveAnimator animator;

    private void moveBy(float dx, float dy) {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    /**
     * Y saved when rotating to landscape; 0 means nothing is saved.
     */
    private float savedY;

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 记录ACTION_DOWN的位置
     */
    private void recordTouchDown(MotionEvent event) {
        viewDownX = getX();
        viewDownY = getY();
        rawDownX = event.getRawX();
        rawDownY = event.getRawY();
        pressTime = System.currentTimeMillis();
    }

    /**
     * 保存Y位置
     */
    private void saveYPosition(boolean isLandscape) {
        if (isLandscape) {
            savedY = getY();
        }
    }

    /**
     * 处理拖拽事件
     */
    private void onDrag(MotionEvent event) {
        // X is left unclamped; Y is kept in minY..maxY-height. Example: parent 1920 high, view
        // 120, status bar 60 gives Y in 60..1800.
        setX(viewDownX + event.getRawX() - rawDownX);
        float y = viewDownY + event.getRawY() - rawDownY;
        if (y < minY) {
            y = minY;
        }
        if (y > maxY - getHeight()) {
            y = maxY - getHeight();
        }
        setY(y);
    }

    /**
     * 重置Y位置
     */
    private void resetSavedY() {
        savedY = 0;
    }

    private void init() {
        animator = new MoveAnimator();
        minY = ScreenUtils.getStatusBarHeight(getContext());
        setClickable(true);
    }


    /**
     * 通知点击监听
     */
    protected void notifyTap() {
        if (listener != null) {
            listener.onMagnetTap(this);
        }
    }

    // 动画效果：左右偏移
    public void animateToEdge(boolean isOnLeftHalf, boolean isChangedLandscapeInPhone) {
        // Example: parent 1080 wide and view 120 give maxX 960, so the target X is 13 or 947. A
        // saved Y is restored once, except on the landscape switch itself, and the target Y is
        // clamped to 0..maxY-height.
        float endX = isOnLeftHalf ? 13 : maxX - 13;
        float endY = getY();
        if (!isChangedLandscapeInPhone && savedY != 0) {
            endY = savedY;
            resetSavedY();
        }
        animator.start(endX, Math.min(Math.max(0, endY), maxY - getHeight()));
    }

    protected boolean isOnLeftHalf() {
        int middle = maxX / 2;
        isLeft=getX() < middle;
        return isLeft;
    }

    protected boolean  isClick(){
        // Only elapsed time counts, so a quick flick still reports a tap, after the snap has
        // already started.
        return System.currentTimeMillis() - pressTime < 150;
    }

    public void onDragFinish() {
        animateToEdge(isOnLeftHalf(), false);
    }

    protected void updateMaxXYBounds() {
        ViewGroup group = (ViewGroup) getParent();
        if (group != null) {
            maxX = group.getWidth() - getWidth();
            maxY = group.getHeight();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getParent() != null) {
            // Y is saved before anything moves, and the snap is posted so it runs later on the UI
            // thread rather than inside this callback.
            boolean isChangedLandscapeInPhone = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            saveYPosition(isChangedLandscapeInPhone);
            ((ViewGroup) getParent()).post(new SnapRunnable(this, isChangedLandscapeInPhone));
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                updateMaxXYBounds();
                // Stops any glide in progress so it does not fight the drag.
                animator.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                onDrag(event);
                break;
            case MotionEvent.ACTION_UP:
                // A drag overrides any Y saved before rotation, so the view stays where it was
                // dropped.
                resetSavedY();
                onDragFinish();
                if (isClick()) {
                    notifyTap();
                }
                break;
        }
        // Returning true for every action keeps the whole gesture coming to this view.
        return true;
    }


    //点击事件监听
    public void setMagnetViewListener(MagnetTapListener listener) {
        this.listener = listener;
    }

    protected class MoveAnimator implements Runnable {
        private Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;

        private void cancel() {
            handler.removeCallbacks(this);
        }

        void start(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Ends the loop once the view's root has no parent.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }

            // Progress rises linearly to 1 over 400 ms and each step covers that fraction of the
            // remaining distance. Example: 200 px away at 100 ms gives progress 0.25 and a 50 px
            // step; from 400 ms on the rest is covered and reposting stops.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            moveBy(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
        }
    }
}
