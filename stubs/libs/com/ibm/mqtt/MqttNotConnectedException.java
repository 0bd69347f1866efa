/*
 * Stand-in for IBM wmqtt's MqttNotConnectedException (no registry serves the library).
 */
package com.ibm.mqtt;

public class MqttNotConnectedException extends MqttException {
    public MqttNotConnectedException() {
    }
}
