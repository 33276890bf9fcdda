package com.jaldetor.cloudsealandroid.module.eniture.activity.accessory;

/**
 * One document row read from the media store by WordScannerTask / DocScannerTask.
 */
public class Document {
    private String title;
    private String path;
    /**
     * Size in bytes as the media store reports it (text).
     */
    private String size;

    public Document(int id, String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public void setMimeType(String mimeType) {
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * The same file reported twice (e.g. by two queries) has the same path.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Document)) return false;
        Document document = (Document) o;
        return path != null ? path.equals(document.path) : document.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
