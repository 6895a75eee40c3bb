package com.belvitia.lelstudent.request;

import java.io.File;

/** Progress and outcome of lelCommonRequest.download, on the main thread. */
public interface OnDownloadListener {

    void onDownloadSuccess(File file);

    /** Percent done, 0..100. */
    void onDownloading(int progress);

    void onDownloadFailed(Exception e);
}
