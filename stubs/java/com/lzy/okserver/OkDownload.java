// Stand-in for OkServer's OkDownload (not served): keeps the download tasks by tag and runs them on a small pool.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps tasks by tag in a locked map and runs them on three threads.
 */
public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** A new task for the request, kept under the tag; it starts with {@link DownloadTask#start()}. */
    public static DownloadTask request(String tag, GetRequest request) {
        // OkServer hands back the task already kept under the tag; this stub always replaces it
        // with a new one.
        DownloadTask task = new DownloadTask(tag, request, INSTANCE);
        synchronized (INSTANCE.tasks) {
            INSTANCE.tasks.put(tag, task);
        }
        return task;
    }

    public String getFolder() {
        if (folder == null) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            folder = dir.getAbsolutePath();
        }
        return folder;
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public boolean hasTask(String tag) {
        synchronized (tasks) {
            return tasks.containsKey(tag);
        }
    }

    public DownloadTask getTask(String tag) {
        synchronized (tasks) {
            return tasks.get(tag);
        }
    }

    public void pauseAll() {
        for (DownloadTask task : snapshot()) task.pause();
    }

    public void removeAll() {
        for (DownloadTask task : snapshot()) task.remove();
    }

    public void removeTask(String tag) {
        synchronized (tasks) {
            tasks.remove(tag);
        }
    }

    private ArrayList<DownloadTask> snapshot() {
        synchronized (tasks) {
            return new ArrayList<>(tasks.values());
        }
    }
}
