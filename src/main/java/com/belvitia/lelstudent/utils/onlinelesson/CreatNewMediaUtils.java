/*
 * Stores raw recorded bytes on disk and, through FFmpegAsyncUtils, mixes a voice file into a
 * video's sound track. The task field holds at most one mix at a time. SynthesisVideo first
 * cancels any earlier mix through destoryTask, then starts a new one.
 */
package com.belvitia.lelstudent.utils.onlinelesson;

import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes recorded audio chunks to files and mixes a recording into a video's sound (ffmpeg). */
public class CreatNewMediaUtils {

    public interface OnEditVideoCallBack {
        void EditVideoCallBackSuccess();

        void EditVideoCallBackError();
    }

    private FFmpegAsyncUtils task;

    /** Writes data to dir/name, after what is there when append; deleteFirst starts a new file. */
    public void writeRecordToSD(byte[] data, String dir, String name, boolean append, boolean deleteFirst) {
        // Null arguments return silently, and so does a folder that neither exists nor can be
        // created.
        if (data == null || dir == null || name == null) return;
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) return;
        File file = new File(folder, name);
        // The delete runs before the stream opens, so with both append and deleteFirst true the
        // file still starts empty.
        if (deleteFirst) file.delete();
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
        } catch (IOException e) {
            // Write failures are only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    /** output = video's pictures with its sound and voice mixed, as long as the video. */
    public void SynthesisVideo(String video, String voice, String output, OnEditVideoCallBack callBack) {
        destoryTask();
        task = new FFmpegAsyncUtils();
        // Of the five FFmpeg events, only success and failure reach callBack; start, progress and
        // cancel are dropped.
        task.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
            }

            @Override
            public void onFFmpegSucceed(String executeOutput) {
                if (callBack != null) callBack.EditVideoCallBackSuccess();
            }

            @Override
            public void onFFmpegFailed(String executeOutput) {
                if (callBack != null) callBack.EditVideoCallBackError();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
            }

            @Override
            public void onFFmpegCancel() {
            }
        });
        // amix with duration=first makes the mixed sound end with the video's own audio, so the
        // video must have a sound track for [0:a]. Its first picture stream is copied without
        // re-encoding, and "-y" overwrites an existing output.
        task.execute(new String[]{"-y", "-i", video, "-i", voice, "-filter_complex",
                "[0:a][1:a]amix=inputs=2:duration=first[a]", "-map", "0:v:0", "-map", "[a]",
                "-vcodec", "copy", "-acodec", "aac", output});
    }

    public void destoryTask() {
        // Clearing the field after cancelling lets the next SynthesisVideo start without
        // cancelling again.
        if (task != null) task.onCancel();
        task = null;
    }
}
