package media;

public class VideoSettingKeys {
    /**
     * Preference key strings. selectedMusicFolderName has no default and stays null until it is
     * assigned.
     */
    public static String selectedMusicFolderName, playSettingKey = "video_play_setting", resumeVideoKey = "resume_video", startFromBeginningKey = "startfrom_begining", askEveryTimeKey = "ask_every_time", videoReplaySettingKey = "video_replay_setting", repeatOnceKey = "video_repeat_once", repeatAllKey = "video_repeat_all", repeatNoneKey = "video_repeat_none", firstTimeKey = "first_time", lastVideoKey = "video_last", videoDurationKey = "video_duration";
    /**
     * Read once by VideoLoader.loadVideos when a load starts.
     */
    public static int selectedBucketId;
}
