/*
 * Receives results of trace upload tasks from TraceReporter's queue and ignores them, so reports
 * get no success or failure handling.
 */
package com.brivania.core.trace;

import com.brivania.core.task.Task;
import com.brivania.core.task.TaskQueue;

import java.util.Map;

class TraceCallback implements TaskQueue.TaskCallback {

  TraceCallback(TraceReporter traceReporter) {
    owner = traceReporter;
  }

  @Override
  public void onResult(boolean success, String response, Map headers, Task task) {
   // ignore
  }

  final TraceReporter owner;
}
