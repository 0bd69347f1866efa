/*
 * Wraps a single Colleague under the employee property, with a getter and setter and no other
 * state.
 */
package com.drabera.doudou.bimworks.module.colleagues.data;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class ColleagueSingleData {

    private Colleague employee;

    public Colleague getEmployee() {
        return employee;
    }

    public void setEmployee(Colleague employee) {
        this.employee = employee;
    }
}
