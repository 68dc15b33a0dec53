/* Stand-in for the Google User Messaging Platform (consent) SDK: only the members the project calls. No consent is required here: the update succeeds with NOT_REQUIRED and no form is available. */
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
