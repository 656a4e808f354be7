/*
 * Declares one flush operation and an empty nested listener interface.
 */
package com.brivania.core.util;

/**
 * 日志上传
 */
public interface LogUploader {

    void flush();

    interface UploadListener {
    }
}
