/*
 * The setting that points the app at the stand-in server (stubs/server): the system property "backend.url",
 * for instance http://localhost:8080. Set, every backend address that the code names
 * (https://app.example/api/v3/ ...) is sent to that server, with the address's host and port as its first
 * path segment (http://localhost:8080/app.example/api/v3/). Unset, the code's own addresses stay.
 */
package standin;

public final class Backend {
    public static final String PROPERTY = "backend.url";

    private Backend() {
    }

    public static String url(String address) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || address == null) {
            return address;
        }
        int scheme = address.indexOf("://");
        if (scheme < 0 || address.startsWith(base)) {
            return address;
        }
        String rest = address.substring(scheme + 3);
        return (base.endsWith("/") ? base : base + "/") + rest;
    }
}
