/*
 * Declares a task that can be executed and that reports a count.
 */
package app.core;

public interface SizedTask {
    void execute();

    int getCount();
}
