package com.belvitia.lelstudent.utils.downutil;

/** Progress of DownloadCommon.DownLoadAndDecZip, on the main thread. */
public interface DownLoadListener {

    /** progress 0..99 while downloading, 100 once the package is unpacked; speed in bytes per second. */
    void currentDownloadProgress(int progress, long speed);

    void downloadProgressOnError(Throwable throwable);

    void downloadProgressOnCompleted();
}
