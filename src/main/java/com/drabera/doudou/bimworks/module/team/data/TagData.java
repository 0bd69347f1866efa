/*
 * Holder of the offered Tag list; the list is null until setTags is called and is returned as the
 * same reference.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * All tags offered for teams.
 */
@NotProguard
public class TagData {

    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
