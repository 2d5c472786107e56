// Stand-in for AndroidDownloader's AbsDownloadListener (not served): a DownloadListener to override in part.
package com.ixuea.android.downloader.callback;

import com.ixuea.android.downloader.exception.DownloadException;

public abstract class AbsDownloadListener implements DownloadListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onWaited() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onDownloading(long progress, long size) {
    }

    @Override
    public void onRemoved() {
    }

    @Override
    public void onDownloadSuccess() {
    }

    @Override
    public void onDownloadFailed(DownloadException e) {
    }
}
