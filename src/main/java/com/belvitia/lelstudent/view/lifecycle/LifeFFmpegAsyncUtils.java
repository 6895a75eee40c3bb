package com.belvitia.lelstudent.view.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

/** One FFmpegAsyncUtils run tied to a lifecycle: it is cancelled when its owner is destroyed. */
public class LifeFFmpegAsyncUtils implements DefaultLifecycleObserver {

    private final FFmpegAsyncUtils task = new FFmpegAsyncUtils();

    public void setCallback(FFmpegExecuteCallback callback) {
        task.setCallback(callback);
    }

    /** Runs the commands one after another (once per instance). */
    public void execute(String[][] commands) {
        task.execute(commands);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        task.onCancel();
    }
}
