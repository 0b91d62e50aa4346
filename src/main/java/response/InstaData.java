package response;

import java.util.List;

/**
 * A post's info as Instagram returns it for "?__a=1": data.shortcode_media.display_resources[].src
 * are the picture's sizes, smallest first.
 */
public class InstaData {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private ShortcodeMedia shortcode_media;

        public ShortcodeMedia getShortcode_media() {
            return shortcode_media;
        }
    }

    public static class ShortcodeMedia {
        private List<DisplayResource> display_resources;

        /**
         * Smallest size first, so the last entry holds the largest picture.
         */
        public List<DisplayResource> getDisplay_resources() {
            return display_resources;
        }
    }

    public static class DisplayResource {
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
