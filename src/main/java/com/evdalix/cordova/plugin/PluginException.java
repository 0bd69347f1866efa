/*
 * An unchecked exception that carries a message and, optionally, its cause.
 */
package com.evdalix.cordova.plugin;

public class PluginException extends RuntimeException {

    public PluginException(String message) {
        super(message);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
