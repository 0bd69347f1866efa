/*
 * Holds process-wide network session values (base URL, token, user id, session id, app version,
 * app name) and a free-form parameter map in one lazily created instance. The string fields start
 * as "", so unset values read as empty strings rather than null.
 */
package com.evdalix.cordova.util;

import java.util.HashMap;

public class EKNetWorkConstant {

  private static EKNetWorkConstant instance;
  private String baseUrl = "";
  private String token = "";
  private String userId = "";
  private String sessionId = "";
  private String appVersion = "";
  private boolean debugEnabled = false;
  private String appName = "";
  /**
   * Putting a name again replaces its value; getParam returns null both for absent names and for
   * stored nulls.
   */
  private HashMap<String, Object> params = new HashMap<>();

  /**
   * Creates the instance on the first call; every later call returns that same object.
   */
  public static EKNetWorkConstant getInstance() {
    if (instance == null) {
      instance = new EKNetWorkConstant();
    }
    return instance;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }


  public void putParam(String name, Object param) {
    params.put(name, param);
  }

  public Object getParam(String name) {
    return params.get(name);
  }

  public void removeParam(String name) {
    params.remove(name);
  }

  public void clearParams() {
    params.clear();
  }

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

}
