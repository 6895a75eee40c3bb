package com.belvitia.lelstudent.view.linelrc_view;

/** One timed lyric or subtitle line: start and end in ms, and its text. */
public class Lrc {
    private long time;
    private long endtime;
    private String text;

    public Lrc(int time, int endtime, String text) {
        this.time = time;
        this.endtime = endtime;
        this.text = text;
    }

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }

    public long getEndtime() { return endtime; }
    public void setEndtime(long endtime) { this.endtime = endtime; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
