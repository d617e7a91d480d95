/*
 * Gives a coroutine context element a fixed key and routes get, plus, fold and minusKey to the
 * Kotlin interface's DefaultImpls, so subclasses only add their own data.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class AbstractContextElement implements CoroutineContext.Element {
    public final CoroutineContext.Key key;

    public AbstractContextElement(CoroutineContext.Key key) {
        NullChecks.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        // DefaultImpls.get returns this element when the key equals getKey(), otherwise null.
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }

    @Override
    public CoroutineContext.Key getKey() {
        return this.key;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        // Yields the empty context when the key matches this element's key, otherwise this element
        // unchanged.
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }
}
