// Stand-in for AndroidDownloader's DownloadManager (not served): downloads, pauses, resumes and removes DownloadInfos over OkHttp.
package com.ixuea.android.downloader.callback;

import android.os.Handler;
import android.os.Looper;

import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Tasks live only in this in-memory list and are gone when the process ends, unlike the
     * library, which also keeps its download infos in its own SQLite database.
     */
    private final List<DownloadInfo> infos = new ArrayList<>();

    /** Fetches the info's URL into its path from the first byte. */
    public void download(DownloadInfo info) {
        info.setProgress(0);
        new File(info.getPath()).delete();
        enqueue(info);
    }

    /** Stops the info's download; what is written so far stays. */
    public void pause(DownloadInfo info) {
        if (info == null) return;
        if (info.getStatus() == DownloadInfo.STATUS_WAIT || info.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
            info.setStatus(DownloadInfo.STATUS_PAUSED);
            notify(info, l -> l.onPaused());
        }
    }

    /** Goes on from the bytes already in the file. */
    public void resume(DownloadInfo info) {
        if (info == null) return;
        int s = info.getStatus();
        if (s == DownloadInfo.STATUS_PAUSED || s == DownloadInfo.STATUS_ERROR || s == DownloadInfo.STATUS_NONE) enqueue(info);
    }

    public void remove(DownloadInfo info) {
        if (info == null) return;
        info.setStatus(DownloadInfo.STATUS_REMOVED);
        synchronized (infos) {
            infos.remove(info);
        }
        new File(info.getPath()).delete();
        notify(info, l -> l.onRemoved());
    }

    public void pauseAll() {
        for (DownloadInfo info : snapshot()) pause(info);
    }

    public void resumeAll() {
        for (DownloadInfo info : snapshot()) resume(info);
    }

    private List<DownloadInfo> snapshot() {
        synchronized (infos) {
            return new ArrayList<>(infos);
        }
    }

    private void enqueue(DownloadInfo info) {
        synchronized (infos) {
            if (!infos.contains(info)) infos.add(info);
        }
        info.setStatus(DownloadInfo.STATUS_WAIT);
        notify(info, l -> l.onWaited());
        executor.execute(() -> run(info));
    }

    private void run(DownloadInfo info) {
        if (info.getStatus() != DownloadInfo.STATUS_WAIT) return;
        info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
        notify(info, l -> l.onStart());
        File file = new File(info.getPath());
        long from = file.exists() ? file.length() : 0;
        Request.Builder rb = new Request.Builder().url(info.getUrl());
        if (from > 0) rb.header("Range", "bytes=" + from + "-");
        try (Response response = client.newCall(rb.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            if (response.code() != 206) from = 0;
            long length = body.contentLength();
            info.setSize(length < 0 ? -1 : from + length);
            info.setProgress(from);
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(from);
                out.seek(from);
                byte[] buf = new byte[8192];
                long last = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (info.getStatus() != DownloadInfo.STATUS_DOWNLOADING) return;
                    out.write(buf, 0, n);
                    info.setProgress(info.getProgress() + n);
                    long now = System.currentTimeMillis();
                    if (now - last >= 300 && info.getSize() > 0) {
                        last = now;
                        long p = info.getProgress(), s = info.getSize();
                        notify(info, l -> l.onDownloading(p, s));
                    }
                }
            }
            if (info.getStatus() != DownloadInfo.STATUS_DOWNLOADING) return;
            info.setStatus(DownloadInfo.STATUS_COMPLETED);
            synchronized (infos) {
                infos.remove(info);
            }
            notify(info, l -> l.onDownloadSuccess());
        } catch (IOException | RuntimeException e) {
            if (info.getStatus() != DownloadInfo.STATUS_DOWNLOADING) return;
            info.setStatus(DownloadInfo.STATUS_ERROR);
            notify(info, l -> l.onDownloadFailed(new DownloadException(e.getMessage(), e)));
        }
    }

    private interface Call {
        void on(DownloadListener l);
    }

    private void notify(DownloadInfo info, Call call) {
        main.post(() -> {
            DownloadListener l = info.getDownloadListener();
            if (l != null) call.on(l);
        });
    }
}
