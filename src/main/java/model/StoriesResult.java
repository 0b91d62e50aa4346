package model;

/**
 * One user's stories, in the same shape as the story tray.
 */
public class StoriesResult extends UserListResult {
}
