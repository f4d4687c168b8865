/*
 * Wraps one QueryFormat given at construction and adds no behaviour of its own.
 */
package app.helper;

import app.text.QueryFormat;

/**
 * Holder of the main screen's banner helper.
 */
public final class AdHelper {
    public final QueryFormat lookups;

    public AdHelper(QueryFormat lookups) {
        this.lookups = lookups;
    }
}
