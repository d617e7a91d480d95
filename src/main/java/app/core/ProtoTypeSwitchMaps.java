/*
 * Lookup tables that map enum constants to small case numbers, indexed by ordinal.
 * FIELD_TYPE_SWITCH covers zznm, numbered 1 to 18, and JAVA_TYPE_SWITCH covers zznr, numbered 1 to
 * 9. The numbers follow the order of the assignments below, not the enum's declaration order, so
 * code reading these tables depends on this exact numbering.
 */
package app.core;

import com.google.android.gms.internal.drive.zznm;
import com.google.android.gms.internal.drive.zznr;

public abstract class ProtoTypeSwitchMaps
{
    /**
     * Sized to the enum's current constant count so that any ordinal is a valid index. Slots never
     * assigned keep the default 0, which matches no numbered case.
     */
    public static final int[] FIELD_TYPE_SWITCH = new int[zznm.values().length];
    public static final int[] JAVA_TYPE_SWITCH;

    static {
        try {
            // Each assignment has its own try block. If a constant is missing from the enum at
            // runtime, NoSuchFieldError skips only that slot, leaves it 0, and initialisation goes
            // on.
            FIELD_TYPE_SWITCH[zznm.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[zznm.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Assigned inside the static block, after every FIELD_TYPE_SWITCH entry, and sized from
        // zznr's constant count.
        JAVA_TYPE_SWITCH = new int[zznr.values().length];
        try {
            JAVA_TYPE_SWITCH[zznr.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[zznr.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[zznr.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[zznr.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[zznr.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[zznr.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[zznr.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[zznr.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[zznr.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
