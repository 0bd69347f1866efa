/*
 * Plain bean filled through its setters. ColleagueNewPickActivity.showParentData builds its
 * breadcrumbs from organizations and caches parent under the node id of the last organisation in
 * that list, so that entry has to be the organisation that parent describes.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;

import java.util.List;

/**
 * The user's own organisation: its path from the top (organizations) and its content (parent).
 */
@NotProguard
public class CoAndOrAndParentData {

    private List<Organization> organizations;
    private ColleagueAndOrganizationData parent;

    public List<Organization> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(List<Organization> organizations) {
        this.organizations = organizations;
    }

    public ColleagueAndOrganizationData getParent() {
        return parent;
    }

    public void setParent(ColleagueAndOrganizationData parent) {
        this.parent = parent;
    }
}
