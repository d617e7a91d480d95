/*
 * Wraps another KeyListener so that key-down events are first offered to an EmojiKeyHandler, which
 * calls EmojiCompat.handleOnKeyDown. Only unconsumed key-downs reach the wrapped listener, while
 * key-up, other key events, the input type and meta-state clearing are forwarded unchanged.
 */
package app.core;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiKeyListener implements KeyListener {

    public final KeyListener mDelegate;
    public final EmojiKeyHandler emojiHandler;

    public EmojiKeyListener(KeyListener delegate) {
        this(delegate, new EmojiKeyHandler());
    }

    public EmojiKeyListener(KeyListener delegate, EmojiKeyHandler emojiHandler) {
        mDelegate = delegate;
        this.emojiHandler = emojiHandler;
    }

    @Override
    public int getInputType() {
        return mDelegate.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        // A true result consumes the event, so the wrapped listener never sees that key-down.
        if (emojiHandler.handleKey(content, keyCode, event)) {
            return true;
        }
        return mDelegate.onKeyDown(view, content, keyCode, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
        return mDelegate.onKeyUp(view, content, keyCode, event);
    }

    @Override
    public boolean onKeyOther(View view, Editable content, KeyEvent event) {
        return mDelegate.onKeyOther(view, content, event);
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
        mDelegate.clearMetaKeyState(view, content, states);
    }

    /**
     * Kept as its own class so the second constructor can supply a different handler.
     */
    public static class EmojiKeyHandler {

        public boolean handleKey(Editable content, int keyCode, KeyEvent event) {
            return EmojiCompat.handleOnKeyDown(content, keyCode, event);
        }
    }
}
