/*
 * Records microphone audio into an .m4a file and reports how long the take ran, using one
 * MediaRecorder at a time. startRecording picks the folder and the file name, then configures and
 * starts the recorder. The file name is the custom one set earlier through isCustomNamingFile, or
 * else a timestamp. A take ends through stopRecodings or discardRecording. The recorder, the
 * recording flag, the start time and the file path are shared state. release clears the recorder
 * and the flag, but voiceFilePath stays set, so getVoiceFilePath still returns the last path after
 * stopping. A failure while stopping comes back as NO_PERMISSION rather than as an exception.
 */
package com.belvitia.lelstudent.entity.practice;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音（AAC/m4a，存于应用的 record 目录）。stopRecodings 返回录音秒数，401 表示未录到声音（无录音权限）
 */
public class VoiceRecorder {
    public static final int NO_PERMISSION = 401;

    private MediaRecorder recorder;
    private boolean recording;
    private boolean customNaming;
    private String customName;
    private String voiceFilePath;
    private long startTime;

    /** custom 为 true 时录音文件名取 name，否则按时间命名 */
    public void isCustomNamingFile(boolean custom, String name) {
        customNaming = custom;
        customName = name;
    }

    public void startRecording(Context context) throws IOException {
        // Starting while a take is still running stops and deletes that take first.
        if (recording) discardRecording();
        File dir = context.getExternalFilesDir("record");
        // getExternalFilesDir returns null when external storage is unavailable, so the code falls
        // back to internal storage.
        if (dir == null) dir = new File(context.getFilesDir(), "record");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // Without a custom name, each take gets a fresh name such as voice_ plus the current
        // millis. A reused custom name replaces the earlier file of that name.
        String name = customNaming && customName != null ? customName : "voice_" + System.currentTimeMillis();
        File file = new File(dir, name + ".m4a");
        if (file.exists()) file.delete();
        voiceFilePath = file.getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setOutputFile(voiceFilePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        // The start time is taken only after start() has succeeded, so the setup time is not
        // counted.
        startTime = System.currentTimeMillis();
        recording = true;
    }

    public boolean isRecording() {
        return recording;
    }

    /** 结束录音：返回秒数（不足一秒为 0），没录到内容返回 401 */
    public int stopRecodings() {
        if (!recording) return 0;
        // Whole seconds, truncated: 2,900 ms gives 2, and anything under 1,000 ms gives 0.
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            deleteFile();
            return NO_PERMISSION;
        }
        release();
        File file = new File(voiceFilePath);
        // A missing or empty output file also counts as nothing recorded. On this path the file is
        // not deleted.
        if (!file.exists() || file.length() == 0) return NO_PERMISSION;
        return seconds;
    }

    /** 放弃本次录音并删除文件 */
    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            release();
        }
        deleteFile();
    }

    /**
     * Same as discardRecording.
     */
    public void discardRecordings() {
        discardRecording();
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public int getMaxAmplitude() {
        // Returns 0 while idle, so a level meter can poll this at any time.
        if (!recording || recorder == null) return 0;
        try {
            return recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Releases the recorder and resets the flag, so isRecording reports false after every path
     * that ends a take.
     */
    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recording = false;
    }

    private void deleteFile() {
        // Only deletes the file; voiceFilePath still holds the deleted path afterwards.
        if (voiceFilePath != null) new File(voiceFilePath).delete();
    }
}
