/*
 * Interface that extends BaseListener and declares no members of its own.
 */
package app.core;

public interface TaskListener extends BaseListener {

}
