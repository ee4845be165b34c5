/*
 * Holds one Ask Us question as four strings. The constructor does not check them for null.
 */
package com.valdador.jagruti.data.model.askus;

/**
 * One Ask Us question: its title in the user's language, its hashtag, its English title and the
 * document id.
 */
public class Question {
    /**
     * All fields are final and have no setters, so a Question cannot change once it is built.
     */
    private final String title;
    private final String tag;
    private final String titleEng;
    private final String id;

    public Question(String title, String tag, String titleEng, String id) {
        this.title = title;
        this.tag = tag;
        this.titleEng = titleEng;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getTitleEng() {
        return titleEng;
    }

    public String getId() {
        return id;
    }
}
