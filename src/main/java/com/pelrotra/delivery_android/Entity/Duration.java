/*
 * Serializable wrapper around an integer list; the setter stores the given list reference and the
 * getter hands back that same reference, uncopied.
 */
package com.pelrotra.delivery_android.Entity;

import java.io.Serializable;
import java.util.List;

public class Duration implements Serializable {
    private List<Integer> listDuration;

    public List<Integer> getListDuration() {
        return listDuration;
    }

    public void setListDuration(List<Integer> listDuration) {
        this.listDuration = listDuration;
    }
}
