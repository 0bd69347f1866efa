/*
 * Empty base class for presenters; it adds no state or behavior.
 */
package com.drabera.doudou.bimworks.base;

public class BasePresenter {
}
