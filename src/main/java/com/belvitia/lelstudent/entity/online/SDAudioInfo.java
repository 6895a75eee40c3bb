/*
 * Plain bean for one audio segment: a file path plus start and end times as ints.
 */
package com.belvitia.lelstudent.entity.online;

/**
 * 配音合成的一段音频（毫秒）；endTime 为 -1 时直接使用该文件
 */
public class SDAudioInfo {
    private String audioPath;
    private int startTime;
    /**
     * endTime is a primitive int, so it reads 0, not -1, when it was never set.
     */
    private int endTime;

    public String getAudioPath() { return audioPath; }
    public void setAudioPath(String audioPath) { this.audioPath = audioPath; }

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }

    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
}
