// Stand-in for AndroidVideoCache (com.danikula.videocache): returns a file:// URI for videos already cached, otherwise the original URL while the video downloads into the cache in the background (oldest files are evicted above the size limit).
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final long maxCacheSize;
    private final Set<String> downloading = new HashSet<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public HttpProxyCacheServer(Context context) {
        this(new Builder(context));
    }

    private HttpProxyCacheServer(Builder builder) {
        cacheDir = builder.cacheDir;
        maxCacheSize = builder.maxCacheSize;
        cacheDir.mkdirs();
    }

    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) return url;
        File file = cacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        synchronized (downloading) {
            if (downloading.add(url)) executor.execute(() -> download(url, file));
        }
        // Until the file is cached, the player gets the network URL directly here. The library
        // instead returns a local proxy URL that streams the video and caches it at the same time.
        return url;
    }

    private File cacheFile(String url) {
        String path = Uri.parse(url).getPath();
        String ext = "";
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot > path.lastIndexOf('/') && path.length() - dot <= 5) ext = path.substring(dot);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) name.append(String.format("%02x", b));
            return new File(cacheDir, name + ext);
        } catch (Exception e) {
            return new File(cacheDir, Integer.toHexString(url.hashCode()) + ext);
        }
    }

    private void download(String url, File target) {
        File temp = new File(target.getPath() + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) return;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            }
            if (temp.renameTo(target)) trim();
        } catch (Exception ignored) {
        } finally {
            if (connection != null) connection.disconnect();
            temp.delete();
            synchronized (downloading) {
                downloading.remove(url);
            }
        }
    }

    private void trim() {
        File[] files = cacheDir.listFiles(f -> f.isFile() && !f.getName().endsWith(".download"));
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) total += f.length();
        for (int i = 0; i < files.length - 1 && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static final class Builder {
        private File cacheDir;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            cacheDir = new File(base, "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheDir = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
