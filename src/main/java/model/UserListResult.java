package model;

import java.util.List;

/**
 * The story tray: {"items":[{"media":{"name":…,"username":…}}]}.
 */
public class UserListResult {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        /**
         * Read from the "media" key of each tray entry; it holds the user.
         */
        private StoryItem media;

        public StoryItem getMedia() {
            return media;
        }
    }
}
