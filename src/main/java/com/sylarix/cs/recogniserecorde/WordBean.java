/*
 * Holds one script line from the server: its id, step title, content, order and isRead flag. All
 * are kept as strings, with no parsing or checks.
 */
package com.sylarix.cs.recogniserecorde;

/**
 * 话术条目：服务器返回的一段话术（id、步骤标题、内容、序号、是否播报），
 * 由 MainFragment / InfoFragment 的 1008 消息组装后放入 Constants.wordList。
 */
public class WordBean {
    private String wordid;
    private String title;
    private String content;
    private String order;
    /**
     * RecordVideoFragment does not speak a line whose isRead equals "N"; any other value,
     * including null, is spoken.
     */
    private String isRead;

    public String getWordid() {
        return wordid;
    }

    public void setWordid(String wordid) {
        this.wordid = wordid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
