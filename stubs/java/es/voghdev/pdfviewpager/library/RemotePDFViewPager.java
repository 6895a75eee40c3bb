// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): on creation downloads a PDF over HTTP into the app cache dir (named by FileUtil.extractFileNameFromURL) and reports progress, success or failure to the listener on the main thread.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class RemotePDFViewPager extends PDFViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(pdfUrl));
        new Thread(() -> download(pdfUrl, destination, listener), "pdf-download").start();
    }

    private void download(String url, File destination, DownloadFile.Listener listener) {
        File temp = new File(destination.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + url);
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                int read, done = 0, lastPercent = -1;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = total > 0 ? (int) (done * 100L / total) : -1;
                    if (percent != lastPercent && total > 0) {
                        lastPercent = percent;
                        final int progress = done;
                        handler.post(() -> listener.onProgressUpdate(progress, total));
                    }
                }
            }
            if (destination.exists()) destination.delete();
            if (!temp.renameTo(destination)) throw new IOException("cannot write " + destination);
            handler.post(() -> listener.onSuccess(url, destination.getAbsolutePath()));
        } catch (Exception e) {
            temp.delete();
            handler.post(() -> listener.onFailure(e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
