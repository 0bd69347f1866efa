/*
 * Stand-in for IBM wmqtt's MqttPersistenceException (no registry serves the library).
 */
package com.ibm.mqtt;

public class MqttPersistenceException extends MqttException {
    public MqttPersistenceException(String message) {
        super(message);
    }
}
