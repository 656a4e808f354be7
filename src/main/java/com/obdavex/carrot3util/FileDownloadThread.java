/*
 * Background thread that streams one URL into the file at filePath in 1 KB chunks, replacing any
 * existing file. On an IO error it prints the trace, closes what was opened and deletes a partly
 * written file. Nothing is reported to the caller either way.
 */
package com.obdavex.carrot3util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class FileDownloadThread extends Thread {
  final String url;
  final String filePath;

  FileDownloadThread(String url, String filePath){
    super();
    this.url = url;
    this.filePath = filePath;
  }

  public void run() {
    FileOutputStream fileOutputStream = null;
    InputStream inputStream = null;
    try {
      URL actualUrl = new URL(url);
      URLConnection urlConnection = actualUrl.openConnection();
      int totalSize = urlConnection.getContentLength();
      int downloaded = 0;
      // Integer division of the reported length: 40960 bytes gives 2048, while an unknown length
      // of -1 gives 0.
      int progressStep = totalSize / 20;

      inputStream = urlConnection.getInputStream();
      if (inputStream != null) {
        File persistFile = new File(filePath);
        if (persistFile.exists()) {
          persistFile.delete();
        }
        fileOutputStream = new FileOutputStream(persistFile);
        byte buf[] = new byte[1024];
        int hasRead = 0;
        // read returns -1 only at end of stream, and hasRead can be smaller than the buffer, so
        // only that many bytes are written each pass.
        while ((hasRead = inputStream.read(buf)) != -1) {
          fileOutputStream.write(buf, 0, hasRead);
          downloaded += hasRead;
          // progress counter restarts after every twentieth of the content
          if (downloaded > progressStep) {
            downloaded = 0;
          }
        }
      }
      fileOutputStream.close();
      inputStream.close();
    } catch (IOException ioException) {
      ioException.printStackTrace();
      try {
        if (fileOutputStream != null) {
          // a cut-off download leaves no file, as a failed request does
          fileOutputStream.close();
          new File(filePath).delete();
        }
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException closeException) {
        closeException.printStackTrace();
      }
    }
  }
}
