/*
 * Mutable record of one repeat rule, linked to its event through eventId; the boxed fields may be
 * null. clone returns a field-by-field copy, and toString shows only id, eventId and kind.
 */
package app.model2;

public final class Repeat implements Cloneable {
    public int id;
    public int eventId;
    public int kind;
    public Long stopIn;
    public Integer months;
    public Integer years;

    public Long interval;
    public Long startFrom;

    /**
     * Shallow copy; every field is a primitive or immutable box, so the copy is independent.
     */
    public final Repeat clone(){
        Repeat object=null;
        try {
            object=(Repeat)super.clone();
        }catch(Exception e){}
        return object;
    }

    public final String toString(){
        return "(id: "+this.id+", ev_id: "+this.eventId+", kind: "+this.kind+")";
    }
}
