/*
 * Callback that turns one value into another result.
 */
package app.callback;

public interface Mapper {
    Object map(Object obj);
}
