package com.sylarix.cs.watch.list.tencent;

/**
 * One row of the uploaded list as the server pages it: contract, application number, date,
 * quality-check state (flag and name), operation, video url, whether the local files (delFile "Y")
 * or the whole contract (isDel "true") are to be deleted, and the total count.
 */
public class ListItemFinishBean extends com.sylarix.cs.watch.list.socket.ListItemFinishBean {
    private String url;
    private String delFile;
    private String isDel;
    private String count;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDelFile() {
        return delFile;
    }

    public void setDelFile(String delFile) {
        this.delFile = delFile;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
