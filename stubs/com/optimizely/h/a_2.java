// Stand-in for the Optimizely SDK's live variable (LiveVariable, kept under the name the code
// calls): not served here.
package com.optimizely.h;

/**
 * A variable whose value an experiment gives.
 */
public final class a_2<T> {

    private final T value;

    public a_2(T value) {
        this.value = value;
    }

    /**
     * Returns the variable's value.
     */
    public T a() {
        return value;
    }
}
