/*
 * Holder of the slider image url strings; the list is null until setSliders is called.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * Image urls of the team value pages.
 */
@NotProguard
public class TeamSliderData {

    private List<String> sliders;

    public List<String> getSliders() {
        return sliders;
    }

    public void setSliders(List<String> sliders) {
        this.sliders = sliders;
    }
}
