/*
 * Stand-in for the app's backend (the courier server behind "/openapi/"): the endpoint table.
 */
package backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps an endpoint path such as "capp/auth/login" (without "/openapi/") to its handler, and says
 * whether the endpoint needs a logged-in courier.
 */
final class Routes {

    interface Endpoint {
        Reply handle(StubRequest request);
    }

    static final class Route {
        final boolean needsLogin;
        final Endpoint endpoint;

        Route(boolean needsLogin, Endpoint endpoint) {
            this.needsLogin = needsLogin;
            this.endpoint = endpoint;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    void add(String path, boolean needsLogin, Endpoint endpoint) {
        routes.put(path, new Route(needsLogin, endpoint));
    }

    Route find(String path) {
        return routes.get(path);
    }
}
