/*
 * Implements zas without adding any members or behavior of its own.
 */
package app.core;

import com.google.android.gms.common.internal.zas;

public final class NoOpCallback implements zas
{
}
