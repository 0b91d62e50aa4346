package music;

/**
 * One MediaStore audio row.
 */
public class MusicTrack {
    private int id;
    /**
     * Public because SongViewHolder reads it directly to build the album-art URI.
     */
    public long albumId;
    private int artistId;
    private String artist;
    private String title;
    private String path;
    private String displayName;
    private String duration;

    /**
     * id, artistId, displayName and duration are kept, but this class offers no getter for them.
     */
    public MusicTrack(int id, long albumId, int artistId, String artist, String title, String path, String displayName, String duration) {
        this.id = id;
        this.albumId = albumId;
        this.artistId = artistId;
        this.artist = artist;
        this.title = title;
        this.path = path;
        this.displayName = displayName;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }
}
