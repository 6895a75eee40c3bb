package com.belvitia.lelstudent.view.lrcview.model;

/** One karaoke lyric line: start and end in ms, its text and its words. */
public class LyricsLineInfo {
    private int startTime;
    private int endTime;
    private String lineLyrics;
    private String[] lyricsWords;

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }

    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }

    public String getLineLyrics() { return lineLyrics; }

    /** Sets the text and splits it into its words. */
    public void setLineLyrics(String lineLyrics) {
        this.lineLyrics = lineLyrics;
        this.lyricsWords = lineLyrics.trim().isEmpty() ? new String[0] : lineLyrics.trim().split("\\s+");
    }

    public String[] getLyricsWords() { return lyricsWords; }

    @Override
    public String toString() {
        return "[" + startTime + "-" + endTime + "]" + lineLyrics;
    }
}
