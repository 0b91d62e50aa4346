package model;

import users.UserModel;

/**
 * The user of one entry of the story tray.
 */
public class StoryItem extends UserModel {

    private String username;

    /**
     * Adds the username to the name it inherits from UserModel.
     */
    public String getUsername() {
        return username;
    }
}
