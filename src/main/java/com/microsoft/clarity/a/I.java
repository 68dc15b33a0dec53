/*
 * Defines one shared SemanticsKey named "ClarityMask", built from H.a.
 */
package com.microsoft.clarity.a;

import semantics.SemanticsKey;

public abstract class I {
    public static final SemanticsKey a = new SemanticsKey("ClarityMask", H.a);
}
