package music;

import java.util.ArrayList;

/**
 * One directory holding audio files, with its songs.
 */
public class MusicFolder {
    private String path;
    private String name;
    /**
     * Null until setSongs is called.
     */
    private ArrayList<MusicTrack> songs;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<MusicTrack> getSongs() {
        return songs;
    }

    /**
     * Keeps the caller's list itself, so later changes by the caller show here.
     */
    public void setSongs(ArrayList<MusicTrack> songs) {
        this.songs = songs;
    }
}
