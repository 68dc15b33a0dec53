// Stand-in for iText's PdfReader (iText is AGPL and not used here): only the members the app calls.
// It hands on to OpenPDF's reader (com.github.librepdf:openpdf), which parses the file and checks
// the password; a refused password comes back as BadPasswordException.
package com.itextpdf.text.pdf;

import com.itextpdf.text.exceptions.BadPasswordException;

import java.io.IOException;

public class PdfReader {
    private final int fileLength;

    public PdfReader(String filename, byte[] password) throws IOException {
        com.lowagie.text.pdf.PdfReader reader;
        try {
            reader = new com.lowagie.text.pdf.PdfReader(filename, password);
        } catch (com.lowagie.text.exceptions.BadPasswordException e) {
            throw new BadPasswordException(e.getMessage());
        }
        fileLength = reader.getFileLength();
        reader.close();
    }

    public int getFileLength() {
        return fileLength;
    }
}
