// Stand-in for the server that FliperActivityMain.isInternetWorking() asks: every https request of
// a run goes to a plain HTTP server on this machine's loopback, which answers 200 while a run has it
// up, leaves it unanswered while it stalls, and refuses while it is down. Nothing calls the
// outside host.
package com.telritro.halloween5.english.host;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class ConnectivityServer {

    /** The loopback port of the server while it is up; a system property, as the route is JVM-wide. */
    private static final String PORT = "connectivity.server.port";

    private static HttpServer server;

    private ConnectivityServer() {
    }

    /** Routes https requests to the loopback server; the JVM takes this once, later calls keep it. */
    static void route() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "localhost", Integer.getInteger(PORT, 0), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadyRouted) {
            // An earlier run in this JVM set the route, which reads the port anew on each request.
        }
    }

    public static void up() throws IOException {
        start(exchange -> {
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
    }

    /** A slow network: each request waits, unanswered, until down() closes its connection. */
    public static void stall() throws IOException {
        start(exchange -> {
        });
    }

    private static void start(HttpHandler handler) throws IOException {
        down();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        System.setProperty(PORT, Integer.toString(server.getAddress().getPort()));
    }

    public static void down() {
        System.clearProperty(PORT);
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
