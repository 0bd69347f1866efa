/*
 * Stage of a ScalingLayout; PROGRESSING lasts while its width animates.
 */
package com.drabera.doudou.bimworks.widget.scalinglayout;

public enum State {
    COLLAPSED,
    PROGRESSING,
    EXPANDED
}
