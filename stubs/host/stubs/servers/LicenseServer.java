// Stand-in for the licence server at https://license.vendor.example/LicenseWeb/ (URLs in
// com/lantero/license/client/ActivationApi, posted through WebRequestHandler.sendRequest: POST,
// Content-Type application/json). It never grants a licence.
//
//   POST /LicenseWeb/ActivateLicense     any JSON object
//   POST /LicenseWeb/DeactivateLicense   any JSON object
//   200 {"valid":false,"resultCode":<code>,"message":"...","licenseNumber":"","signature":""}
//       code -2 (TOO_MANY_LICENSES) for an activation that names a serial (the first non-empty of
//       "deviceId", "serialNumber", "scannerId", "licenseNumber"); -12 (INVALID_SERIAL_NUMBER) for
//       one that names none, and for every deactivation (nothing was ever activated).
//   400 the same shape with code -12 when the body is not a JSON object.
// Refusals are HTTP 200 on purpose: WebRequestHandler turns any HTTP error into -10 (network).
// Other paths -> 404, other methods -> 405.
package stubs.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

final class LicenseServer implements HttpHandler {
    static final String[] HOSTS = {"license.vendor.example"};

    private static final int TOO_MANY_LICENSES = -2, INVALID_SERIAL_NUMBER = -12;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean activate = path.equals("/LicenseWeb/ActivateLicense");
        if (!activate && !path.equals("/LicenseWeb/DeactivateLicense")) {
            StubServers.sendJson(exchange, 404, refusal(INVALID_SERIAL_NUMBER, "unknown path " + path));
            return;
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            StubServers.sendJson(exchange, 405, refusal(INVALID_SERIAL_NUMBER, "POST only"));
            return;
        }
        JsonObject request;
        try {
            request = JsonParser.parseString(StubServers.body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            StubServers.sendJson(exchange, 400, refusal(INVALID_SERIAL_NUMBER, "body is not a JSON object"));
            return;
        }
        String serial = serial(request);
        if (!activate) {
            StubServers.sendJson(exchange, 200, refusal(INVALID_SERIAL_NUMBER, "no active licence to deactivate"));
        } else if (serial.isEmpty()) {
            StubServers.sendJson(exchange, 200, refusal(INVALID_SERIAL_NUMBER, "no serial number in the request"));
        } else {
            StubServers.sendJson(exchange, 200, refusal(TOO_MANY_LICENSES, "too many activations for " + serial));
        }
    }

    private static String serial(JsonObject request) {
        for (String name : new String[]{"deviceId", "serialNumber", "scannerId", "licenseNumber"}) {
            JsonElement e = request.get(name);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isBlank()) return e.getAsString().trim();
        }
        return "";
    }

    private static JsonObject refusal(int code, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("valid", false);
        a.addProperty("resultCode", code);
        a.addProperty("message", message);
        a.addProperty("licenseNumber", "");
        a.addProperty("signature", "");
        return a;
    }
}
