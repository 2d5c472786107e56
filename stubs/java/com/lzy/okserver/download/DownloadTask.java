// Stand-in for OkServer's DownloadTask (not served): fetches one URL into folder/fileName over OkHttp, resuming a partial file.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL on the owner's pool. start fixes the path and submits run, which resumes from
 * the file's length with a Range header and writes through a RandomAccessFile. run posts listener
 * callbacks to the main thread, progress at most every 300 ms. pause sets a flag that the copy
 * loop checks.
 */
public class DownloadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress = new Progress();
    private final GetRequest request;
    private final OkDownload owner;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private Future<?> future;
    private volatile boolean stopped;

    public DownloadTask(String tag, GetRequest request, OkDownload owner) {
        this.request = request;
        this.owner = owner;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = owner.getFolder();
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    /** Fixes the target path of the task. */
    public DownloadTask save() {
        // This stub only fixes the path; OkServer's save also writes the progress to its database.
        if (progress.fileName == null) {
            String path = request.getUrl();
            int q = path.indexOf('?');
            if (q >= 0) path = path.substring(0, q);
            progress.fileName = path.substring(path.lastIndexOf('/') + 1);
        }
        progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
        return this;
    }

    public synchronized void start() {
        if (future != null && !future.isDone()) return;
        save();
        stopped = false;
        progress.status = Progress.WAITING;
        progress.exception = null;
        future = owner.getExecutor().submit(this);
    }

    /** Starts again from the first byte. */
    public void restart() {
        pause();
        save();
        new File(progress.filePath).delete();
        progress.currentSize = 0;
        progress.fraction = 0;
        start();
    }

    public synchronized void pause() {
        stopped = true;
        if (future != null) future.cancel(true);
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) progress.status = Progress.PAUSE;
    }

    public void remove() {
        pause();
        owner.removeTask(progress.tag);
        if (progress.filePath != null && progress.status != Progress.FINISH) new File(progress.filePath).delete();
        progress.status = Progress.NONE;
        post(() -> {
            for (DownloadListener l : listeners) l.onRemove(progress);
        });
    }

    @Override
    public void run() {
        File file = new File(progress.filePath);
        long from = file.exists() ? file.length() : 0;
        progress.status = Progress.LOADING;
        post(() -> {
            for (DownloadListener l : listeners) l.onStart(progress);
        });
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request.generateRequest(from)).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            if (response.code() != 206) from = 0;
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : from + length;
            progress.currentSize = from;
            try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(from);
                out.seek(from);
                byte[] buf = new byte[8192];
                long lastPost = 0, lastSize = from;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (stopped) return;
                    out.write(buf, 0, n);
                    progress.currentSize += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastPost >= 300) {
                        progress.speed = lastPost == 0 ? 0 : (progress.currentSize - lastSize) * 1000 / (now - lastPost);
                        progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                        lastPost = now;
                        lastSize = progress.currentSize;
                        post(() -> {
                            for (DownloadListener l : listeners) l.onProgress(progress);
                        });
                    }
                }
            }
            if (stopped) return;
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            post(() -> {
                for (DownloadListener l : listeners) l.onProgress(progress);
                for (DownloadListener l : listeners) l.onFinish(file, progress);
            });
        } catch (IOException | RuntimeException e) {
            if (stopped) return;
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(() -> {
                for (DownloadListener l : listeners) l.onError(progress);
            });
        }
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
