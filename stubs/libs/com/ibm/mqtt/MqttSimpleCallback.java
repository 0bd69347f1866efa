/*
 * Stand-in for IBM wmqtt's MqttSimpleCallback (no registry serves the library).
 */
package com.ibm.mqtt;

public interface MqttSimpleCallback {
    void connectionLost() throws Exception;

    void publishArrived(String topicName, byte[] payload, int qos, boolean retained) throws Exception;
}
