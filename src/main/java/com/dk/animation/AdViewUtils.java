/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.dk.animation;

public class AdViewUtils {
}
