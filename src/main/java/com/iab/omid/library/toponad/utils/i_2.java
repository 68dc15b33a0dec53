/*
 * Instance methods that forward their arguments unchanged to the static methods l and b of b3.i_2.
 */
package com.iab.omid.library.toponad.utils;

import android.webkit.WebView;

import java.util.Set;

public class i_2 {
    public void a(WebView webView, String str) {
        b3.i_2.l(webView, str);
    }

    public void a(WebView webView, String str, Set<String> set, b3.i_2.a_2 listener) {
        b3.i_2.b(webView, str, set, listener);
    }
}
