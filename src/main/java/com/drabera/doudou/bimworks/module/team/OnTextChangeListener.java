/*
 * No-argument callback fired after a watched field's text changes.
 */
package com.drabera.doudou.bimworks.module.team;

public interface OnTextChangeListener {
    void onTextChange();
}
