/*
 * Callback through which page script, by way of JsBridge, asks the host activity to show or hide
 * its back button.
 */
package com.brivania.service.callback;

/**
 * 控制返回按钮
 */

public interface ShowBackListener {
    void setBackButtonVisible(boolean visible);
}
