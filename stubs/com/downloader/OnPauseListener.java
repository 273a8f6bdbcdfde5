// Replacement for PRDownloader, which is not served here: only the members this app calls. It really
// downloads the URL over HTTP on a background thread and reports on the main thread.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
