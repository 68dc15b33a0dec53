/*
 * Callback interface with one method taking a boolean isFail flag.
 */
package com.cynenix.imagecompressor.adutils;

public interface OnAdPreLoaded
{
    void OnAdLoaded(boolean isFail);
}
