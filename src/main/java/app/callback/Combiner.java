/*
 * Callback that merges two values into one result.
 */
package app.callback;

public interface Combiner {
    Object combine(Object obj, Object obj2);
}
