/*
 * Interface that declares nothing of its own and inherits only the members of BaseListener.
 */
package app.core;

public interface AdCallbacks extends BaseListener {

}
