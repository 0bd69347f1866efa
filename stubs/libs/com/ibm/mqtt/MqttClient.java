/*
 * Stand-in for IBM wmqtt's MqttClient (no registry serves the library) with a stand-in broker inside this process:
 * clients made with the same connection string ("tcp://host@port") share one broker, which hands each published
 * message at once to every connected client subscribed to its topic, and keeps the last retained message of a
 * topic for later subscribers. Topic wildcards are not matched.
 */
package com.ibm.mqtt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MqttClient implements IMqttClient {
    private static final Map<String, List<MqttClient>> BROKERS = new HashMap<>();
    private static final Map<String, byte[]> RETAINED = new HashMap<>();

    private final String connection;
    private final Set<String> topics = new HashSet<>();
    /**
     * This stub never calls connectionLost on this callback, unlike the real client, which calls
     * it when its connection to the broker is lost.
     */
    private MqttSimpleCallback callback;
    private boolean connected;
    private int messageId;

    private MqttClient(String connection) {
        this.connection = connection;
    }

    public static IMqttClient createMqttClient(String connection, MqttPersistence persistence) throws MqttException {
        if (connection == null || !connection.startsWith("tcp://") || connection.startsWith("tcp://@")) {
            throw new MqttException("No broker address in " + connection);
        }
        return new MqttClient(connection);
    }

    @Override
    public synchronized void connect(String clientId, boolean cleanStart, short keepAlive) {
        if (!connected) {
            connected = true;
            synchronized (BROKERS) {
                List<MqttClient> clients = BROKERS.get(connection);
                if (clients == null) {
                    clients = new CopyOnWriteArrayList<>();
                    BROKERS.put(connection, clients);
                }
                clients.add(this);
            }
        }
    }

    @Override
    public synchronized void disconnect() {
        connected = false;
        topics.clear();
        synchronized (BROKERS) {
            List<MqttClient> clients = BROKERS.get(connection);
            if (clients != null) {
                clients.remove(this);
            }
        }
    }

    @Override
    public synchronized boolean isConnected() {
        return connected;
    }

    @Override
    public int subscribe(String[] topicNames, int[] qos) throws MqttException {
        synchronized (this) {
            if (!connected) {
                throw new MqttNotConnectedException();
            }
            for (String topic : topicNames) {
                topics.add(topic);
            }
        }
        for (String topic : topicNames) {
            byte[] retained;
            synchronized (BROKERS) {
                retained = RETAINED.get(connection + " " + topic);
            }
            if (retained != null) {
                deliver(topic, retained, true);
            }
        }
        return nextId();
    }

    @Override
    public int publish(String topic, byte[] message, int qos, boolean retained) throws MqttException {
        if (topic == null || message == null) {
            throw new IllegalArgumentException("topic and message are required");
        }
        if (!isConnected()) {
            throw new MqttNotConnectedException();
        }
        List<MqttClient> clients;
        synchronized (BROKERS) {
            if (retained) {
                RETAINED.put(connection + " " + topic, message.clone());
            }
            clients = BROKERS.get(connection);
        }
        for (MqttClient client : clients) {
            if (client.isSubscribed(topic)) {
                client.deliver(topic, message.clone(), false);
            }
        }
        return nextId();
    }

    @Override
    public synchronized void registerSimpleHandler(MqttSimpleCallback callback) {
        this.callback = callback;
    }

    private synchronized boolean isSubscribed(String topic) {
        return connected && topics.contains(topic);
    }

    private synchronized int nextId() {
        return ++messageId;
    }

    private void deliver(String topic, byte[] message, boolean retained) {
        MqttSimpleCallback target;
        synchronized (this) {
            target = callback;
        }
        if (target != null) {
            try {
                target.publishArrived(topic, message, 0, retained);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
