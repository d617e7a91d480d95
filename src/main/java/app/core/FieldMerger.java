/*
 * Merges and finalizes list-valued fields of two objects, reading and writing the field at a raw
 * offset through UnsafeUtil.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzdk;
import com.google.android.gms.internal.play_billing.zzdv;

/**
 * Helper for merging protobuf list fields.
 */
public final class FieldMerger extends FieldSchema
{

    public FieldMerger(zzdv marker)
    {
        super(null);
    }

    private FieldMerger()
    {
        super(null);
    }

    @Override
    public final void makeImmutable(Object obj, long l)
    {
        ((zzdk)UnsafeUtil.getObject(obj, l)).d();
    }

    @Override
    public final void mergeFields(Object obj, Object obj1, long l)
    {
        zzdk target = (zzdk)UnsafeUtil.getObject(obj, l);
        zzdk source = (zzdk)UnsafeUtil.getObject(obj1, l);
        int i = target.size();
        int j = source.size();
        zzdk merged;
        // The list returned by zzd, sized for both counts, is used only when zzc() is false;
        // otherwise the source items go straight into the target list.
        if(i > 0 && j > 0)
        {
            merged = target;
            if(!target.zzc())
                merged = target.zzd(i + j);
            merged.addAll(source);
        } else
        {
            merged = target;
        }
        // Sizes 2 and 3 store the merged list, sizes 2 and 0 keep the target, and sizes 0 and 3
        // store the source list object itself.
        if(i > 0)
            source = merged;
        UnsafeUtil.putObject(obj, l, source);
    }


}
