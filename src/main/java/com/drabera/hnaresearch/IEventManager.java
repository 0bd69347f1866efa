/*
 * Contract with a single kickOut callback, supplied to CommonProvider through injection.
 */
package com.drabera.hnaresearch;

public interface IEventManager {
    void kickOut();
}
