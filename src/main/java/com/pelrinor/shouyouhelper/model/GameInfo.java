/*
 * Serializable game entry holding an id, name, level, status, type, two flags and a long value;
 * most accessors store into a field whose name differs from the accessor's.
 */
package com.pelrinor.shouyouhelper.model;

import java.io.Serializable;

public class GameInfo implements Serializable {

    private int id;
    private String name;
    private String icon;
    private String url;
    private long size;
    private int level;
    private boolean selected;
    private boolean enabled;
    private int status;

    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * setTime and getTime keep their long value in the size field.
     */
    public void setTime(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The hot flag lives in selected and the image-set flag in enabled; both start false.
     */
    public void setHot(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The summary accessors use icon, and the image URL accessors use url.
     */
    public void setSummary(String icon) {
        this.icon = icon;
    }

    public void setImageSet(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSummary() {
        return icon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setImageUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return size;
    }

    public int getLevel() {
        return level;
    }

    public boolean isHot() {
        return selected;
    }

    public boolean isImageSet() {
        return enabled;
    }

    public int getStatus() {
        return status;
    }
}
