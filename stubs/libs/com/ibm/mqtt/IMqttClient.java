/*
 * Stand-in for IBM wmqtt's IMqttClient (no registry serves the library).
 */
package com.ibm.mqtt;

public interface IMqttClient {
    void connect(String clientId, boolean cleanStart, short keepAlive) throws MqttException;

    void disconnect() throws MqttPersistenceException;

    boolean isConnected();

    int subscribe(String[] topics, int[] qos) throws MqttNotConnectedException, MqttException;

    int publish(String topic, byte[] message, int qos, boolean retained)
            throws MqttNotConnectedException, MqttPersistenceException, MqttException;

    void registerSimpleHandler(MqttSimpleCallback callback);
}
