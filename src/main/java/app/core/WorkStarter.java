/*
 * Declares one operation that starts work for a UUID and returns a ListenableFuture.
 */
package app.core;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public interface WorkStarter {
    ListenableFuture startWork(Context context, UUID uuid, androidx.work.b inputData);
}
