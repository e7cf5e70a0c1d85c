package com.vellalia.app.models;

/**
 * Plain holder, not persisted. Both values are fixed at construction.
 */
public class MenuItem {

    private String title;
    private String imageURI;

    public MenuItem(String title, String imageURI) {
        this.title = title;
        this.imageURI = imageURI;
    }

    public String getImageURI() {
        return imageURI;
    }

    public String getTitle() {
        return title;
    }
}
