/*
 * Serializable record of one file with its total size, a checked flag starting true, and two int
 * kinds defaulting to 1 and 16; setTypeFile returns the value it stores.
 */
package com.cynenix.imagecompressor.model;

import java.io.File;
import java.io.Serializable;

public final class DuplicateModel implements Serializable {
    public File file;
    public boolean isChecked = true;
    public long totalSize;
    public int type = 1;
    private int typeFile = 16;

    public final int getTypeFile() {
        return this.typeFile;
    }

    public final int setTypeFile(int typeFile) {
        this.typeFile = typeFile;
        return typeFile;
    }
}
