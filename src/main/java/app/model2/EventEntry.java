package app.model2;

public final class EventEntry implements Cloneable {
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
    public final EventEntry clone(){
        EventEntry object=null;
        try {
            object=(EventEntry)super.clone();
        }catch(Exception e){}
        return object;
    }

    public final String toString(){
        return "(id: "+this.id+", ev_id: "+this.eventId+", kind: "+this.kind+")";
    }
}
