/*
 * Drives dragging and tapping of the floating ball. It writes raw touch points into FloatWindow's
 * shared fields and moves the popup while the finger moves. On release it snaps the ball to the
 * nearer side and treats a release within 150 ms of the press as a click.
 */
package com.brivania.debuger.floating;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件
 */

class FloatTouchListener implements View.OnTouchListener{

    final FloatWindow floatWindow;

    FloatTouchListener(FloatWindow window){
        floatWindow = window;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // rawX and rawY are refreshed on every event, before the switch reads them.
        floatWindow.rawX = event.getRawX();
        floatWindow.rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                floatWindow.downRawX = event.getRawX();
                floatWindow.downRawY = event.getRawY();
                floatWindow.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                //移动到屏幕上下边缘时固定纵坐标
                if (floatWindow.rawY < floatWindow.size / 2) {
                    floatWindow.update((int) event.getRawX() - floatWindow.size / 2, 0);
                } else if (floatWindow.rawY > floatWindow.screenHeight - floatWindow.size / 2) {
                    floatWindow.update((int) event.getRawX() - floatWindow.size / 2, floatWindow.screenHeight - floatWindow.size);
                } else {
                    floatWindow.update((int) event.getRawX() - floatWindow.size / 2, (int) event.getRawY() - floatWindow.size / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                //自动贴边
                if (floatWindow.rawX < floatWindow.screenWidth / 2) {
                    floatWindow.onLeft = true;
                    floatWindow.posX = 0;
                } else {
                    floatWindow.onLeft = false;
                    floatWindow.posX = floatWindow.screenWidth - floatWindow.size;
                }
                floatWindow.posY = event.getRawY() - floatWindow.size / 2;
                floatWindow.update((int) floatWindow.posX, (int) floatWindow.posY);
                // The click is dispatched after the snap, so a tap also moves the ball to the
                // edge.
                if (floatWindow.isQuickTap()) {
                    floatWindow.dispatchClick();
                    break;
                }

                break;
        }
        // Returning true consumes every event, including ACTION_CANCEL and others not handled
        // above.
        return true;
    }
}
