/*
 * Holds one page of directory employees along with a Meta record of paging numbers. The employee
 * list and the Meta object come through setters, while Meta itself offers getters only.
 */
package com.drabera.doudou.bimworks.module.colleagues.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * One page of employees.
 */
@NotProguard
public class CoData {

    private List<Colleague> employees;
    private Meta meta;

    public List<Colleague> getEmployees() {
        return employees;
    }

    public void setEmployees(List<Colleague> employees) {
        this.employees = employees;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Paging numbers for this page. The fields are package-private with no setters in this type,
     * so within it they are only read.
     */
    @NotProguard
    public static class Meta {
        int max;
        int page;
        int total;

        public int getMax() {
            return max;
        }

        public int getPage() {
            return page;
        }

        public int getTotal() {
            return total;
        }
    }
}
