/*
 * Single-method callback that delivers one int value to its implementer.
 */
package app.util;

public interface IntCallback {
    void onResult(int extra);
}
