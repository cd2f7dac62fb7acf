// Stand-in for the OCR engine chooser at https://chooseengine.example/Prod/GetEngine (clients:
// app/ocr/EngineFetcher + EngineFetchTask; the older ChooseOCREngine(Task) calls the same path on
// ocr-engine.example).
//
//   GET /Prod/GetEngine?languageId=<int>&platform=Android      (header Accept-Charset: UTF-8)
//   200, text/plain, body exactly "MITAVIK" or "GCP" (no newline): the clients compare it exactly.
//
// Rule of this stand-in: a language written in the Latin script -> MITAVIK (the on-device engine
// copes with it), any other id -> GCP (cloud). The set below is this stub's own list of the app's
// language ids for Latin-script languages.
// A missing or non-numeric languageId -> 400; StubServers.setFailing(ENGINE, true) -> 500. On
// both the app stores NONE. Any path other than /Prod/GetEngine -> 404, any method but GET -> 405.
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Set;

final class EngineChooserServer implements HttpHandler {
    static final String[] HOSTS = {"chooseengine.example", "ocr-engine.example"};

    private static final Set<Integer> LATIN_SCRIPT = Set.of(
            220, 223, 224, 225, 226, 227, 228, 231, 233, 234, 235, 236, 237, 238, 240, 241, 242,
            250, 251, 252, 253, 254, 255, 257, 258, 262, 263, 264, 265, 266, 267, 268, 269, 270,
            271, 272, 274, 275, 276, 277, 279, 280, 281, 282, 284, 285, 288, 289, 291, 299, 309,
            311, 312, 314, 316, 330, 331, 340, 341, 342, 345, 346, 347, 349, 350, 356, 361, 373,
            374, 375, 376);

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/Prod/GetEngine")) {
            StubServers.sendText(exchange, 404, "unknown path");
            return;
        }
        if (!exchange.getRequestMethod().equals("GET")) {
            StubServers.sendText(exchange, 405, "GET only");
            return;
        }
        int languageId;
        try {
            languageId = Integer.parseInt(StubServers.query(exchange).get("languageId").trim());
        } catch (RuntimeException e) {
            StubServers.sendText(exchange, 400, "languageId must be an integer");
            return;
        }
        StubServers.sendText(exchange, 200, LATIN_SCRIPT.contains(languageId) ? "MITAVIK" : "GCP");
    }
}
