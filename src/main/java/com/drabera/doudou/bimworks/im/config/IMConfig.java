/*
 * Builds the server-address XML string, holding a host and port for each of the Connector, LVS and
 * FileServer entries. The nested classes have no members.
 */
package com.drabera.doudou.bimworks.im.config;

import java.util.Locale;

public class IMConfig {
    public static class Module {
    }

    public static class MessageID {
    }

    public static String getServerConfigXml() {
        // The arguments fill the %s and %d placeholders in order: Connector, then LVS, then
        // FileServer, each as a host followed by its port.
        return String.format(Locale.getDefault(),
                "<?xml type=\"1.0\" encoding=\"UTF-8\"?>\n" +
                        "<ServerAddr type=\"2\">" +
                        "<Connector><server><host>%s</host><port>%d</port></server></Connector>" +
                        "<LVS><server><host>%s</host><port>%d</port></server></LVS>" +
                        "<FileServer><server><host>%s</host><port>%d</port></server></FileServer>" +
                        "</ServerAddr>",
                "im-server.example", 8085,
                "im-server.example", 8888,
                "im-server.example", 8090
                );
    }

    public static class Bot {
    }

    public static class QrCodeUrl{

    }
}
