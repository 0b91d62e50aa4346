package stories;

/**
 * A story shown in the story list.
 */
public class StoryModel {

    /**
     * Only the name is kept, and it has no setter.
     */
    private String name;

    public String getName() {
        return name;
    }
}
