/*
 * Reads Android Parcels back into a fixed set of Play services and measurement objects, and writes
 * three of those types in the same field-tagged layout. Every read case except kind 0 follows one
 * pattern: get the object's end position, then loop. Each pass reads an int header, takes the
 * field id from its low 16 bits with a char cast, sends that id to a typed reader and skips ids it
 * doesn't know. After the loop it checks that the cursor stopped exactly at the end. The kind
 * chosen at construction picks the target type in both createFromParcel and newArray. The static
 * writers put their fields between beginObjectHeader and finishObjectHeader, using the ids that
 * kinds 5, 13 and 14 read back.
 */
package creator;

import android.accounts.Account;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;
import com.google.android.gms.internal.measurement.SdkHelpers;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzlk;

import util.SafeParcelReader;

import java.util.ArrayList;

/**
 * A single creator class covers sixteen result types, and which one it builds depends only on
 * kind, so one instance is needed per kind.
 */
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Values 0 to 14 each map to one type, and any other value, negative ones included, falls to
     * the measurement zzq in both switches. The field is final, so an instance never changes what
     * it builds.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Writes fields 1 to 8 and 10 to 15, which are the ids kind 5 reads back. flags is passed on
     * only to the typed-array and parcelable writes, the calls that nest other Parcelables.
     */
    public static void writeGetServiceRequest(GetServiceRequest request, Parcel parcel, int flags) {
        // opens the object header, which finishObjectHeader closes again
        int start = SdkHelpers.beginObjectHeader(parcel, 20293);
        // Fields 1 to 3 are plain ints, which kind 5 reads into the first three constructor
        // arguments.
        SdkHelpers.writeInt(parcel, 1, request.l);
        SdkHelpers.writeInt(parcel, 2, request.m);
        SdkHelpers.writeInt(parcel, 3, request.n);
        SdkHelpers.writeString(parcel, 4, request.o);
        // Field 5 is a binder, matched by readBinder in kind 5.
        SdkHelpers.writeIBinder(parcel, 5, request.p);
        // Field 6 comes back as a Scope array. If it is missing, kind 5 falls back to
        // GetServiceRequest.DEFAULT_SCOPES instead of null.
        SdkHelpers.writeTypedArray(parcel, 6, request.q, flags);
        // Field 7 is a Bundle. Kind 5 starts from a new empty Bundle when this id is missing.
        SdkHelpers.writeBundle(parcel, 7, request.r);
        // Kind 5 reads field 8 through Account.CREATOR and casts the result to Account, so
        // request.s must hold an Account for the round trip to work.
        SdkHelpers.writeParcelable(parcel, 8, request.s, flags);
        // Fields 10 and 11 are two separate Feature arrays. The reader tells them apart by id, not
        // by the order they arrive in.
        SdkHelpers.writeTypedArray(parcel, 10, request.t, flags);
        SdkHelpers.writeTypedArray(parcel, 11, request.u, flags);
        // Fields 12 to 14 alternate boolean, int and boolean, and the reader defaults them to
        // false, 0 and false.
        SdkHelpers.writeBoolean(parcel, 12, request.v);
        SdkHelpers.writeInt(parcel, 13, request.w);
        SdkHelpers.writeBoolean(parcel, 14, request.x);
        SdkHelpers.writeString(parcel, 15, request.y);
        // Must run after the last field; every write above has to happen between the
        // beginObjectHeader call and this one.
        SdkHelpers.finishObjectHeader(parcel, start);
    }

    /**
     * Writes fields 2 to 5, the ids kind 13 reads. No id 1 is written and none is read.
     */
    public static void writeZzau(zzau value, Parcel parcel, int flags) {
        int start = SdkHelpers.beginObjectHeader(parcel, 20293);
        SdkHelpers.writeString(parcel, 2, value.l);
        // Field 3 is written as a nested parcelable and read back through zzas.CREATOR, so value.m
        // must be of a type that creator can rebuild.
        SdkHelpers.writeParcelable(parcel, 3, value.m, flags);
        SdkHelpers.writeString(parcel, 4, value.n);
        // Field 5 is a long. A reader that finds it missing leaves it at 0.
        SdkHelpers.writeLong(parcel, 5, value.o);
        SdkHelpers.finishObjectHeader(parcel, start);
    }

    /**
     * Writes the ids kind 14 reads and takes no flags, because none of its fields are nested
     * Parcelables. The two boxed fields are written only when non-null, so a null Long or Double
     * is simply absent and kind 14 leaves its variable null.
     */
    public static void writeZzlk(zzlk value, Parcel parcel) {
        int start = SdkHelpers.beginObjectHeader(parcel, 20293);
        SdkHelpers.writeInt(parcel, 1, value.l);
        SdkHelpers.writeString(parcel, 2, value.m);
        SdkHelpers.writeLong(parcel, 3, value.n);
        // A null value means the whole field, header included, is left out rather than written as
        // zero.
        Long longValue = value.o;
        if (longValue != null) {
            // header of field 4 with an 8-byte payload
            parcel.writeInt(524292);
            // The null check above keeps this unboxing from throwing.
            parcel.writeLong(longValue);
        }
        SdkHelpers.writeString(parcel, 6, value.p);
        SdkHelpers.writeString(parcel, 7, value.q);
        // Handled like the Long above: the field is left out entirely when the value is null.
        Double doubleValue = value.r;
        if (doubleValue != null) {
            // header of field 8 with an 8-byte payload
            parcel.writeInt(524296);
            parcel.writeDouble(doubleValue);
        }
        // Closes the header opened at the top of the method. The start value returned there is
        // what links the two calls.
        SdkHelpers.finishObjectHeader(parcel, start);
    }

    /**
     * Reads one object of the type chosen by kind. Each case sets default values, overwrites them
     * as headers arrive, and builds the object only after ensureAtEnd. Fields are matched by id
     * rather than by position, so they may come in any order. A repeated id keeps the last value
     * read, and an id the case doesn't list goes to skipField.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Kinds 3 and 12 both use this variable for their Bundle. It starts null on each call, so
        // a parcel without that field gives a null Bundle.
        Bundle bundle = null;
        switch (this.kind) {
            case 0:
                // Kind 0 passes the whole parcel to ParcelImpl's own creator and reads no header
                // here.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 1: {
                // Returns the absolute position where this object's fields stop. The loop below
                // must not read past it.
                int end = SafeParcelReader.readObjectEnd(parcel);
                int field1 = 0;
                String field2 = null;
                // The loop stops once the cursor reaches end. Each branch has to consume exactly
                // its own field, so that the next readInt lands on a header.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits, which hold the field id. The full
                    // header still goes to the readers. For example, header 524292 casts to 4.
                    switch ((char) header) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readString(parcel, header);
                            break;
                        default:
                            // Unknown ids are passed over, so a parcel carrying extra fields still
                            // decodes.
                            SafeParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                // Runs after the loop to check that it stopped exactly at end, before any object
                // is built from the values read.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // A missing id keeps its default, here 0 for the int and null for the String.
                return new Scope(field1, field2);
            }
            // Five fields, all primitives, each defaulting to 0 or false when absent.
            case 2: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                int field1 = 0;
                boolean field2 = false;
                boolean field3 = false;
                int field4 = 0;
                int field5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            field4 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new RootTelemetryConfiguration(field1, field2, field3, field4, field5);
            }
            // Uses an if-chain instead of a switch. Ids 1 to 3 are tested first, any id other than
            // 4 is skipped, and only id 4 reaches the final branch.
            case 3: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                Feature[] features = null;
                int field3 = 0;
                ConnectionTelemetryConfiguration configuration = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        bundle = SafeParcelReader.readBundle(parcel, header);
                    } else if (fieldId == 2) {
                        // The typed array reader takes the element type's CREATOR, and the cast
                        // narrows its result to Feature[].
                        features = (Feature[]) SafeParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
                    } else if (fieldId == 3) {
                        field3 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipField(parcel, header);
                    } else {
                        configuration = (ConnectionTelemetryConfiguration) SafeParcelReader.readParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // bundle is the method-level variable and stays null unless id 1 was present.
                return new zzj(bundle, features, field3, configuration);
            }
            case 4: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                RootTelemetryConfiguration configuration = null;
                boolean field2 = false;
                boolean field3 = false;
                int field5 = 0;
                // The two int arrays stay null when their ids are absent.
                int[] field4 = null;
                int[] field6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            configuration = (RootTelemetryConfiguration) SafeParcelReader.readParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        // Int arrays are read by hand. The field size comes from the header, and a
                        // size of zero means the field carries no array.
                        case 4: {
                            int size = SafeParcelReader.readFieldSize(parcel, header);
                            // Records where the payload starts, so the cursor can be placed from
                            // this start and the size.
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                field4 = null;
                            } else {
                                // createIntArray reads a length and then that many ints.
                                field4 = parcel.createIntArray();
                                // Moves the cursor to the recorded start plus size, so it ends on
                                // the field boundary however many bytes the array used. For
                                // example, a start of 100 and a size of 16 leave the cursor at
                                // 116.
                                parcel.setDataPosition(dataPosition + size);
                            }
                            break;
                        }
                        case 5:
                            field5 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6: {
                            // Same pattern as id 4, applied to the second int array.
                            int size = SafeParcelReader.readFieldSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                field6 = null;
                            } else {
                                field6 = parcel.createIntArray();
                                parcel.setDataPosition(dataPosition + size);
                            }
                            break;
                        }
                        default:
                            SafeParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes field5 between the two arrays, which differs from the
                // order the variables are declared in.
                return new ConnectionTelemetryConfiguration(configuration, field2, field3, field4, field5, field6);
            }
            // Decodes what writeGetServiceRequest writes. Id 9 has no case, so it goes to
            // skipField like any unknown id.
            case 5: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                String field4 = null;
                IBinder binder = null;
                // Scopes, extras and both Feature arrays start from non-null defaults, so a parcel
                // without ids 6, 7, 10 or 11 still gives non-null values for them.
                Scope[] scopes = GetServiceRequest.DEFAULT_SCOPES;
                // Each call creates a fresh Bundle, so decoded requests never share one empty
                // instance.
                Bundle extras = new Bundle();
                Feature[] features10 = GetServiceRequest.DEFAULT_FEATURES;
                // Starts as the same array as features10. Reading id 10 or 11 replaces only its
                // own variable.
                Feature[] features11 = features10;
                String field15 = null;
                Account account = null;
                boolean field12 = false;
                int field13 = 0;
                boolean field14 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            field4 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            binder = SafeParcelReader.readBinder(parcel, header);
                            break;
                        case 6:
                            scopes = (Scope[]) SafeParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            extras = SafeParcelReader.readBundle(parcel, header);
                            break;
                        case 8:
                            // Account is read through the platform's Account.CREATOR. This is the
                            // field that writeParcelable wrote as id 8.
                            account = (Account) SafeParcelReader.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            features10 = (Feature[]) SafeParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            features11 = (Feature[]) SafeParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            field12 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 13:
                            field13 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            field14 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            field15 = SafeParcelReader.readString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order, 1 to 8 and then 10 to 15, with field15 passed last.
                return new GetServiceRequest(field1, field2, field3, field4, binder, scopes, extras, account, features10, features11, field12, field13, field14, field15);
            }
            // Builds a ConnectionResult from two ints, a PendingIntent and a String, read from ids
            // 1 to 4.
            case 6: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                String field4 = null;
                PendingIntent pendingIntent = null;
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        // The PendingIntent is rebuilt by the platform's own creator and stays
                        // null when id 3 is absent.
                        pendingIntent = (PendingIntent) SafeParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipField(parcel, header);
                    } else {
                        field4 = SafeParcelReader.readString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // If a field is missing, the constructor gets 0 for the ints and null for the
                // objects.
                return new ConnectionResult(field1, field2, pendingIntent, field4);
            }
            // Three fields: a String, an int and a long.
            case 7: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                String field1 = null;
                int field2 = 0;
                // Defaults to -1 rather than 0, so a Feature without id 3 is built with -1.
                long field3 = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipField(parcel, header);
                    } else {
                        field3 = SafeParcelReader.readLong(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Feature(field1, field2, field3);
            }
            // The variables are declared out of id order, but the constructor takes them in id
            // order, 1 to 5.
            case 8: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                boolean field2 = false;
                IBinder binder = null;
                String field1 = null;
                boolean field3 = false;
                boolean field5 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            // The binder sits at id 4, between the booleans, and stays null when
                            // absent.
                            binder = SafeParcelReader.readBinder(parcel, header);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzo(field1, field2, field3, binder, field5);
            }
            // The if-chain works like the switch in the other cases. Any id other than 1 to 4 is
            // skipped.
            case 9: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                String field2 = null;
                boolean field1 = false;
                int field3 = 0;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readString(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipField(parcel, header);
                    } else {
                        field4 = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzq(field1, field2, field3, field4);
            }
            // Ids 1 to 4 map to a String, a binder and two booleans.
            case 10: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                String field1 = null;
                IBinder binder = null;
                boolean field3 = false;
                boolean field4 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        binder = SafeParcelReader.readBinder(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = SafeParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipField(parcel, header);
                    } else {
                        field4 = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The binder stays null when id 2 is absent, and the booleans default to false.
                return new zzs(field1, binder, field3, field4);
            }
            // Id 4 is decoded through zzlk.CREATOR, and ids 8, 10 and 12 each through
            // zzau.CREATOR. Id 1 has no case and is skipped.
            case 11: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                // The three longs default to 0 when their ids are absent.
                long field5 = 0;
                long field9 = 0;
                long field11 = 0;
                String field2 = null;
                String field3 = null;
                zzlk userAttr = null;
                String field7 = null;
                zzau field8 = null;
                zzau field10 = null;
                zzau field12 = null;
                boolean field6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            userAttr = (zzlk) SafeParcelReader.readParcelable(parcel, header, zzlk.CREATOR);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            field6 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            field7 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 8:
                            field8 = (zzau) SafeParcelReader.readParcelable(parcel, header, zzau.CREATOR);
                            break;
                        case 9:
                            field9 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 10:
                            field10 = (zzau) SafeParcelReader.readParcelable(parcel, header, zzau.CREATOR);
                            break;
                        case 11:
                            field11 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            field12 = (zzau) SafeParcelReader.readParcelable(parcel, header, zzau.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Id 1 is never read, so the constructor starts at field2.
                return new zzac(field2, field3, userAttr, field5, field6, field7, field8, field9, field10, field11, field12);
            }
            // Only id 2 is kept, and every other id, 1 included, is skipped. Without id 2 the
            // result wraps a null Bundle.
            case 12: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 2) {
                        SafeParcelReader.skipField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.readBundle(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzas(bundle);
            }
            // Reads the ids writeZzau writes, 2 to 5. Id 3 is a nested zzas read through its
            // creator.
            case 13: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                long field5 = 0;
                String field2 = null;
                zzas field3 = null;
                String field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        field2 = SafeParcelReader.readString(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = (zzas) SafeParcelReader.readParcelable(parcel, header, zzas.CREATOR);
                    } else if (fieldId == 4) {
                        field4 = SafeParcelReader.readString(parcel, header);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipField(parcel, header);
                    } else {
                        field5 = SafeParcelReader.readLong(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzau(field2, field3, field4, field5);
            }
            // Reads what writeZzlk writes. Ids 4, 5 and 8 are boxed, and each stays null when
            // absent or when its field size is 0.
            case 14: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                long field3 = 0;
                Float field5 = null;
                String field6 = null;
                Long field4 = null;
                Double field8 = null;
                String field2 = null;
                String field7 = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 4: {
                            // A zero size marks an empty optional. Any other size is checked
                            // against 8, the width of a long, before readLong runs.
                            int size = SafeParcelReader.readFieldSize(parcel, header);
                            if (size == 0) {
                                field4 = null;
                            } else {
                                SafeParcelReader.checkFieldSize(parcel, size, 8);
                                field4 = Long.valueOf(parcel.readLong());
                            }
                            break;
                        }
                        case 5: {
                            // Same optional pattern, but a float is 4 bytes wide, so the size is
                            // checked against 4.
                            int size = SafeParcelReader.readFieldSize(parcel, header);
                            if (size == 0) {
                                field5 = null;
                            } else {
                                SafeParcelReader.checkFieldSize(parcel, size, 4);
                                field5 = Float.valueOf(parcel.readFloat());
                            }
                            break;
                        }
                        case 6:
                            field6 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            field7 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 8: {
                            // Same as id 4: a double is 8 bytes wide, so the size is checked
                            // against 8.
                            int size = SafeParcelReader.readFieldSize(parcel, header);
                            if (size == 0) {
                                field8 = null;
                            } else {
                                SafeParcelReader.checkFieldSize(parcel, size, 8);
                                field8 = Double.valueOf(parcel.readDouble());
                            }
                            break;
                        }
                        default:
                            SafeParcelReader.skipField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The boxed values pass straight through, so null means the field was absent or
                // empty in the parcel.
                return new zzlk(field1, field2, field3, field4, field5, field6, field7, field8);
            }
            // Any kind other than 0 to 14 lands here and builds the measurement zzq from 26
            // possible ids between 2 and 29.
            default: {
                int end = SafeParcelReader.readObjectEnd(parcel);
                // Ids 25 and 26 default to the empty string, not null, when absent.
                String field25 = "";
                Boolean field21 = null;
                String field26 = "";
                long field6 = 0;
                long field7 = 0;
                long field13 = 0;
                long field14 = 0;
                long field22 = 0;
                long field29 = 0;
                String field19 = null;
                // field9 and field16 default to true. Every other primitive boolean here starts
                // false.
                boolean field9 = true;
                boolean field10 = false;
                boolean field18 = false;
                boolean field16 = true;
                boolean field28 = false;
                int field15 = 0;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                // Integer.MIN_VALUE widened to long, so field11 stays -2147483648 when id 11 is
                // missing.
                long field11 = Integer.MIN_VALUE;
                String field12 = null;
                String field8 = null;
                // The String list stays null when id 23 is absent.
                ArrayList<String> field23 = null;
                String field24 = null;
                String field27 = null;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            field4 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            field6 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 7:
                            field7 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 8:
                            field8 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 9:
                            field9 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            field10 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            field11 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            field12 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 13:
                            field13 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 14:
                            field14 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 15:
                            field15 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 16:
                            field16 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 18:
                            field18 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 19:
                            field19 = SafeParcelReader.readString(parcel, header);
                            break;
                        // Id 20 and every unlisted id are skipped. Cases written after default
                        // still match, because a Java switch jumps by label, not by position.
                        case 20:
                        default:
                            SafeParcelReader.skipField(parcel, header);
                            break;
                        case 21: {
                            // Stored as a 4-byte int with nonzero meaning true. A size of 0 leaves
                            // the Boolean null, which is different from false.
                            int size = SafeParcelReader.readFieldSize(parcel, header);
                            if (size == 0) {
                                field21 = null;
                            } else {
                                SafeParcelReader.checkFieldSize(parcel, size, 4);
                                field21 = Boolean.valueOf(parcel.readInt() != 0);
                            }
                            break;
                        }
                        case 22:
                            field22 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 23: {
                            // Same skip-to-boundary pattern as kind 4's int arrays, here applied
                            // to a String list.
                            int size = SafeParcelReader.readFieldSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                field23 = null;
                            } else {
                                field23 = parcel.createStringArrayList();
                                // The cursor is set from the recorded start and size, not from how
                                // much createStringArrayList consumed.
                                parcel.setDataPosition(dataPosition + size);
                            }
                            break;
                        }
                        case 24:
                            field24 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 25:
                            field25 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 26:
                            field26 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 27:
                            field27 = SafeParcelReader.readString(parcel, header);
                            break;
                        case 28:
                            field28 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 29:
                            field29 = SafeParcelReader.readLong(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Fully qualified because the imported zzq is kind 9's type. Ids 1, 17 and 20 have
                // no matching argument.
                return new com.google.android.gms.measurement.internal.zzq(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27, field28, field29);
            }
        }
    }

    /**
     * Uses the same kind mapping as createFromParcel. A new kind has to be added to both switches,
     * or the arrays and objects will disagree.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new ParcelImpl[size];
            case 1:
                return new Scope[size];
            case 2:
                return new RootTelemetryConfiguration[size];
            case 3:
                return new zzj[size];
            case 4:
                return new ConnectionTelemetryConfiguration[size];
            case 5:
                return new GetServiceRequest[size];
            case 6:
                return new ConnectionResult[size];
            case 7:
                return new Feature[size];
            case 8:
                return new zzo[size];
            case 9:
                return new zzq[size];
            case 10:
                return new zzs[size];
            case 11:
                return new zzac[size];
            case 12:
                return new zzas[size];
            case 13:
                return new zzau[size];
            case 14:
                return new zzlk[size];
            default:
                // Fully qualified for the same reason as in createFromParcel: the imported zzq
                // belongs to kind 9.
                return new com.google.android.gms.measurement.internal.zzq[size];
        }
    }
}
