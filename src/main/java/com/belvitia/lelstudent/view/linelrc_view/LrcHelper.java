package com.belvitia.lelstudent.view.linelrc_view;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC lyrics: "[mm:ss.xx]text" lines (several time tags may share one text). Lines are sorted
 * by time and each ends where the next begins (the last one 5 s later). A .txt lyric may also hold
 * untimed lines: they are kept and take the time of the line before; in .lrc files untimed lines
 * (tags such as [ti:...]) are skipped.
 */
public class LrcHelper {

    private static final Pattern TIME = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");
    private static final Pattern META = Pattern.compile("^\\[[A-Za-z]+:.*]$");

    public static List<Lrc> parseLrcFromFile(File file, boolean isTxt) {
        try {
            return parseLrc(readText(file), isTxt);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    static List<Lrc> parseLrc(String content, boolean isTxt) {
        List<Lrc> list = new ArrayList<>();
        int last = 0;
        for (String raw : content.split("\\r?\\n|\\r")) {
            String line = raw.trim();
            Matcher m = TIME.matcher(line);
            List<Integer> times = new ArrayList<>();
            int textStart = 0;
            while (m.find() && m.start() == textStart) {
                String frac = m.group(3) == null ? "0" : m.group(3);
                int ms = Integer.parseInt(frac) * (frac.length() == 1 ? 100 : frac.length() == 2 ? 10 : 1);
                times.add((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 1000 + ms);
                textStart = m.end();
            }
            String text = line.substring(textStart).trim();
            if (times.isEmpty()) {
                if (isTxt && !text.isEmpty() && !META.matcher(text).matches()) list.add(new Lrc(last, last, text));
                continue;
            }
            for (int t : times) list.add(new Lrc(t, t, text));
            last = times.get(times.size() - 1);
        }
        Collections.sort(list, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setEndtime(i + 1 < list.size() ? list.get(i + 1).getTime() : list.get(i).getTime() + 5000);
        }
        return list;
    }

    /** The file as UTF-8 text, without a byte-order mark. */
    static String readText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8").replace("\uFEFF", "");
        }
    }
}
