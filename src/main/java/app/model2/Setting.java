/*
 * Plain mutable holder: every field is boxed and may be null, and the constructor checks none of
 * them.
 */
package app.model2;

/** One row of the Settings table; kindId is a SettingKey code. */
public final class Setting {
    public Integer kindId;
    public Integer value;
    public String valueStr;

    public Setting(Integer kindId, Integer value, String valueStr) {
        this.kindId = kindId;
        this.value = value;
        this.valueStr = valueStr;
    }
}
