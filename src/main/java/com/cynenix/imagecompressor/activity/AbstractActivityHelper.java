/*
 * Declares an abstract class that has no members and adds no behavior.
 */
package com.cynenix.imagecompressor.activity;

public abstract class AbstractActivityHelper {
}
