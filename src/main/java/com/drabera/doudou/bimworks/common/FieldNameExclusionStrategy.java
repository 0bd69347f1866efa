/*
 * Gson exclusion strategy that skips every field named fieldName, in any class; when fieldName is
 * null, no field is skipped.
 */
package com.drabera.doudou.bimworks.common;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

class FieldNameExclusionStrategy implements ExclusionStrategy {
  String fieldName;

  @Override public boolean shouldSkipField(FieldAttributes f) {
    if (f.getName().equals(fieldName)) {
      return true;
    } else {
      return false;
    }
  }

  @Override public boolean shouldSkipClass(Class<?> clazz) {
    return false;
  }
}
