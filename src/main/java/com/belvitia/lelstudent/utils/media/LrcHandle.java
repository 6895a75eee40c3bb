package com.belvitia.lelstudent.utils.media;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an LRC file into parallel lists: getWords() holds each line's text and getTime() how many ms
 * it stays (up to the next line; the last line keeps LAST_LINE_MS, an empty closing tag ends the
 * previous line). A blank line leads when the first line starts after 0, so the durations add up to
 * the start times. Lines with several tags appear once per tag; tags like [ar:...] are skipped.
 */
public class LrcHandle {

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    private static final int LAST_LINE_MS = 3000;

    private List<String> mWords = new ArrayList<>();
    private List<Integer> mTimeList = new ArrayList<>();

    public void readLRC(String path) {
        mWords = new ArrayList<>();
        mTimeList = new ArrayList<>();
        TreeMap<Integer, String> lines = new TreeMap<>();
        for (String line : read(path)) {
            Matcher m = TIME_TAG.matcher(line);
            List<Integer> starts = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                String frac = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
                starts.add((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 1000 + Integer.parseInt(frac));
                end = m.end();
            }
            for (int start : starts) lines.put(start, line.substring(end));
        }
        if (lines.isEmpty()) return;
        if (lines.firstKey() > 0) lines.put(0, "");
        List<Map.Entry<Integer, String>> entries = new ArrayList<>(lines.entrySet());
        for (int i = 0; i < entries.size(); i++) {
            boolean last = i == entries.size() - 1;
            String text = entries.get(i).getValue();
            if (last && text.trim().isEmpty() && i > 0) break;
            mWords.add(text);
            mTimeList.add(last ? LAST_LINE_MS : entries.get(i + 1).getKey() - entries.get(i).getKey());
        }
    }

    /** Only the text: one entry per non-blank line, tags removed; getTime() stays empty. */
    public void readLRCNotime(String path) {
        mWords = new ArrayList<>();
        mTimeList = new ArrayList<>();
        for (String line : read(path)) {
            String text = line.replaceAll("\\[[^\\]]*\\]", "").trim();
            if (!text.isEmpty()) mWords.add(text);
        }
    }

    public List<String> getWords() {
        return mWords;
    }

    public List<Integer> getTime() {
        return mTimeList;
    }

    private static List<String> read(String path) {
        List<String> lines = new ArrayList<>();
        if (path == null) return lines;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (lines.isEmpty() && line.startsWith("\uFEFF")) line = line.substring(1);
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }
}
