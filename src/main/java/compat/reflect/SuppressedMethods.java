/*
 * Resolves once, at class load, the public Throwable method named addSuppressed that takes exactly
 * one Throwable. It exposes that method as a static field, which stays null when no such method
 * exists.
 */
package compat.reflect;

import java.lang.reflect.Method;

import util.Checks;

public abstract class SuppressedMethods {
    public static final Method addSuppressedMethod;

    // Looks up Throwable.addSuppressed(Throwable) reflectively; null when it is not available.
    static {
        Method method;
        // getMethods returns public methods, inherited ones included, despite the variable name.
        Method[] declaredMethods = Throwable.class.getMethods();
        Checks.checkNotNull(declaredMethods);
        int length = declaredMethods.length;
        int i = 0;
        // The loop exits by break either on a match, with method holding it, or at the end of the
        // array.
        while (true) {
            // Reset on each pass so a parameter type from an earlier candidate can't carry over
            // into the next comparison.
            Object parameterType = null;
            if (i < length) {
                method = declaredMethods[i];
                if (Checks.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Checks.checkNotNullExpression("getParameterTypes(...)", parameterTypes);
                    // Any arity other than one leaves parameterType null, which never equals
                    // Throwable.class, so the scan moves on.
                    if (parameterTypes.length == 1) {
                        parameterType = parameterTypes[0];
                    }
                    if (Checks.areEqual(parameterType, Throwable.class)) {
                        break;
                    } else {
                        i++;
                    }
                } else {
                    i++;
                }
            } else {
                // Running past the last method without a match leaves the field null.
                method = null;
                break;
            }
        }
        addSuppressedMethod = method;
        int length2 = declaredMethods.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length2) {
                break;
            }
            if (Checks.areEqual(declaredMethods[i2].getName(), "getSuppressed")) {
                break;
            } else {
                i2++;
            }
        }
    }
}
