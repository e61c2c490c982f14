package com.welrevio.nepalikoguide;

/**
 * A section title row of the grammar list; tapping it opens nothing.
 */
public class Header implements ListItem {

    /**
     * This is the row's whole text, set on the header layout's root.
     */
    private final String title;

    public Header(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
