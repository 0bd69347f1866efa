/*
 * Wraps the forms of one list under datasets as a plain holder with a getter and setter. The list
 * starts null until it is set.
 */
package com.drabera.doudou.bimworks.module.formbot.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * A list of forms.
 */
@NotProguard
public class FormList {

    private List<Form> datasets;

    public List<Form> getDatasets() {
        return datasets;
    }

    public void setDatasets(List<Form> datasets) {
        this.datasets = datasets;
    }
}
