/*
 * Holds the list of sub-organisations of an organisation, each an Organization from the tree data.
 */
package com.drabera.doudou.bimworks.module.colleagues.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;

import java.util.List;

/**
 * Sub-organisations of an organisation.
 */
@NotProguard
public class OrData {

    private List<Organization> organizations;

    public List<Organization> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(List<Organization> organizations) {
        this.organizations = organizations;
    }
}
