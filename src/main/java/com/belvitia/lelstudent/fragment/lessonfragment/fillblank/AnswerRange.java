package com.belvitia.lelstudent.fragment.lessonfragment.fillblank;

/** A blank in the question text: characters [start, end). */
public class AnswerRange {
    private int start;
    private int end;

    public int getStart() { return start; }
    public void setStart(int start) { this.start = start; }

    public int getEnd() { return end; }
    public void setEnd(int end) { this.end = end; }
}
