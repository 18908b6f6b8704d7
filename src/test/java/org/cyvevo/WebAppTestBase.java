/*
 * Starts one embedded Jetty server for each test class, serving src/main/webapp at /geometry, and
 * gives subclasses HTTP helpers for it. startServer must run before any helper, since get and post
 * build their URLs from base. Each client() has its own cookie store, so a session set up through
 * one client is never seen by another.
 */
package org.cyvevo;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Hosts the application as the start does (src/main/webapp with its web.xml at /geometry) and
 * speaks HTTP to it; every client keeps its own session.
 */
public abstract class WebAppTestBase {

    static Server server;
    static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real number is only known once the server
        // has started.
        server = new Server(0);
        server.setHandler(new WebAppContext("src/main/webapp", "/geometry"));
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    protected static HttpClient client() {
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    }

    protected static HttpResponse<byte[]> get(HttpClient client, String path) throws Exception {
        return client.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    protected static String getText(HttpClient client, String path) throws Exception {
        // ISO-8859-1 turns each byte into exactly one char, so any body decodes without error
        // whatever its real encoding.
        return new String(get(client, path).body(), StandardCharsets.ISO_8859_1);
    }

    /** Posts the form fields given as name, value, name, value... */
    protected static HttpResponse<String> post(HttpClient client, String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // Fields come in name/value pairs, so ("a","x y","b","1") becomes a=x+y&b=1; an odd count
        // runs past the end of the array.
        for (int i = 0; i < fields.length; i += 2)
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        return client.send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** A client logged in as a newly registered user. */
    protected static HttpClient newUser(String name, String school) throws Exception {
        HttpClient client = client();
        // Both posts go through the same client, so the session cookie set at login stays in its
        // CookieManager.
        post(client, "/geometry/newuser", "newusername", name, "newschool", school);
        post(client, "/geometry/Login", "username", name, "school", school);
        return client;
    }
}
