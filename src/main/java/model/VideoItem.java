package model;

import java.io.Serializable;

/**
 * One MediaStore video row. It travels between screens as an intent extra, so it is Serializable.
 */
public class VideoItem implements Serializable {
    /**
     * An int here, while Album keeps its ids as text.
     */
    public int id;
    public int bucketId;
    public String bucketName;
    public String path;
    public long date;
    public String resolution;
    public String size;
    public String name;
    public String duration;
    /**
     * The only private field, so it alone goes through a getter and setter.
     */
    private String fileName;
    public int selected;

    /**
     * Many neighbouring String parameters share one type, so the compiler cannot catch a swap in
     * their order.
     */
    public VideoItem(int id, int bucketId, String bucketName, String path, long date, String resolution, String size, String name, String duration, String fileName, int selected) {
        this.id = id;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.path = path;
        this.date = date;
        this.resolution = resolution;
        this.size = size;
        this.name = name;
        this.duration = duration;
        this.fileName = fileName;
        this.selected = selected;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
