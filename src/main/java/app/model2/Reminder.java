/*
 * Mutable reminder record with texts, color, run times, repeat fields, sound, flags and ids. The
 * constructor sets only title, note, nextRun, lastTime and color; the other fields keep Java
 * defaults (null, 0 or false). clone copies fields shallowly, and toString prints id, title, times
 * and scope.
 */
package app.model2;

public final class Reminder implements Cloneable {
    public Reminder() {
    }

    public Reminder(String title, String note, Long nextRun, Long lastTime, Integer color) {
        this.title = title;
        this.note = note;
        this.nextRun = nextRun;
        this.lastTime = lastTime;
        this.color = color;
    }

    public Long nextRun;
    public Long lastTime;
    public Integer color;
    public String title;
    public String note;
    public int soundId;
    public boolean notification;
    public boolean savePast;
    public long time;
    public Integer repeatYears;
    public Integer repeatMonths;
    public Integer repeatDays;
    public Integer repeatHours;
    public Integer recordId;
    public Integer groupId;
    public Integer scope;

    public final Reminder clone(){
        Reminder object = null;
        try {
            object = (Reminder) super.clone();
        } catch (Exception exception) {
        }
        return object;
    }

    public final String toString(){
        return "[id: "+recordId+ ", tit: "+title+", time: "+time+", nextrun: "+nextRun+", lasttime: "+lastTime+", time: "+time
                +", scope: "+scope+"]";
    }
}
