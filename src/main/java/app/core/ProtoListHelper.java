/*
 * Manages list-typed fields inside message objects by reading and writing them at raw field
 * offsets through UnsafeAccess. getMutableList makes sure the field holds a list that can be
 * appended to. Empty, unmodifiable and zzmy lists are replaced by fresh lists sized for the
 * expected extra elements, and each replacement is stored back in the field. mergeListsAt uses
 * getMutableList to append another message's list. makeImmutableListAt replaces the field's list
 * with zzkm.zzd(), calls d() on it, or wraps it with Collections.unmodifiableList.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzkc;
import com.google.android.gms.internal.measurement.zzkj;
import com.google.android.gms.internal.measurement.zzkm;
import com.google.android.gms.internal.measurement.zzkn;
import com.google.android.gms.internal.measurement.zzmy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ProtoListHelper extends ProtoListBase {
    /**
     * Runtime class of an unmodifiable wrapper around a random-access list. Only that class and
     * its subclasses match the isAssignableFrom checks below.
     */
    public static final Class unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

    public ProtoListHelper(zzkn ignored) {
        this();
    }

    private ProtoListHelper() {
        super(null);
    }

    @Override
    public final List mutableListAt(Object proto, long fieldOffset) {
        // Reserves room for 10 extra elements when a new list has to be made.
        return getMutableList(proto, fieldOffset, 10);
    }

    @Override
    public final void mergeListsAt(Object proto, Object other, long fieldOffset) {
        // Example: with 2 elements here and 3 in other, the 3 are appended and the field keeps
        // this list of 5. With this list empty, the field is set to other's list object itself,
        // replacing the fresh list that getMutableList just stored. With other empty, this list is
        // kept.
        List list2 = getList(other, fieldOffset);
        // The capacity hint is other's size, so a newly made list has room for all of other's
        // elements.
        List list1 = getMutableList(proto, fieldOffset, (list2).size());
        int size1 = list1.size();
        int size2 = list2.size();
        if ((size1 > 0) && (size2 > 0)) {
            list1.addAll(list2);
        }
        if (size1 > 0) {
            list2 = list1;
        }
        UnsafeAccess.putObject(proto, fieldOffset, (Object) list2);
    }

    @Override
    public final void makeImmutableListAt(Object proto, long fieldOffset) {
        List list = (List)UnsafeAccess.getObject(proto, fieldOffset);
        List immutableList;
        // A zzkm list supplies its replacement through zzd(), and that replacement is stored in
        // the field.
        if ((list instanceof zzkm)) {
            immutableList = ((zzkm) list).zzd();
        } else {
            // Already wrapped, so the field is left as it is.
            if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
                return;
            }

            // A list that is both NonBoxingCollection and zzkc stays in the field, and d() is
            // called on it only when zzc() is true. Any other list is wrapped and the wrapper is
            // stored.
            if (!(list instanceof NonBoxingCollection) || !(list instanceof zzkc)) {
                immutableList = Collections.unmodifiableList(list);
            } else {
                zzkc lazyProtoList = (zzkc)list;
                if (lazyProtoList.zzc()) {
                    lazyProtoList.d();
                }
                return;
            }
        }

        UnsafeAccess.putObject(proto, fieldOffset, immutableList);
    }

    /**
     * extraCapacity is only a sizing hint for newly made lists; it goes unused when the current
     * list is returned as it is.
     */
    public static List getMutableList(Object proto, long fieldOffset, int extraCapacity) {
        List list2;
        List list1 = getList(proto, fieldOffset);
        // An empty list is replaced outright rather than copied. By the old list's type, the new
        // one is a zzkj, the zzkc's own b(extraCapacity) result, or an ArrayList.
        if (list1.isEmpty()) {
            if ((list1 instanceof zzkm)) {
                list2 = new zzkj(extraCapacity);
            } else {
                if ((list1 instanceof NonBoxingCollection) && (list1 instanceof zzkc)) {
                    zzkc lazyProtoList = (zzkc)list1;
                    list2 = lazyProtoList.b(extraCapacity);
                } else {
                    list2 = new ArrayList(extraCapacity);
                }
            }

            UnsafeAccess.putObject(proto, fieldOffset, (Object) list2);
            return list2;
        }

        int size1;
        // An unmodifiable wrapper cannot take additions, so its elements are copied into a new
        // ArrayList. For example, 4 elements with a hint of 10 give a capacity of 14.
        if ((unmodifiableListClass.isAssignableFrom(list1.getClass()))) {
            size1 = list1.size();
            list2 = new ArrayList(size1 + extraCapacity);
            list2.addAll(list1);
            UnsafeAccess.putObject(proto, fieldOffset, (Object) list2);
            return list2;
        }

        // A zzmy list is copied into a new zzkj with the same size-plus-hint capacity.
        if ((list1 instanceof zzmy)) {
            List lazyList = (zzmy)list1;
            List copy = (List)new zzkj(lazyList.size() + extraCapacity);
            ((zzkj)copy).addAll((Collection)lazyList);
            UnsafeAccess.putObject(proto, fieldOffset, (Object) copy);
            return copy;
        }

        // A list that is not both NonBoxingCollection and zzkc is returned unchanged, and the
        // field is not touched.
        if (!(list1 instanceof NonBoxingCollection)) {
            return list1;
        }

        if (!(list1 instanceof zzkc)) {
            return list1;
        }

        zzkc lazyProtoList1 = (zzkc)list1;
        // When zzc() is true the list is returned as it is. Otherwise b() makes a list with room
        // for size plus the hint, and that list replaces the old one in the field.
        if (lazyProtoList1.zzc()) {
            return list1;
        }

        list2 = lazyProtoList1.b(list1.size() + extraCapacity);
        UnsafeAccess.putObject(proto, fieldOffset, (Object) list2);
        return list2;
    }

    public static List getList(Object proto, long fieldOffset) {
        // The cast needs the field to hold a List. Callers call isEmpty or size on the result, so
        // a null field throws there.
        return (List)UnsafeAccess.getObject(proto, fieldOffset);
    }
}
