/*
 * Mutable bean for one level of the organisation tree. The colleague picker caches it per node id
 * and lists organizations first, then a separator row when both lists are non-empty, then
 * employees. Its showLevel calls size() on both lists, so it expects both to be non-null.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;

import java.util.List;

/**
 * The sub-organisations and the employees of one organisation.
 */
@NotProguard
public class ColleagueAndOrganizationData {

    private List<Organization> organizations;
    private List<Colleague> employees;

    public List<Organization> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(List<Organization> organizations) {
        this.organizations = organizations;
    }

    public List<Colleague> getEmployees() {
        return employees;
    }

    public void setEmployees(List<Colleague> employees) {
        this.employees = employees;
    }
}
