/*
 * Serializable detail record whose string fields all start as empty strings, so getters return ""
 * rather than null until a setter stores null.
 */
package com.pelrinor.shouyouhelper.model;

import java.io.Serializable;

public class DetailInfo implements Serializable {

    private int id;
    private String name = "";
    private String icon = "";
    private String url = "";
    private String desc = "";
    private String title = "";
    private String content = "";
    private String extra = "";
    /**
     * Only time and id have no initializer and start at 0.
     */
    private long time;

    /**
     * The image URL prefix accessors read and write the title field.
     */
    public String getImageUrlPrefix() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setImageUrlPrefix(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The summary accessors use url, and the type accessors use desc.
     */
    public void setSummary(String url) {
        this.url = url;
    }

    public String getSummary() {
        return url;
    }

    public void setType(String desc) {
        this.desc = desc;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return desc;
    }
}
