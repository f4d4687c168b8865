/*
 * Keeps the sound table in step with the bundled SoundEffect values, maps each bundled card id to
 * its raw resource id, and restores the last chosen card from a properties file. loadSounds must
 * run first, because it sets firstSound, idByKey, settings and settingsFile, which the other
 * methods read. playSound releases any old player, builds a new one through preparePlayer, and
 * falls back to firstSound when a custom file is gone or its data source fails. The completion and
 * error listeners it attaches call back into this manager.
 */
package app.sound;

import app.database.DatabaseSession;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import app.env.ComponentRegistry;
import app.model2.Card;
import app.sound2.SoundEffect;

import countdown.calendar.CountdownApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;

/**
 * Owns the single active MediaPlayer and the selected sound, and persists the selection in
 * app.properties as "last.selected.sound" (a card id).
 */
public final class SoundManager {
    public final HashMap soundsById;
    public final HashMap soundsByKey;
    public final CountdownApplication app;

    /**
     * The default card: the first row getAllCards returns after loadSounds has synced the table.
     * It stays null when the table is empty.
     */
    public Card firstSound;
    /**
     * Card database id to raw resource id, parsed from a bundled card's path. loadSounds fills it
     * and preparePlayer reads it.
     */
    public final HashMap idByKey;

    /**
     * Holds at most one player. playSound and stopPlayback release it before dropping the
     * reference.
     */
    public MediaPlayer mediaPlayer;
    public File settingsFile;

    public Properties settings;

    public final Card emptySound;
    public final DatabaseSession soundRepository;

    public ComponentRegistry soundCache;
    /**
     * Set by setCurrentSound to the selection it replaces.
     */
    public Card previousSound;

    public Card currentSound;

    public SoundManager(CountdownApplication app) {
        this.app = app;

        soundsById = new HashMap();
        soundsByKey = new HashMap();
        idByKey = new HashMap();

        // The registry must exist before the DatabaseSession is built, because the session is
        // given it.
        if (soundCache == null) {
            soundCache = new ComponentRegistry();
        }

        soundRepository = new DatabaseSession(app, soundCache);

        emptySound = new Card();
        emptySound.title = "";
        emptySound.custom = false;
        emptySound.id = 0;
    }

    /**
     * Builds a player for the card and stores it in mediaPlayer without starting it. Players from
     * MediaPlayer.create come back already prepared, while custom ones still need prepareAsync.
     */
    public final void preparePlayer(Card sound) {
        final MediaPlayer player;

        // Custom cards are file-backed, with the file path in path. The others are bundled
        // resources found through idByKey by id.
        if (sound.custom.equals(true)) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            try {
                player.setDataSource(sound.path);
            } catch (IOException exception) {
                // The half-built player is released and the card is removed, which also tells the
                // picker. mediaPlayer keeps its earlier value, and playSound relies on this to
                // switch to firstSound.
                exception.printStackTrace();
                player.release();
                removeSound(sound.id);

                return;
            }

            player.setOnPreparedListener(new PlayerPreparedListener(player));
        } else {
            // The cast result is unboxed to an int, so a card id missing from idByKey throws
            // NullPointerException here.
            player = MediaPlayer.create(app, (Integer) idByKey.get(sound.id));
        }

        // Both listeners hold this manager, so a completion can notify the picker and an error can
        // fall back to firstSound.
        player.setOnCompletionListener(new PlaybackCompletionListener(this));
        player.setOnErrorListener(new PlaybackErrorListener(this));

        mediaPlayer = player;
    }

    /**
     * Falls back to firstSound when there is no selection or its id is null or below 1. For
     * example, a card with id 0 selects firstSound. firstSound must be set, because custom is read
     * right after.
     */
    public final Card resolveCurrentSound() {
        if (currentSound == null || currentSound.id == null || currentSound.id < 1) {
            currentSound = firstSound;
        }

        // the sound's file may have been removed, so fall back to the default sound
        if (Boolean.TRUE.equals(currentSound.custom) && !(new File(currentSound.path)).exists()) {
            // The stale row is deleted before falling back, so the missing file is not offered
            // again.
            soundRepository.getSoundTable().deleteCard(currentSound.id);

            currentSound = firstSound;
        }

        return currentSound;
    }

    /**
     * playSound reads sound.custom, so the id must match a stored card.
     */
    public final void playSoundById(Integer id) {
        playSound(soundRepository.getSoundTable().findCard(id));
    }

    public final void playSound(Card sound) {
        // Stopping and releasing first keeps only one player alive.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // custom must be non-null here. A custom card whose file is gone is deleted and swapped
        // for firstSound before preparing.
        if (sound.custom.equals(true) && !(new File(sound.path)).exists()) {
            soundRepository.getSoundTable().deleteCard(sound.id);
            sound = firstSound;
        }

        preparePlayer(sound);

        // preparePlayer leaves mediaPlayer null when the data source fails, so the default sound
        // is prepared and started instead.
        if (mediaPlayer == null) {
            sound = firstSound;
            preparePlayer(sound);
        }

        // sound now names the card that was actually prepared. Custom players go through
        // prepareAsync and PlayerPreparedListener starts them, while bundled players from create
        // can start at once.
        if (sound.custom.equals(true)) {
            mediaPlayer.prepareAsync();
        } else {
            mediaPlayer.start();
        }
    }

    /**
     * Syncs the table with SoundEffect, rebuilds idByKey, picks firstSound, restores the saved
     * choice and prepares its player without starting it.
     */
    public final void loadSounds() {
        FileInputStream input = null;

        DatabaseSession repository = soundRepository;

        ArrayList sounds = repository.getSoundTable().getAllCards();

        // note: only insert the enum-based sounds if they do not
        // already exist on the database
        HashSet soundKeys = new HashSet();

        Iterator iterator = Arrays.asList(SoundEffect.values()).iterator();

        while (iterator.hasNext()) {
            SoundEffect soundEffect = (SoundEffect) iterator.next();
            // Bundled cards use the resource id as a decimal string for their path.
            String key = Integer.valueOf(soundEffect.soundId).toString();

            // soundKeys collects every bundled key, so the pass below can find stored bundled
            // cards that no longer match an effect.
            soundKeys.add(key);

            Card sound = new Card();
            sound.custom = false;
            sound.title = soundEffect.label;
            sound.path = key;

            // Insertion is skipped when the list read before this loop already holds a card that
            // Card.equals treats as equal.
            if (!sounds.contains(sound)) {
                repository.getSoundTable().insertCard(sound);
            }
        }

        // Any stored bundled card whose path is no longer a bundled effect id is deleted; imported
        // (file-backed) cards stay.
        Iterator storedIterator = sounds.iterator();

        while (storedIterator.hasNext()) {
            Card storedSound = (Card) storedIterator.next();

            // This list was read before the inserts, so cards inserted just now are never
            // candidates for deletion.
            if (!storedSound.custom && !soundKeys.contains(storedSound.path)) {
                repository.getSoundTable().deleteCard(storedSound.id);
            }
        }

        // Reread so that ids assigned by the inserts, and the deletions, are both reflected.
        ArrayList updatedSounds = repository.getSoundTable().getAllCards();

        iterator = updatedSounds.iterator();

        while (iterator.hasNext()) {
            Card sound = (Card) iterator.next();
            // Every remaining bundled key is numeric because all other bundled cards were just
            // deleted; imported cards keep a file path and are played from it.
            if (sound.custom) {
                continue;
            }
            Integer id = Integer.valueOf(sound.path);

            // For example, a bundled card with id 3 and path "17" maps 3 to 17.
            idByKey.put(sound.id, id);
        }

        // set the default sound
        if (updatedSounds.size() > 0) {
            // The row order from getAllCards decides the default. If the table is empty,
            // firstSound keeps its earlier value.
            firstSound = (Card) updatedSounds.get(0);
        }

        try {
            File storageDirectory =
                    app.getExternalFilesDir(null);

            String.format("== app.data.directory = %s", storageDirectory.getAbsolutePath());

            if (!storageDirectory.exists()) {
                storageDirectory.mkdirs();
            }

            // open (or create) the app's properties file
            settingsFile = new File(storageDirectory, "app.properties");
            settings = new Properties();

            // On first run the default id is written, so the lookup below finds the key. This
            // needs firstSound to be set.
            if (!settingsFile.exists()) {
                settings.setProperty("last.selected.sound", firstSound.id.toString());
                saveSettings();
            }

            input = new FileInputStream(settingsFile);
            settings.load(input);

            // A stored value that is not a decimal integer throws NumberFormatException, which is
            // not caught here.
            Integer soundId = new Integer(settings.getProperty("last.selected.sound"));

            // load the last selected sound
            currentSound = repository.getSoundTable().findCard(soundId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not loading failed. A failure to close is only
            // logged.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // set and load the media asset
        if (currentSound != null) {
            // This only prepares the player; nothing plays until playSound or a start call on
            // mediaPlayer.
            preparePlayer(currentSound);
        }
    }

    /**
     * Drops the id from both maps and from the table, then, if the picker is the top activity,
     * sends it "remove-item" with the id in "sound-id". get(0) requires at least one running task.
     */
    public final void removeSound(Integer id) {
        soundsByKey.remove(id);
        soundsById.remove(id);
        soundRepository.getSoundTable().deleteCard(id);

        // notify the sound selection screen if it is in front
        Context app = this.app;
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName topActivity = activityManager.getRunningTasks(1).get(0).topActivity;
        if (topActivity.getClassName().equals("countdown.events.SelectSoundActivity")) {
            Intent intent = new Intent();
            intent.setClassName(topActivity.getPackageName(), topActivity.getClassName());
            intent.setAction("android.intent.action.VIEW");
            // NEW_TASK is required to start an activity from the application context. SINGLE_TOP
            // hands the intent to the picker already on top instead of creating another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("android.intent.extra.TEXT", "remove-item");
            intent.putExtra("sound-id", id);
            intent.setType("text/plain");
            app.startActivity(intent);
        }
    }

    /**
     * Overwrites app.properties with all of settings. Both settings and settingsFile come from
     * loadSounds. Errors are only logged.
     */
    public final void saveSettings() {
        FileOutputStream output = null;

        try {
            output = new FileOutputStream(settingsFile);
            settings.store(output, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null is ignored. Otherwise the old choice moves to previousSound and the new id is saved at
     * once, so it survives restarts. The player is left unchanged.
     */
    public final void setCurrentSound(Card sound) {
        if (sound == null) {
            return;
        }

        previousSound = currentSound;
        currentSound = sound;

        settings.setProperty("last.selected.sound", sound.id.toString());
        saveSettings();
    }

    public final void stopPlayback() {
        if (mediaPlayer == null) {
            return;
        }

        // stop is called only while playing, but release always follows. The field is cleared so
        // playSound never touches a released player.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        mediaPlayer.release();
        mediaPlayer = null;
    }
}
