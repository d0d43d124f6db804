/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"). The real server cannot
 * be had, so this plain in-memory HTTP server answers the app's calls for tests and the start
 * runner, in the same JVM. Only the JDK's HttpServer and Gson are used.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The server: binds 127.0.0.1 on a free port, loads the seed, and answers every "/openapi/<path>"
 * call with {"code","msg","body"} JSON (HTTP 200). Endpoints that need a logged-in courier answer
 * code 6 for a missing or unknown session. Files named in the seed ("/files/…") are served as
 * small placeholders. Calls are handled one at a time.
 */
public final class StubBackend {
    private static final String API_PREFIX = "/openapi/";
    private static final String FILES_PREFIX = "/files/";
    /** A 1×1 PNG, served for every image path. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static volatile StubBackend current;

    private BackendState state;
    private Routes routes;
    /** Calls answered per endpoint, and failures that tests ask for, since the last reset. */
    private final java.util.Map<String, Integer> calls = new java.util.HashMap<>();
    private final java.util.Map<String, Reply> failNext = new java.util.HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer server;
    private String url;
    /** Requests being answered, and the clock time when the last one ended (for quiet()). */
    private final java.util.concurrent.atomic.AtomicInteger open = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastEnd;

    private StubBackend() {
        load();
    }

    private void load() {
        state = BackendState.fromSeed();
        if (url != null) state.baseUrl = url;
        routes = new Routes();
        new AuthHandlers(state).addTo(routes);
        new MineHandlers(state).addTo(routes);
        new DeliveryHandlers(state).addTo(routes);
        new ParcelHandlers(state).addTo(routes);
        new WalletHandlers(state).addTo(routes);
        new ReservationHandlers(state).addTo(routes);
        new StationHandlers(state).addTo(routes);
        new CustomerHandlers(state).addTo(routes);
        new BatchHandlers(state).addTo(routes);
        calls.clear();
        failNext.clear();
    }

    /** Starts a fresh server with the seed data; it becomes current(). */
    public static StubBackend start() {
        StubBackend backend = new StubBackend();
        try {
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub backend cannot bind 127.0.0.1", e);
        }
        backend.url = "http://127.0.0.1:" + backend.server.getAddress().getPort();
        backend.state.baseUrl = backend.url;
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        current = backend;
        return backend;
    }

    /** The last server started, or null. */
    public static StubBackend current() {
        return current;
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    // ---- test hooks ----

    /** Back to the seed data, as a fresh server would be. */
    public synchronized void reset() {
        load();
    }

    /** True when no request is open and none ended in the last quietMillis. */
    public boolean quiet(long quietMillis) {
        return open.get() == 0 && System.currentTimeMillis() - lastEnd >= quietMillis;
    }

    /** How many calls the endpoint answered since the last reset. */
    public synchronized int calls(String endpoint) {
        return calls.getOrDefault(endpoint, 0);
    }

    /** The next call of the endpoint fails with this code and message. */
    public synchronized void failNext(String endpoint, int code, String msg) {
        failNext.put(endpoint, Reply.fail(code, msg));
    }

    /** The last verify code sent to the phone (any type), or null. */
    public String lastSmsCode(String phone) {
        synchronized (this) {
            return state.lastSmsCode.get(phone);
        }
    }

    /** Offers an update: checkUpgrade answers it to any app whose version code is lower. */
    public void setLatestVersion(int versionCode, String versionName, String desc) {
        synchronized (this) {
            state.upgrade.versionCode = versionCode;
            state.upgrade.versionName = versionName;
            state.upgrade.desc = desc;
        }
    }

    /** Opens a session for a seed courier, as a login would; returns the session id. */
    public synchronized String login(String phone) {
        return state.openSession(user(phone));
    }

    /** The courier's express company id. */
    public synchronized int expressId(String phone) {
        return user(phone).expressId;
    }

    /** Sets a courier's balance (consumeAccount), in fen. */
    public void setBalance(String phone, int fen) {
        synchronized (this) {
            user(phone).consumeAccount = fen;
        }
    }

    /** Marks a courier as real-name verified or not. */
    public void setVerified(String phone, boolean verified) {
        synchronized (this) {
            user(phone).verified = verified ? 1 : 0;
        }
    }

    /**
     * WeChat Pay reports the recharge order paid (the stand-in bills nothing, so only a test says
     * so): its amount reaches the courier's balance and rechargeResult answers paid.
     */
    public void markRechargePaid(int rechargeId) {
        synchronized (this) {
            BackendState.Recharge r = state.wallet().recharges.get(rechargeId);
            if (r == null) {
                throw new IllegalArgumentException("no recharge order " + rechargeId);
            }
            state.markRechargePaid(r);
        }
    }

    /** The cabinet's doors stay shut from now on, as with a lock fault: no opened cell is ever reported. */
    public void jamDoors(String cabinetCode) {
        synchronized (this) {
            state.jammedCabinets.add(cabinetCode);
        }
    }

    /**
     * The courier shuts the door of an opened cell of a close-feedback cabinet (the door's label,
     * e.g. "A1"): the cabinet reports it once to feedback/getDeliveryCell.
     */
    public void closeDoor(String cabinetCode, String door) {
        synchronized (this) {
            BackendState.Cabinet c = state.cabinet(cabinetCode);
            if (c == null) {
                throw new IllegalArgumentException("no cabinet " + cabinetCode);
            }
            BackendState.Cell cell = BackendState.cellByDesc(c, door);
            if (!state.batchCells.containsKey(cell)) {
                throw new IllegalStateException("door " + door + " of " + cabinetCode + " is not open");
            }
            if (!state.closedDoors.contains(cell)) {
                state.closedDoors.add(cell);
            }
        }
    }

    private BackendState.User user(String phone) {
        BackendState.User u = state.userByPhone(phone);
        if (u == null) {
            throw new IllegalArgumentException("no courier with phone " + phone);
        }
        return u;
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        open.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(FILES_PREFIX)) {
                serveFile(exchange, path.substring(FILES_PREFIX.length()));
                return;
            }
            Reply reply;
            if (path.startsWith(API_PREFIX)) {
                String endpoint = path.substring(API_PREFIX.length()).replaceAll("^/|/$", "");
                StubRequest request = StubRequest.parse(exchange, endpoint);
                synchronized (this) {
                    calls.merge(request.path, 1, Integer::sum);
                    Reply failure = failNext.remove(request.path);
                    reply = failure != null ? failure : dispatch(request);
                }
            } else {
                reply = Reply.fail(Reply.UNKNOWN_PATH, "未知接口 " + path);
            }
            byte[] json = gson.toJson(reply.toJson()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, json);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, ("stub backend error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
            lastEnd = System.currentTimeMillis();
            open.decrementAndGet();
        }
    }

    private Reply dispatch(StubRequest request) {
        Routes.Route route = routes.find(request.path);
        if (route == null) {
            System.err.println("StubBackend: unknown endpoint " + request.path);
            return Reply.fail(Reply.UNKNOWN_PATH, "未知接口 " + request.path);
        }
        if (route.needsLogin) {
            request.user = state.userBySession(request.sessionId());
            if (request.user == null) {
                return Reply.fail(Reply.SESSION_INVALID, "登录已失效，请重新登录");
            }
        }
        return route.endpoint.handle(request);
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            send(exchange, 200, PLACEHOLDER_PNG);
        } else if (lower.endsWith(".html")) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            send(exchange, 200, ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (lower.endsWith(".apk")) {
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            send(exchange, 200, ("placeholder package " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
