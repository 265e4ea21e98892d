/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenlazo.databoost.util.placeholder;

public final class Placeholder {
}
