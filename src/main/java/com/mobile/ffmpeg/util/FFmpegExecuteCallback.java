package com.mobile.ffmpeg.util;

/** Events of an FFmpegAsyncUtils run, all on the main thread. */
public interface FFmpegExecuteCallback {
    void onFFmpegStart();

    /** executeOutput: ffmpeg's log. */
    void onFFmpegSucceed(String executeOutput);

    /** executeOutput: ffmpeg's log, or why ffmpeg could not run. */
    void onFFmpegFailed(String executeOutput);

    /** progress: position reached in the output, in ms. */
    void onFFmpegProgress(Integer progress);

    void onFFmpegCancel();
}
