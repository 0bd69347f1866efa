/*
 * Process-wide holder, created on first getInstance, for one shared ServiceInvoker and a reinit
 * flag that ServiceInvoker sets back to false after a successful initialization.
 */
package com.evdalix.cordova.util;

public class ServiceInvokerFactory {

  private static ServiceInvokerFactory instance;
  private ServiceInvoker invoker;
  private boolean reinitRequired = false;

  public static ServiceInvokerFactory getInstance() {

    if (instance == null)
      instance = new ServiceInvokerFactory();
    return instance;
  }

  public ServiceInvoker getInvoker() {
    return invoker;
  }

  public void setInvoker(ServiceInvoker invoker) {
    this.invoker = invoker;
  }

  public boolean getReinitRequired() {
    return reinitRequired;
  }

  public void setReinitRequired(boolean reinitRequired) {
    this.reinitRequired = reinitRequired;
  }

}
