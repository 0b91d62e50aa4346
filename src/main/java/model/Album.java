package model;

import java.util.ArrayList;

/**
 * One video folder (MediaStore bucket), as FolderLoader builds it from the bucket's first row.
 */
public class Album {
    public String bucketId;
    public String name;
    public String path;
    public String folderPath;
    public String id;
    /**
     * The path list starts unset; this class creates none.
     */
    public ArrayList<String> videoPaths;
}
