/*
 * Upload listener that holds its Debugger and declares no methods of its own.
 */
package com.brivania.debuger;

import com.brivania.core.util.LogUploader;

class DebugCallback implements LogUploader.UploadListener {

    final Debugger debugger;
    DebugCallback(Debugger debugger) {
        this.debugger = debugger;
    }
}
