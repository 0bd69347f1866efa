/*
 * Holds a public content string that no constructor sets, so it starts as null.
 */
package com.drabera.doudou.bimworks.event;

public class HelpMessageEvent {

  public String content;

  public String getContent() {
    return content;
  }
}
