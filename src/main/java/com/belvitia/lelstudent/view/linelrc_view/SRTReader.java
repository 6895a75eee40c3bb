package com.belvitia.lelstudent.view.linelrc_view;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an SRT subtitle file into Lrc entries in file order (entry n of the file is index n-1):
 * "00:00:01,500 --> 00:00:04,000" gives 1500 to 4000 ms, the text lines below are joined with
 * spaces. Returns null when the file cannot be read.
 */
public class SRTReader {

    private static final Pattern TIMES = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");

    public static List<Lrc> read(File file) {
        String content;
        try {
            content = LrcHelper.readText(file);
        } catch (Exception e) {
            return null;
        }
        List<Lrc> list = new ArrayList<>();
        Lrc current = null;
        for (String raw : content.split("\\r?\\n|\\r")) {
            String line = raw.trim();
            Matcher m = TIMES.matcher(line);
            if (m.find()) {
                current = new Lrc(ms(m, 1), ms(m, 5), "");
                list.add(current);
            } else if (line.isEmpty()) {
                current = null;
            } else if (current != null) {
                current.setText(current.getText().isEmpty() ? line : current.getText() + " " + line);
            }
        }
        return list;
    }

    private static int ms(Matcher m, int g) {
        String frac = m.group(g + 3);
        int millis = Integer.parseInt(frac) * (frac.length() == 1 ? 100 : frac.length() == 2 ? 10 : 1);
        return ((Integer.parseInt(m.group(g)) * 60 + Integer.parseInt(m.group(g + 1))) * 60
                + Integer.parseInt(m.group(g + 2))) * 1000 + millis;
    }
}
