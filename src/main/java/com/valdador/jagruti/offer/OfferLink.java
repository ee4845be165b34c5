/*
 * Holds a link's URL, thumbnail Uri and label in public fields. With only the default constructor,
 * callers set these fields directly.
 */
package com.valdador.jagruti.offer;

import android.net.Uri;

public class OfferLink {
    public String url;
    public Uri thumbnailUri;
    public String label;

    public String getUrl() {
        return url;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    public String getLabel() {
        return label;
    }
}
