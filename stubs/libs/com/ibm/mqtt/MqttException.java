/*
 * Stand-in for IBM wmqtt's MqttException (no registry serves the library).
 */
package com.ibm.mqtt;

public class MqttException extends Exception {
    public MqttException() {
    }

    public MqttException(String message) {
        super(message);
    }
}
