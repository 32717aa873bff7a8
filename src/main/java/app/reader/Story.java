/*
 * Immutable record of one story: id for read-state keys, list title and reader body.
 */
package app.reader;

public final class Story {

    public final String title;
    public final String body;
    public final int storyId;

    public Story(int storyId, String title, String body) {
        this.title = title;
        this.body = body;
        this.storyId = storyId;
    }

}
