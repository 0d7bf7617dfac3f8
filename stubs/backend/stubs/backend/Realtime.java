/*
 * Stand-in for the realtime service (Pusher's websocket protocol, version 7): a websocket server on this
 * machine (127.0.0.1, a free port) that lets the app's realtime client (pusher-java-client) connect and
 * subscribe, and pushes the events a test gives it to the channel's subscribers. Private channels are
 * authorized by the backend stand-in (pusher/auth); the signature is not checked here.
 */
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class Realtime implements AutoCloseable {

    private final Map<String, Set<WebSocket>> channels = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Server server = new Server();

    public static Realtime start() {
        Realtime realtime = new Realtime();
        realtime.server.setReuseAddr(true);
        realtime.server.start();
        try {
            realtime.started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return realtime;
    }

    /** Points the app's realtime client here (its key and host settings). */
    public Realtime pointAppHere() {
        System.setProperty("planner.pusher.key", "stand-in");
        System.setProperty("planner.pusher.host", "127.0.0.1:" + server.getPort());
        return this;
    }

    /** Whether some connection has subscribed to [channel]. */
    public boolean subscribed(String channel) {
        return !channels.getOrDefault(channel, Set.of()).isEmpty();
    }

    /** Sends [event] with its [data] (JSON text) to the subscribers of [channel]. */
    public void push(String channel, String event, String data) {
        channels.getOrDefault(channel, Set.of()).forEach(socket -> socket.send(event(event, channel, data)));
    }

    @Override
    public void close() throws InterruptedException {
        server.stop(1000);
        System.clearProperty("planner.pusher.key");
        System.clearProperty("planner.pusher.host");
    }

    private final class Server extends WebSocketServer {

        Server() {
            super(new InetSocketAddress("127.0.0.1", 0));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            socket.send(event("pusher:connection_established", null, "{\"socket_id\":\"1." + socket.hashCode() + "\",\"activity_timeout\":120}"));
        }

        @Override
        public void onMessage(WebSocket socket, String message) {
            JsonObject received = JsonParser.parseString(message).getAsJsonObject();
            String event = received.get("event").getAsString();
            JsonObject data = received.has("data") && received.get("data").isJsonObject() ? received.getAsJsonObject("data") : new JsonObject();
            if ("pusher:ping".equals(event)) {
                socket.send(event("pusher:pong", null, "{}"));
            } else if ("pusher:subscribe".equals(event)) {
                String channel = data.get("channel").getAsString();
                channels.computeIfAbsent(channel, name -> ConcurrentHashMap.newKeySet()).add(socket);
                socket.send(event("pusher_internal:subscription_succeeded", channel, "{}"));
            } else if ("pusher:unsubscribe".equals(event)) {
                channels.getOrDefault(data.get("channel").getAsString(), Set.of()).remove(socket);
            }
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            channels.values().forEach(sockets -> sockets.remove(socket));
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
        }
    }

    private static String event(String event, String channel, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        if (channel != null) {
            message.addProperty("channel", channel);
        }
        message.addProperty("data", data);
        return message.toString();
    }
}
