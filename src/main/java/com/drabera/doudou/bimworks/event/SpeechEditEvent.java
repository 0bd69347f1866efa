/*
 * Carries one text string from its constructor; nothing marks it @NonNull.
 */
package com.drabera.doudou.bimworks.event;

public class SpeechEditEvent {
    public String text;

    public SpeechEditEvent(String text) {
        this.text = text;
    }
}
