package com.belvitia.lelstudent.utils.onlinelesson;

/** Playback events of AudioPlayCommon, on the main thread. */
public interface AudioPlayInterface {

    /** The clip is ready and has started; its duration is known from here on. */
    void setPlayOnPrepared();

    /** The clip played to its end (or could not be played). */
    void setPlayOnCompletion();
}
