/*
 * Holds a single offer entry's title, description, image Uri and category. They are set once in
 * the constructor, with no null checks, and are exposed only through getters.
 */
package com.valdador.jagruti.offer;

import android.net.Uri;

public class OfferItem {
    private String title;
    private String description;
    private Uri imageUri;
    private String category;

    public OfferItem(String title, String description, Uri imageUri, String category){
        this.title = title;
        this.description = description;
        this.imageUri = imageUri;
        this.category = category;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }
}
