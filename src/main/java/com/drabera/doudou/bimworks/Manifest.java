/*
 * Declares an empty nested permission class holding no permission constants.
 */
package com.drabera.doudou.bimworks;

public final class Manifest {
  public static final class permission {
  }
}
