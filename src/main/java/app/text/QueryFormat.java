/*
 * Holds fixed lookup tables and small string helpers. Positions 1–34 index a colour palette: blue,
 * green and red each return one 0–255 channel, colorHex returns the same colour as six hex digits,
 * and colorPositions supplies the position set to iterate. The remaining methods concatenate
 * strings, map small state, result and JSON-token codes to names, and throw when a value must be
 * null. Out-of-range palette or index inputs throw, while the name lookups return the text "null"
 * instead.
 */
package app.text;

import android.content.Context;

import callbacks.Callback;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.r2;

import countdown.events.AddEventActivity;
import countdown.events.EditEventActivity;
import enums.IntEnums;

public abstract class QueryFormat {

    /**
     * Returns the blue channel for a palette position; it equals the first two digits of colorHex
     * for the same position, so position 20 gives 0xa0 to match "a0d468". Any position outside
     * 1–34 reaches throw null, which throws a NullPointerException, so callers must stay within
     * range.
     */
    public static int blue(int position) {
        switch (position) {
            case 1:
                return 0xcc;
            case 2:
                return 0x99;
            case 3:
                return 0x66;
            case 4:
                return 0x33;
            case 5:
                return 0x66;
            case 6:
                return 0x33;
            case 7:
                return 0x99;
            case 8:
                return 0x99;
            case 9:
                return 0x99;
            case 10:
                return 0xcc;
            case 11:
                return 0xcc;
            case 12:
                return 0xff;
            case 13:
                return 0xff;
            case 14:
                return 0xff;
            case 15:
                return 0xff;
            case 16:
                return 0xff;
            case 17:
                return 0xcc;
            case 18:
                return 0xff;
            case 19:
                return 0xcc;
            case 20:
                return 0xa0;
            case 21:
                return 0x52;
            case 22:
                return 0x48;
            case 23:
                return 0x1a;
            case 24:
                return 0xfb;
            case 25:
                return 0xfa;
            case 26:
                return 0xfa;
            case 27:
                return 0xff;
            case 28:
                return 0xdb;
            case 29:
                return 0x4b;
            case 30:
                return 0x1d;
            case 31:
                return 0xd8;
            case 32:
                return 0x94;
            case 33:
                return 0xff;
            case 34:
                return 0xff;
            default:
                throw null;
        }
    }

    /**
     * Returns the red channel, which equals the last two digits of colorHex: position 1 gives 0xff
     * for "cc99ff" and position 14 gives 0x33 for "ff6633". This table, blue, green and colorHex
     * must change together, since nothing checks that they agree.
     */
    public static int red(int position) {
        switch (position) {
            case 1:
                return 0xff;
            case 2:
                return 0xcc;
            case 3:
                return 0xff;
            case 4:
                return 0xff;
            case 5:
                return 0x99;
            case 6:
                return 0x33;
            case 7:
                return 0x99;
            case 8:
                return 0x66;
            case 9:
                return 0x33;
            case 10:
                return 0x33;
            case 11:
                return 0x66;
            case 12:
                return 0x33;
            case 13:
                return 0x66;
            case 14:
                return 0x33;
            case 15:
                return 0x66;
            case 16:
                return 0x99;
            case 17:
                return 0x99;
            case 18:
                return 0xcc;
            case 19:
                return 0xcc;
            case 20:
                return 0x68;
            case 21:
                return 0x39;
            case 22:
                return 0xae;
            case 23:
                return 0xa3;
            case 24:
                return 0x52;
            case 25:
                return 0x43;
            case 26:
                return 0x06;
            case 27:
                return 0x5e;
            case 28:
                return 0x53;
            case 29:
                return 0xdc;
            case 30:
                return 0x95;
            case 31:
                return 0xad;
            case 32:
                return 0xb0;
            case 33:
                return 0x55;
            case 34:
                return 0x08;
            default:
                throw null;
        }
    }

    /**
     * Returns the green channel, the middle two digits of colorHex; positions 1–19 use only 0x99
     * or 0x66 while 20–34 vary, for example position 22 gives 0xcf from "48cfae".
     */
    public static int green(int position) {
        switch (position) {
            case 1:
                return 0x99;
            case 2:
                return 0x99;
            case 3:
                return 0x99;
            case 4:
                return 0x99;
            case 5:
                return 0x99;
            case 6:
                return 0x99;
            case 7:
                return 0x99;
            case 8:
                return 0x99;
            case 9:
                return 0x99;
            case 10:
                return 0x99;
            case 11:
                return 0x99;
            case 12:
                return 0x99;
            case 13:
                return 0x99;
            case 14:
                return 0x66;
            case 15:
                return 0x66;
            case 16:
                return 0x99;
            case 17:
                return 0x99;
            case 18:
                return 0x99;
            case 19:
                return 0x99;
            case 20:
                return 0xd4;
            case 21:
                return 0xc0;
            case 22:
                return 0xcf;
            case 23:
                return 0xb5;
            case 24:
                return 0x6e;
            case 25:
                return 0x58;
            case 26:
                return 0x7c;
            case 27:
                return 0x51;
            case 28:
                return 0x44;
            case 29:
                return 0x89;
            case 30:
                return 0x60;
            case 31:
                return 0x70;
            case 32:
                return 0x61;
            case 33:
                return 0xce;
            case 34:
                return 0xb8;
            default:
                throw null;
        }
    }

    /**
     * Identity mapping for 1–4: a valid value comes back unchanged, so the method acts as a range
     * check that throws NullPointerException through throw null for 0, 5 or any other input.
     */
    public static int asSmallIndex(int i) {
        switch (i) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw null;
        }
    }

    /**
     * Same identity check over 1–34, the palette range, so a value that passes can be handed to
     * blue, red, green or colorHex without reaching their throw.
     */
    public static int asIndex(int i) {
        switch (i) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            case 17:
                return 17;
            case 18:
                return 18;
            case 19:
                return 19;
            case 20:
                return 20;
            case 21:
                return 21;
            case 22:
                return 22;
            case 23:
                return 23;
            case 24:
                return 24;
            case 25:
                return 25;
            case 26:
                return 26;
            case 27:
                return 27;
            case 28:
                return 28;
            case 29:
                return 29;
            case 30:
                return 30;
            case 31:
                return 31;
            case 32:
                return 32;
            case 33:
                return 33;
            case 34:
                return 34;
            default:
                throw null;
        }
    }

    /**
     * Returns lowercase hex with no leading '#', ordered blue, green, red by the channel methods
     * above: "cc99ff" for position 1 is blue 0xcc, green 0x99, red 0xff. Code that parses this
     * string must follow that order.
     */
    public static String colorHex(int position) {
        switch (position) {
            case 1:
                return "cc99ff";
            case 2:
                return "9999cc";
            case 3:
                return "6699ff";
            case 4:
                return "3399ff";
            case 5:
                return "669999";
            case 6:
                return "339933";
            case 7:
                return "999999";
            case 8:
                return "999966";
            case 9:
                return "999933";
            case 10:
                return "cc9933";
            case 11:
                return "cc9966";
            case 12:
                return "ff9933";
            case 13:
                return "ff9966";
            case 14:
                return "ff6633";
            case 15:
                return "ff6666";
            case 16:
                return "ff9999";
            case 17:
                return "cc9999";
            case 18:
                return "ff99cc";
            case 19:
                return "cc99cc";
            case 20:
                return "a0d468";
            case 21:
                return "52c039";
            case 22:
                return "48cfae";
            case 23:
                return "1ab5a3";
            case 24:
                return "fb6e52";
            case 25:
                return "fa5843";
            case 26:
                return "fa7c06";
            case 27:
                return "ff515e";
            case 28:
                return "db4453";
            case 29:
                return "4b89dc";
            case 30:
                return "1d6095";
            case 31:
                return "d870ad";
            case 32:
                return "9461b0";
            case 33:
                return "ffce55";
            case 34:
                return "ffb808";
            default:
                throw null;
        }
    }

    /**
     * Passes 34, the number of palette positions the tables above handle, so a change in palette
     * size needs this count changed too.
     */
    public static int[] colorPositions() {
        return IntEnums.values(34);
    }

    public static Context applicationContextOf(JobInfoSchedulerService jobInfoService) {
        return jobInfoService.getApplicationContext();
    }

    /**
     * Appends the resource string and then id onto the caller's builder and returns its whole
     * contents, including anything already in it; the builder keeps the appended text, so reusing
     * it accumulates. With sb holding "x", a resource text of "Event " and id "7", the result is
     * "xEvent 7".
     */
    public static String appendAddEventString(AddEventActivity addActivity, int resource,
                                              StringBuilder sb, String id) {
        sb.append(addActivity.getString(resource));
        sb.append(id);
        return sb.toString();
    }

    /**
     * Same steps as appendAddEventString, with the resource resolved through an EditEventActivity.
     */
    public static String appendEditEventString(EditEventActivity editActivity, int resource,
                                               StringBuilder sb, String id) {
        sb.append(editActivity.getString(resource));
        sb.append(id);
        return sb.toString();
    }

    /**
     * Builds firstString, number in decimal, then lastString: ("Day ", 3, "!") gives "Day 3!". A
     * null firstString throws NullPointerException from the StringBuilder constructor, while a
     * null lastString is appended as "null".
     */
    public static String concatWithInt(String firstString, int number, String lastString) {
        return new StringBuilder(firstString).append(number).append(lastString).toString();
    }

    /**
     * Interleaves two strings and two ints: ("a", 1, "-", 2) gives "a1-2"; the same null rule as
     * concatWithInt applies to firstString.
     */
    public static String concatWithInts(String firstString, int number0, String middleString,
                                        int number1) {
        return new StringBuilder(firstString).append(number0).append(middleString).append(number1).toString();
    }

    /**
     * String + turns each null operand into the text "null" instead of throwing, so concat(null,
     * "x") gives "nullx".
     */
    public static String concat(String strOne, String strTwo) {
        return strOne + strTwo;
    }

    /**
     * Unlike concat, a null strOne throws NullPointerException here because it seeds the
     * StringBuilder; a null strTwo or strThree becomes "null".
     */
    public static String concatThree(String strOne, String strTwo, String strThree) {
        return new StringBuilder(strOne).append(strTwo).append(strThree).toString();
    }

    /**
     * Mutates sb and returns everything the builder now holds, not just the two new pieces.
     */
    public static String appendTwo(StringBuilder sb, String strOne, String strTwo) {
        sb.append(strOne);
        sb.append(strTwo);
        return sb.toString();
    }

    /**
     * Appending to an empty builder means a null strOne yields a builder holding "null" rather
     * than the NullPointerException that new StringBuilder(null) throws.
     */
    public static StringBuilder newBuilder(String strOne) {
        return new StringBuilder().append(strOne);
    }

    // Throws ClassCastException for any non-null argument.
    public static void assertNullCallback(Callback closure) {
        if (closure != null) throw new ClassCastException();
    }

    /**
     * Same rule as assertNullCallback for an r2 argument: returns only when it is null.
     */
    public static void assertNullResult(r2 r) {
        if (r != null) throw new ClassCastException();
    }

    /**
     * General form for any reference; null returns normally.
     */
    public static void assertNull(Object anything) {
        if (anything != null) throw new ClassCastException();
    }

    /**
     * Maps codes 1–4 to names; any other code returns the four-letter string "null", so callers
     * never get a null reference back.
     */
    public static String stateName(int state) {
        switch (state) {
            case 1:
                return "IDLE";
            case 2:
                return "QUEUING";
            case 3:
                return "QUEUED";
            case 4:
                return "RUNNING";
        }
        return "null";
    }

    /**
     * Result codes 1–4 map to names; as in stateName, an unknown code such as 0 or 5 yields the
     * string "null".
     */
    public static String resultCodeName(int resultCode) {
        switch (resultCode) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            case 4:
                return "INVALID_PAYLOAD";
        }
        return "null";
    }

    /**
     * JSON token codes 1–10 map to names, with END_DOCUMENT at 10; any other value gives the
     * string "null".
     */
    public static String jsonTokenName(int token) {
        switch (token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
        }
        return "null";
    }
}
