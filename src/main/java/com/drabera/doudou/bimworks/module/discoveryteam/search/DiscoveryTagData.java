/*
 * Wraps the tag list offered for team search. It is null until set and is returned as the same
 * reference.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.search;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.team.data.Tag;

import java.util.List;

/**
 * Tags to search teams by.
 */
@NotProguard
public class DiscoveryTagData {

    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
