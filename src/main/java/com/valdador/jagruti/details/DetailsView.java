/*
 * Callback through which DetailsViewModel hands an empty map to its fragment to fill.
 */
package com.valdador.jagruti.details;

import java.util.Map;

public interface DetailsView {
    void submitForm(Map map);
}
