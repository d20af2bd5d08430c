/*
 * Event object carrying one integer download status, read and written through a getter and setter.
 */
package com.sylarix.cs.event_handle;

public class DownloadEvent {
    private int downloadStauts;

    public int getDownloadStauts() {
        return downloadStauts;
    }

    public void setDownloadStauts(int downloadStauts) {
        this.downloadStauts = downloadStauts;
    }
}
