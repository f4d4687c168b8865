/*
 * Enumerates the selectable sound effects, each constant pairing a sound resource id from SoundIds
 * with a display label; callers read both through the public final fields.
 */
package app.sound2;

import app.resources.SoundIds;

public enum SoundEffect {
    /**
     * The five multimedia labels are numbered by position in this list, not by the id suffix, so
     * ES_MULTIMEDIA_131 shows as Multimedia 2.
     */
    ES_MULTIMEDIA_760(SoundIds.es_multimedia_760_sfx_producer, "Multimedia 1"),
    ES_MULTIMEDIA_131(SoundIds.es_multimedia_131_sfx_producer, "Multimedia 2"),
    ES_MULTIMEDIA_788(SoundIds.es_multimedia_788_sfx_producer, "Multimedia 3"),
    ES_MULTIMEDIA_955(SoundIds.es_multimedia_955_sfx_producer, "Multimedia 4"),
    ES_MULTIMEDIA_970(SoundIds.es_multimedia_970_sfx_producer, "Multimedia 5"),
    ES_HAND_DRUM_RHYTHM(SoundIds.es_hand_drum_rhythm_sfx_producer, "Hand Drum Rhythm"),
    ES_HARP_ASCEND_3(SoundIds.es_harp_ascend_3_sfx_producer, "Harp Ascend"),
    es_music_eastern_1(SoundIds.es_music_eastern_1_sfx_producer, "Music Eastern"),
    ES_MUSICAL_ORIENTAL_16(SoundIds.es_musical_oriental_16_sfx_producer, "Musical Oriental"),
    ES_PE_MUSIC_27(SoundIds.es_pe_music_27_sfx_producer, "Music Thrilling"),
    ES_PREL_MUSICAL_PIANO_8(SoundIds.es_prel_musical_piano_8_sfx_producer, "Musical Piano"),
    ES_TRIBAL_KAHON_HAND_DRUMS(SoundIds.es_tribal_kahon_hand_drums_sfx_producer, "Tribal Kahon Hand Drums"),
    ES_TRUMPET_CHARGE(SoundIds.es_trumpet_charge_sfx_producer, "Trumpet Charge");

    /**
     * Resource id given at construction and fixed for each constant.
     */
    public final int soundId;
    public final String label;

    SoundEffect(int sound, String label) {
        this.soundId = sound;
        this.label = label;
    }
}
