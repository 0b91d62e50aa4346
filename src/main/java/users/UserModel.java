package users;

/**
 * A user shown in the user list.
 */
public class UserModel {

    /**
     * Also the base of StoryItem, which adds the username.
     */
    private String name;

    public String getName() {
        return name;
    }
}
