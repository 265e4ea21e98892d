// Stand-in for the Optimizely SDK's live variable (com.optimizely.Variable.LiveVariable): not
// served here.
package com.optimizely.Variable;

/**
 * A variable whose value an experiment gives.
 */
public final class LiveVariable<T> {

    private final T value;

    public LiveVariable(T value) {
        this.value = value;
    }

    /**
     * Returns the variable's value.
     */
    public T get() {
        return value;
    }
}
