/*
 * Holds thirteen int identifiers listed under sound-effect names, with values running
 * consecutively from 2131558400 to 2131558412 in field order.
 */
package app.resources;

public abstract class SoundIds {

    /**
     * The fields are public static but not final, so any code can reassign them, and they cannot
     * be used as switch case labels.
     */
    public static int es_hand_drum_rhythm_sfx_producer = 2131558400;
    public static int es_harp_ascend_3_sfx_producer = 2131558401;
    public static int es_multimedia_131_sfx_producer = 2131558402;
    public static int es_multimedia_760_sfx_producer = 2131558403;
    public static int es_multimedia_788_sfx_producer = 2131558404;
    public static int es_multimedia_955_sfx_producer = 2131558405;
    public static int es_multimedia_970_sfx_producer = 2131558406;
    public static int es_music_eastern_1_sfx_producer = 2131558407;
    public static int es_musical_oriental_16_sfx_producer = 2131558408;
    public static int es_pe_music_27_sfx_producer = 2131558409;
    public static int es_prel_musical_piano_8_sfx_producer = 2131558410;
    public static int es_tribal_kahon_hand_drums_sfx_producer = 2131558411;
    public static int es_trumpet_charge_sfx_producer = 2131558412;
}
