package com.belvitia.lelstudent.utils.main;

/**
 * EventBus message about the book lists: MsgTyple -1 = logged out; otherwise which list changed
 * (0 and 1 after adding books, 2 the trial books). The public field is what Kotlin callers read.
 */
public class EventBusMsgs {
    public int MsgTyple;

    public int getMsgTyple() {
        return MsgTyple;
    }

    public void setMsgTyple(int msgTyple) {
        MsgTyple = msgTyple;
    }
}
