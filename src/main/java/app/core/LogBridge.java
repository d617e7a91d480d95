/*
 * Forwards a log call to measurementService.zzj(), choosing one of its zzgd channels from the
 * level and two flags, then calling the channel method that matches the argument count.
 */
package app.core;

import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.internal.measurement.zzv;
import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzgy;

import java.util.List;

public final class LogBridge implements zzv {

    public final zzgy measurementService;

    public LogBridge(zzgy measurementService) {
        this.measurementService = measurementService;
    }

    @Override
    public final void a(zzs level, String message, List args, boolean analyticsDirty, boolean cloudDirty) {

        zzgd zzgd;
        // DEBUG and VERBOSE each map to one channel, and any level other than ERROR or WARN falls
        // through to G().
        switch (level) {

            case DEBUG:
                zzgd = measurementService.zzj().C();
                break;

            case ERROR:
                // analyticsDirty wins over cloudDirty: for ERROR, a true analyticsDirty gives F(),
                // false with cloudDirty false gives E(), and false with cloudDirty true gives D();
                // WARN follows the same pattern with K, J and I.
                if (analyticsDirty) {
                    zzgd = measurementService.zzj().F();
                } else if (!cloudDirty) {
                    zzgd = measurementService.zzj().E();
                } else {
                    zzgd = measurementService.zzj().D();
                }
                break;

            case WARN:
                if (analyticsDirty) {
                    zzgd = measurementService.zzj().K();
                } else if (!cloudDirty) {
                    zzgd = measurementService.zzj().J();
                } else {
                    zzgd = measurementService.zzj().I();
                }
                break;

            case VERBOSE:
                zzgd = measurementService.zzj().H();
                break;

            default:
                zzgd = measurementService.zzj().G();
                break;
        }

        int size = args.size();

        // One to three arguments are passed positionally; with none or more than three, only the
        // message is sent and the arguments are dropped.
        switch (size) {

            case 1:
                zzgd.b(message, args.get(0));
                break;

            case 2:
                zzgd.c(message, args.get(0), args.get(1));
                break;

            case 3:
                zzgd.d(message, args.get(0), args.get(1), args.get(2));
                break;

            default:
                zzgd.a(message);
                break;
        }
    }
}
