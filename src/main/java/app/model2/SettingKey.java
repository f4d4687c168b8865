/*
 * Names the app's settings, each carrying a fixed Integer code that equals its declaration
 * position, from 0 to 12.
 */
package app.model2;

public enum SettingKey {
    FORMAT_TEXT(0),
    TEXT_COLOR_BEFORE_24P(1),
    TEXT_COLOR_AFTER_24P(2),
    TEXT_COLOR_BEFORE_24(3),
    TEXT_COLOR_BEFORE_3(4),
    TEXT_COLOR_AFTER_24(5),
    FIRST_RUN(6),
    LANGUAGE(7),
    FORMAT_TIME(8),
    FORMAT_DATE(9),
    ALWAYS_ON(10),
    TEXT_FONT(11),
    TEXT_SIZE(12);

    private SettingKey(Integer num) {
        this.code = num;
    }

    public final Integer code;
}
