/*
 * Lists the app's UI languages, each with a numeric code, a two-letter language code as
 * java.util.Locale uses it, and a name written in that language. The codes are not contiguous (4,
 * 17 and 22 are skipped), so code differs from ordinal() and a lookup has to match on code.
 */
package app.listeners;

public enum Language {
    EN(0, "en", "English"),
    RU(1, "ru", "Русский"),
    FR(2, "fr", "Français"),
    IT(3, "it", "Italiana"),
    PT(5, "pt", "Português"),
    CS(6, "cs", "Česká"),
    PL(7, "pl", "Polski"),
    DE(8, "de", "Deutsch"),
    ES(9, "es", "Españoles"),
    EL(10, "el", "Ελληνική"),
    HU(11, "hu", "Magyar"),
    ZH(12, "zh", "中国的"),
    TR(13, "tr", "Türkçe"),
    IW(14, "iw", "עברית"),
    JA(15, "ja", "日本人"),
    AR(16, "ar", "العربية"),
    DA(18, "da", "Dansk"),
    ET(19, "et", "Eesti"),
    FI(20, "fi", "Suomi"),
    KO(21, "ko", "한국어"),
    NL(23, "nl", "Nederlandse"),
    NO(24, "no", "Norsk"),
    SV(25, "sv", "Svensk"),
    TH(26, "th", "ภาษาไทย"),
    VI(27, "vi", "Tiếng Việt"),
    HI(28, "hi", "हिन्दी");

    public final int code;
    public final String displayName;
    public final String isoCode;

    /**
     * The parameter order is code, isoCode, displayName, the same order the constants above
     * follow.
     */
    Language(int code, String isoCode, String displayName) {
        this.code = code;
        this.isoCode = isoCode;
        this.displayName = displayName;
    }
}
