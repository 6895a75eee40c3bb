/*
 * Runs as an AsyncTask whose worker thread starts one ffmpeg process per command, reads its merged
 * output character by character and stops at the first non-zero exit code. Lines go to a shared
 * log, and those carrying a time= position are published as progress. The main-thread hooks pass
 * start, progress, the log with success or failure, or cancellation to the callback.
 */
package com.mobile.ffmpeg.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs ffmpeg commands (the arguments after the program name; a leading "ffmpeg" is also accepted)
 * one after another with the machine's ffmpeg binary, stopping at the first failure. Progress is the
 * "time=" position ffmpeg reports, in ms. onCancel() stops the run and kills ffmpeg.
 */
public class FFmpegAsyncUtils extends AsyncTask<String[], Integer, Integer> {
    private static final String BINARY = "ffmpeg";
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private FFmpegExecuteCallback callback;
    private final StringBuilder output = new StringBuilder();
    /**
     * Volatile because onCancel reads it on another thread to kill the running process.
     */
    private volatile Process process;

    public void setCallback(FFmpegExecuteCallback callback) {
        this.callback = callback;
    }

    public void onCancel() {
        cancel(true);
        Process p = process;
        if (p != null) p.destroy();
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) callback.onFFmpegStart();
    }

    @Override
    protected Integer doInBackground(String[]... commands) {
        int rc = 0;
        for (String[] command : commands) {
            if (isCancelled() || command == null) break;
            List<String> args = new ArrayList<>();
            args.add(BINARY);
            for (int i = 0; i < command.length; i++) {
                // Only a first argument equal to "ffmpeg" is dropped, since BINARY is already in
                // front.
                if (i == 0 && BINARY.equals(command[0])) continue;
                args.add(command[i]);
            }
            try {
                // ffmpeg logs to standard error; merging it into standard output leaves a single
                // stream to read.
                process = new ProcessBuilder(args).redirectErrorStream(true).start();
                // Closing standard input means ffmpeg never waits for input there.
                process.getOutputStream().close();
                Reader in = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
                StringBuilder line = new StringBuilder();
                for (int c; (c = in.read()) != -1; ) {
                    // ffmpeg ends its progress lines with a carriage return, so either line end
                    // flushes the line.
                    if (c == '\r' || c == '\n') {
                        line(line);
                    } else {
                        line.append((char) c);
                    }
                }
                line(line);
                rc = process.waitFor();
            } catch (IOException e) {
                output.append(e.getMessage()).append('\n');
                rc = -1;
            } catch (InterruptedException e) {
                // cancel(true) interrupts the waiting worker, so the process is killed here and
                // the run ends as failed.
                process.destroy();
                rc = -1;
            } finally {
                process = null;
            }
            // Any failure ends the run, and its code is what onPostExecute sees; an empty command
            // list gives 0.
            if (rc != 0) break;
        }
        return rc;
    }

    private void line(StringBuilder line) {
        // A carriage return followed by a newline leaves an empty builder, which is skipped.
        if (line.length() == 0) return;
        output.append(line).append('\n');
        Matcher m = TIME.matcher(line);
        if (m.find()) {
            // time=00:01:02.50 gives (0 × 3600 + 1 × 60 + 2.5) × 1000 = 62500 ms.
            double ms = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3))) * 1000;
            publishProgress((int) ms);
        }
        line.setLength(0);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Progress that arrives after a cancel is not passed on.
        if (callback != null && !isCancelled()) callback.onFFmpegProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Integer rc) {
        if (callback == null) return;
        if (rc == 0) callback.onFFmpegSucceed(output.toString());
        else callback.onFFmpegFailed(output.toString());
    }

    @Override
    protected void onCancelled(Integer rc) {
        // Runs instead of onPostExecute once the task is cancelled, so a cancelled run reports
        // neither success nor failure.
        if (callback != null) callback.onFFmpegCancel();
    }
}
