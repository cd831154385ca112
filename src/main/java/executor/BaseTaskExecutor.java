/*
 * Declares an empty abstract base class with no fields or methods.
 */
package executor;

public abstract class BaseTaskExecutor {
}
