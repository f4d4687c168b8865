package app.helper;

import app.text.QueryFormat;

/**
 * Holder of the main screen's banner helper.
 */
public final class Completer {
    public final QueryFormat lookups;

    public Completer(QueryFormat lookups) {
        this.lookups = lookups;
    }
}
