/*
 * Declares an empty public class that has no fields or methods.
 */
package com.lorvirel.mp3api;

public class SimpleLame {
}
