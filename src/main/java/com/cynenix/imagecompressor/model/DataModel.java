/*
 * Serializable group of duplicate entries: a public title plus a list of DuplicateModel items,
 * which is null until set and returned by reference.
 */
package com.cynenix.imagecompressor.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class DataModel implements Serializable {
    private ArrayList<DuplicateModel> listDuplicate;
    public String titleGroup;

    public final ArrayList<DuplicateModel> getListDuplicate() {
        return this.listDuplicate;
    }

    public final void setListDuplicate(ArrayList<DuplicateModel> arrayList) {
        this.listDuplicate = arrayList;
    }
}
