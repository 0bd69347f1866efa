/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.drabera.doudou.bimworks.module.workbench.webService;

public class DoubanWebServiceAccess {
}
