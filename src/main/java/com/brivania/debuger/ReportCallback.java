/*
 * HTTP callback for the posts made by Debugger.report; onResponse ignores the success flag, the
 * body and the headers.
 */
package com.brivania.debuger;

import com.brivania.core.net.HttpClient;

import java.util.Map;

class ReportCallback implements HttpClient.HttpCallback {

    final Debugger debugger;
    ReportCallback(Debugger debugger) {
        this.debugger = debugger;
    }

    @Override
    public void onResponse(boolean success, String response, Map headers) {
    }
}
