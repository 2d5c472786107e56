// Stand-in for AndroidDownloader's DownloadService (not served): hands out the one download manager of the process.
package com.ixuea.android.downloader;

import android.content.Context;

import com.ixuea.android.downloader.callback.DownloadManager;

public class DownloadService {
    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (manager == null) manager = new DownloadManager();
        return manager;
    }
}
