/* Stand-in for the Google User Messaging Platform (consent) SDK: only the members the project calls. No consent is required here: the update succeeds with NOT_REQUIRED and no form is available. */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
