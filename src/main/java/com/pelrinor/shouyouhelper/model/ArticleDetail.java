/*
 * Mutable record for one download-style entry with id, name, byte counts, status, paths, URLs and
 * a running flag; several accessors use names that differ from the field they touch.
 */
package com.pelrinor.shouyouhelper.model;

public class ArticleDetail {

    private int id;
    private String name;
    private String summary;
    private long size;
    private long time;
    private String link;
    private String author;
    private String date;
    private String source;
    private String image;

    /**
     * Starts false, so isRunning reports false until setRunning(true) is called.
     */
    private boolean enabled = false;

    /**
     * The temp path accessors read and write the image field.
     */
    public String getTempPath() {
        return image;
    }

    public void setTempPath(String image) {
        this.image = image;
    }

    public void setRunning(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Done bytes are kept in size and total bytes in time, both longs that start at 0.
     */
    public void setDoneBytes(long size) {
        this.size = size;
    }

    public void setTotalBytes(long time) {
        this.time = time;
    }

    /**
     * The status accessors use link, and the save path accessors use summary.
     */
    public void setStatus(String link) {
        this.link = link;
    }

    public boolean isRunning() {
        return enabled;
    }

    public String getStatus() {
        return link;
    }

    public void setSavePath(String summary) {
        this.summary = summary;
    }

    public long getDoneBytes() {
        return size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSavePath() {
        return summary;
    }

    /**
     * The download URL is kept in author, the image URL in date and the app name in source.
     */
    public void setDownUrl(String author) {
        this.author = author;
    }

    public int getId() {
        return id;
    }

    public void setImgUrl(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setAppName(String source) {
        this.source = source;
    }

    public String getDownUrl() {
        return author;
    }

    public String getImgUrl() {
        return date;
    }

    public String getAppName() {
        return source;
    }

    public long getTotalBytes() {
        return time;
    }
}
