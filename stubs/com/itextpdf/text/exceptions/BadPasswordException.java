// Stand-in for iText's BadPasswordException (iText is AGPL and not used here): thrown by the
// PdfReader stand-in when OpenPDF refuses the password.
package com.itextpdf.text.exceptions;

import java.io.IOException;

public class BadPasswordException extends IOException {
    public BadPasswordException(String message) {
        super(message);
    }
}
