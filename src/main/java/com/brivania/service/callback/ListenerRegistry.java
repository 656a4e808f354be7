/*
 * Lazily created singleton holding one ShowBackListener. FYServiceActivity sets itself here on
 * create and clears itself on destroy, and JsBridge reads it to route showBack requests; setting a
 * new value replaces the previous one.
 */
package com.brivania.service.callback;

public class ListenerRegistry {

    private ShowBackListener listener;
    private static ListenerRegistry instance;

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;

    }

    public void setListener(ShowBackListener listener) {
        this.listener = listener;
        
    }

    public ShowBackListener getListener() {
        return listener;
    }

}
