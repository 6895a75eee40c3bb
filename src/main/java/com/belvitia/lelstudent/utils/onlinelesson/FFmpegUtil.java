package com.belvitia.lelstudent.utils.onlinelesson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ffmpeg argument lists (without the program name) for FFmpegAsyncUtils. Times are in seconds. */
public class FFmpegUtil {

    /** The sound track, as AAC. */
    public static String[] extractAudio(String input, String output) {
        return new String[]{"-y", "-i", input, "-vn", "-acodec", "aac", output};
    }

    /** The picture track without sound, not re-encoded. */
    public static String[] extractVideo(String input, String output) {
        return new String[]{"-y", "-i", input, "-an", "-vcodec", "copy", output};
    }

    /** duration seconds of audio from start. */
    public static String[] cutAudio(String input, float start, float duration, String output) {
        return new String[]{"-y", "-ss", String.valueOf(start), "-t", String.valueOf(duration), "-i", input, "-vn", output};
    }

    /** The inputs one after another. */
    public static String[] concatAudios(String[] inputs, String output) {
        List<String> cmd = new ArrayList<>(Arrays.asList("-y"));
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < inputs.length; i++) {
            cmd.add("-i");
            cmd.add(inputs[i]);
            filter.append('[').append(i).append(":a]");
        }
        filter.append("concat=n=").append(inputs.length).append(":v=0:a=1[a]");
        cmd.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[a]", output));
        return cmd.toArray(new String[0]);
    }

    /** The video's pictures with the audio as sound, cut to duration seconds (none when duration <= 0). */
    public static String[] mediaMux(String video, String audio, int duration, String output) {
        List<String> cmd = new ArrayList<>(Arrays.asList("-y", "-i", video, "-i", audio,
                "-map", "0:v:0", "-map", "1:a:0", "-vcodec", "copy", "-acodec", "aac"));
        if (duration > 0) cmd.addAll(Arrays.asList("-t", String.valueOf(duration)));
        cmd.add(output);
        return cmd.toArray(new String[0]);
    }

    /** The video shrunk to 1/widthDivisor by 1/heightDivisor (even sizes), sound copied. */
    public static String[] scalePicVideos(String input, int widthDivisor, int heightDivisor, String output) {
        String scale = "scale=trunc(iw/" + (2 * widthDivisor) + ")*2:trunc(ih/" + (2 * heightDivisor) + ")*2";
        return new String[]{"-y", "-i", input, "-vf", scale, "-acodec", "copy", output};
    }

    /** overlay drawn on main at position ("x:y" overlay expressions, e.g. "W-w-20:20"). */
    public static String[] picInPicVideo(String main, String overlay, String position, String output) {
        return new String[]{"-y", "-i", main, "-i", overlay, "-filter_complex", "overlay=" + position,
                "-vcodec", "libx264", "-acodec", "copy", output};
    }
}
