/*
 * Declares nothing but a private constructor, so other classes cannot create instances.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

public class ForwardManager {

    private ForwardManager() {
    }
}
