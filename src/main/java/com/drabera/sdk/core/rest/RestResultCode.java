/*
 * Lists the result codes carried in a parsed response body, of which parseResponse accepts only
 * SUCCESS.
 */
package com.drabera.sdk.core.rest;

public enum RestResultCode {
  SUCCESS,
  APP_ERROR,
  VALIDATION_ERROR
}
