/*
 * Pairs an Android Message with a handler so it can be sent, then returns itself to a pool kept by
 * MessageHandler. Each send clears both fields and recycles the object, so setMessage must come
 * before every send and the object must not be used afterward.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.internal.ads.zzev;
import com.google.android.gms.internal.ads.zzfs;

public final class PooledMessage implements zzev {
    public Message message;
    public MessageHandler handler;

    public final PooledMessage setMessage(Message message, MessageHandler handler) {
        this.message = message;
        this.handler = handler;
        return this;
    }

    public final boolean sendAtFrontOfQueue(Handler target) {
        Message message = this.message;
        // getClass() throws NullPointerException when no message has been set.
        message.getClass();
        boolean sent = target.sendMessageAtFrontOfQueue(message);
        // Recycled whether or not the send succeeded.
        recycle();
        return sent;
    }

    @Override // com.google.android.gms.internal.ads.zzev
    public final void c() {
        Message message = this.message;
        // Fails fast with NullPointerException if setMessage was not called first.
        message.getClass();
        message.sendToTarget();
        recycle();
    }

    public final void recycle() {
        this.message = null;
        this.handler = null;
        MessageHandler.recycle(this);
    }

    private PooledMessage() {
    }

    public PooledMessage(zzfs unused) {
    }
}
