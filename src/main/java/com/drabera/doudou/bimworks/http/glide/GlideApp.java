/*
 * Holds no members, and its private constructor keeps other classes from creating it.
 */
package com.drabera.doudou.bimworks.http.glide;

@SuppressWarnings({"deprecation","unused"})
public final class GlideApp {
  private GlideApp() { }
}
