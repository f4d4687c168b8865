/*
 * Holds an id, an eventId, timeMillis and timeBeforeEvent. clone makes a shallow field copy.
 */
package app.model2;

import app.text.QueryFormat;

import java.util.Date;

public final class TimeMarker implements Cloneable {
    public long timeMillis;
    public long timeBeforeEvent;
    public int id;

    public int eventId;

    public final Object clone(){
        Object object=null;
        try {
            object=super.clone();
        }catch(Exception exception){}
        return object;
    }

    public final String toString(){
        // The date part is added only when timeMillis is positive.
        return QueryFormat.appendTwo(new StringBuilder("(").append(this.id),this.timeMillis > 0 ? ", time: "+new Date(this.timeMillis):"",")");
    }
}
