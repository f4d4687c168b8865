/*
 * Maps rows of the SoundTable table to Card objects and back through an SQLiteDatabase that the
 * caller supplies. Every lookup queries with columns, turns the cursor into Cards with readAll and
 * then closes the cursor. The other find, get and insert methods only forward to findSound,
 * getAllCards or insertSound.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model2.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes SoundTable rows as Cards: id, path (a file path or a bundled resource id),
 * title and custom (a file picked by the user).
 */
public final class SoundTable {

    public final SQLiteDatabase database;

    // readAll reads by position, so this order must match it.
    public final String[] columns = new String[]{"id", "scheme", "authority", "path", "title", "custom"};

    public SoundTable(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Walks the cursor from its current place to its end and leaves it open, so callers must close
     * it. Index 5 becomes true only when it holds exactly 1.
     */
    public final ArrayList<Card> readAll(Cursor c) {
        ArrayList<Card> cards = new ArrayList<Card>();
        while (c.moveToNext()) {
            Card card = new Card(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getInt(5) == 1);
            card.id = c.getInt(0);
            cards.add(card);
        }
        return cards;
    }

    public final long insertSound(Card card) {
        ContentValues values = new ContentValues();
        values.put("scheme", card.scheme);
        values.put("authority", card.authority);
        values.put("path", card.path);
        values.put("title", card.title);
        // A null custom is stored as 0, the same as false.
        values.put("custom", Boolean.TRUE.equals(card.custom) ? 1 : 0);
        // Returns the new row id, or -1 if the insert fails.
        return database.insert("SoundTable", null, values);
    }

    public final long insertCard(Card card) {
        return insertSound(card);
    }

    public final Card findSound(int id) {
        Cursor c = database.query("SoundTable", columns, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        ArrayList<Card> cards = readAll(c);
        c.close();
        // Returns null when no row has this id.
        return cards.size() > 0 ? cards.get(0) : null;
    }

    public final Card findCard(Integer id) {
        return findSound(id);
    }

    public final Card getById(int id) {
        return findSound(id);
    }

    public final Card findById(int id) {
        return findSound(id);
    }

    public final ArrayList<Card> getAllCards() {
        // Sorted by ascending id.
        Cursor c = database.query("SoundTable", columns, null, null, null, null, "id");
        ArrayList<Card> cards = readAll(c);
        c.close();
        return cards;
    }

    public final List<Card> findAllCards() {
        return getAllCards();
    }

    public final void deleteCard(Integer id) {
        database.delete("SoundTable", "id=?", new String[]{String.valueOf(id)});
    }
}
