/*
 * Converts each Lrc from LrcHelper.parseLrcFromFile into a LyricsLineInfo, copying start and end
 * times and text. Callers read the resulting list through getLrcLineInfos.
 */
package com.belvitia.lelstudent.view.lrcview;

import com.belvitia.lelstudent.view.linelrc_view.Lrc;
import com.belvitia.lelstudent.view.linelrc_view.LrcHelper;
import com.belvitia.lelstudent.view.lrcview.model.LyricsLineInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Loads an LRC file into karaoke lines (see LrcHelper for the format). */
public class LyricsReader {

    private final List<LyricsLineInfo> lrcLineInfos = new ArrayList<>();

    /** Throws when the file holds no timed line. */
    public void loadLrc(File file) throws IOException {
        // Clearing first makes a second load replace the lines instead of appending to them. The
        // list object stays the same, so a view already holding it sees the new lines.
        lrcLineInfos.clear();
        for (Lrc lrc : LrcHelper.parseLrcFromFile(file, false)) {
            LyricsLineInfo info = new LyricsLineInfo();
            info.setStartTime((int) lrc.getTime());
            info.setEndTime((int) lrc.getEndtime());
            info.setLineLyrics(lrc.getText());
            lrcLineInfos.add(info);
        }
        // The check runs after conversion, so an empty parse result leaves the list empty and the
        // caller gets the exception.
        if (lrcLineInfos.isEmpty()) throw new IOException("no lyrics in " + file);
    }

    public List<LyricsLineInfo> getLrcLineInfos() {
        return lrcLineInfos;
    }
}
