/*
 * Stand-in for IBM wmqtt's MqttPersistence (no registry serves the library): where a client would keep its
 * in-flight messages. The stand-in broker delivers at once, so it keeps none.
 */
package com.ibm.mqtt;

public interface MqttPersistence {
}
