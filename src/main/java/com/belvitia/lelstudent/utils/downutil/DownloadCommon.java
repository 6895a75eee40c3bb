/*
 * The three DownLoadAndDecZip overloads adapt different callback styles onto one private Sink, and
 * start drives a run. It derives the zip path from destDir and downloads through the shared
 * lelCommonRequest under this instance's tag. It then unpacks on a worker thread and posts the
 * outcome to the main thread. The cancelled flag and zipFile are shared with CancaleTask, and the
 * download listener, the unzip loop and the final post each check the flag so a cancel stops
 * further callbacks. A new start on the same instance resets cancelled and replaces zipFile.
 */
package com.belvitia.lelstudent.utils.downutil;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.belvitia.lelstudent.request.OnDownloadListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.utils.StringTUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a zip package next to destDir and unpacks it into destDir (the zip is then deleted).
 * Callbacks come on the main thread; progress is 0..99 while downloading and 100 once unpacked.
 * A failed or cancelled run leaves no destDir behind.
 */
public class DownloadCommon {

    /**
     * In this callback set a failure reports the message first and then onProgressUpdateError.
     */
    public interface downloadCallback {
        void onPrepPreExecute();

        void onProgressUpdate(int progress);

        void onProgressUpdateError();

        void onPostExecute();

        void onErrorMsg(String msg);
    }

    /**
     * Listener that also receives the unpacked folder path on success.
     */
    public interface OnFileDownListener {
        void OnParentDownSuccessListener(String path);

        void OnErrorDownListener(String mession);

        void OnParentDownBeginListener();

        void OnParentDownFileProgressListener(int pross);
    }

    /**
     * Common target of the three overloads: begin comes first, progress in between, and a run ends
     * with success or fail unless it is cancelled.
     */
    private interface Sink {
        void begin();

        void progress(int progress, long speed);

        void success(String dir);

        void fail(Exception e);
    }

    /**
     * The tag is unique to this instance, so cancelling by tag is aimed only at the requests this
     * object tagged.
     */
    private final String tag = "DownloadCommon@" + Integer.toHexString(System.identityHashCode(this));
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the unzip worker thread reads it while the main thread may set it.
     */
    private volatile boolean cancelled;
    private File zipFile;

    public void DownLoadAndDecZip(String destDir, String url, downloadCallback callback) {
        start(destDir, url, new Sink() {
            public void begin() {
                callback.onPrepPreExecute();
            }

            public void progress(int progress, long speed) {
                callback.onProgressUpdate(progress);
            }

            public void success(String dir) {
                callback.onPostExecute();
            }

            public void fail(Exception e) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null on.
                callback.onErrorMsg(String.valueOf(e.getMessage()));
                callback.onProgressUpdateError();
            }
        });
    }

    public void DownLoadAndDecZip(String destDir, String url, OnFileDownListener listener) {
        start(destDir, url, new Sink() {
            public void begin() {
                listener.OnParentDownBeginListener();
            }

            public void progress(int progress, long speed) {
                listener.OnParentDownFileProgressListener(progress);
            }

            public void success(String dir) {
                listener.OnParentDownSuccessListener(dir);
            }

            public void fail(Exception e) {
                listener.OnErrorDownListener(String.valueOf(e.getMessage()));
            }
        });
    }

    public void DownLoadAndDecZip(String destDir, String url, DownLoadListener listener) {
        start(destDir, url, new Sink() {
            // This listener has no start callback, so begin does nothing.
            public void begin() {
            }

            public void progress(int progress, long speed) {
                listener.currentDownloadProgress(progress, speed);
            }

            public void success(String dir) {
                listener.downloadProgressOnCompleted();
            }

            public void fail(Exception e) {
                listener.downloadProgressOnError(e);
            }
        });
    }

    /** Stops the download or the unpacking; no further callback is made. */
    public void CancaleTask() {
        cancelled = true;
        lelCommonRequest.getInstance().cancelAllTag(tag);
        // The field is read once into a local, because start can replace it; the zip and its .tmp
        // file are removed if they exist.
        File zip = zipFile;
        if (zip != null) {
            zip.delete();
            new File(zip.getPath() + ".tmp").delete();
        }
    }

    public void setOnCancelled() {
        CancaleTask();
    }

    private void start(String destPath, String url, Sink sink) {
        cancelled = false;
        File dest = new File(destPath);
        // Example: destDir /data/x/book1 gives the zip /data/x/book1.zip and the partial file
        // /data/x/book1.zip.tmp beside it.
        File parent = dest.getAbsoluteFile().getParentFile();
        String zipName = dest.getName() + ".zip";
        zipFile = new File(parent, zipName);
        File tmp = new File(parent, zipName + ".tmp");
        sink.begin();
        // begin has already been called, so even this early failure still comes after begin.
        if (!parent.isDirectory() && !parent.mkdirs()) {
            sink.fail(new IOException("cannot create " + parent));
            return;
        }
        // Holds the time and file size at the previous progress callback; it is an array so the
        // anonymous listener can update it.
        long[] last = {SystemClock.elapsedRealtime(), 0};
        lelCommonRequest request = lelCommonRequest.getInstance();
        request.setTag(tag);
        request.download(url, parent.getPath(), zipName, new OnDownloadListener() {
            @Override
            public void onDownloading(int progress) {
                if (cancelled) return;
                long now = SystemClock.elapsedRealtime(), size = tmp.length();
                // Example: 200000 more bytes after 500 ms gives 400000 bytes per second; max(1,
                // ...) avoids dividing by zero when two callbacks land in the same millisecond,
                // and max(0, ...) hides a negative speed if the file shrinks.
                long speed = (size - last[1]) * 1000 / Math.max(1, now - last[0]);
                last[0] = now;
                last[1] = size;
                // Capped at 99 so that 100 is reported only after unpacking.
                sink.progress(Math.min(progress, 99), Math.max(0, speed));
            }

            @Override
            public void onDownloadSuccess(File file) {
                if (cancelled) {
                    file.delete();
                    return;
                }
                // Unpacking runs on a new thread so the thread delivering the download callback is
                // not held up.
                new Thread(() -> {
                    Exception error = null;
                    try {
                        // Clearing dest first keeps files from an earlier package out of the new
                        // one.
                        StringTUtils.deleteDirectory(dest.getPath());
                        unzip(file, dest);
                    } catch (Exception e) {
                        error = e;
                    }
                    file.delete();
                    // On error or cancel the half-filled folder is removed, so a failed run leaves
                    // no destDir.
                    if (error != null || cancelled) StringTUtils.deleteDirectory(dest.getPath());
                    Exception failure = error;
                    main.post(() -> {
                        // Checked again on the main thread because a cancel may arrive while
                        // unpacking is finishing.
                        if (cancelled) return;
                        if (failure != null) {
                            sink.fail(failure);
                        } else {
                            sink.progress(100, 0);
                            sink.success(dest.getPath());
                        }
                    });
                }, "DownloadCommon-unzip").start();
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (!cancelled) sink.fail(e);
            }
        });
    }

    private void unzip(File zip, File dir) throws IOException {
        // The trailing separator makes the prefix test exact: with root /a/book, an entry that
        // resolves to /a/book2/x would otherwise pass.
        String root = dir.getCanonicalPath() + File.separator;
        int files = 0;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buf = new byte[16 * 1024];
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (cancelled) throw new IOException("cancelled");
                File f = new File(dir, e.getName());
                // Entries such as ../x that resolve outside dir are refused.
                if (!f.getCanonicalPath().startsWith(root)) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                File parent = f.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
                try (OutputStream out = new FileOutputStream(f)) {
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                }
                files++;
            }
        }
        // An archive with no file entries, including one that holds only folders or a download
        // that is not a zip at all, counts as a failure.
        if (files == 0) throw new IOException("not a zip package: " + zip.getName());
    }
}
