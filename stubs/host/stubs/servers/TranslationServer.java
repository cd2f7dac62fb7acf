// Stand-in for the translation service at https://api.example/test/translate (client:
// app/ocr2/TranslationClient, used by services/TranslateService; the older utils/GoogleTranslate
// calls the same path on translate-api.example). It translates for real with Debian's apertium.
//
//   GET /test/translate?ocr_text=<text>&ocr_lang=<tag>&trans_lang=<tag>   (tags as "en", "es", "zh-CN")
//   200 {"data":{"translations":[{"translatedText":"...","detectedSourceLanguage":"<ocr_lang>"}]}}
//   400 {"error":{"code":400,"message":"..."}}  missing parameter, or a pair apertium does not serve
//
// The pair is served when `apertium -l` lists the mode <src>-<dst>, where src/dst are the ISO 639-3
// codes of the tags (en -> eng, es -> spa); for a target tag with a region, e.g. en-US, the mode
// <src>-<dst>_US is preferred when it exists. With the Debian data installed here that is
// en <-> es. Equal source and target languages return the text unchanged. Unknown words are passed
// through unmarked (apertium -u). Non-ASCII characters are sent as JSON \\u escapes.
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TranslationServer implements HttpHandler {
    static final String[] HOSTS = {"api.example", "translate-api.example"};

    private volatile List<String> modes;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/test/translate")) {
            error(exchange, 404, "unknown path");
            return;
        }
        Map<String, String> q = StubServers.query(exchange);
        String text = q.get("ocr_text"), from = q.get("ocr_lang"), to = q.get("trans_lang");
        if (text == null || from == null || to == null) {
            error(exchange, 400, "ocr_text, ocr_lang and trans_lang are required");
            return;
        }
        String src = iso3(from), dst = iso3(to);
        String translated;
        if (!src.isEmpty() && src.equals(dst)) {
            translated = text;
        } else {
            String mode = mode(src, dst, Locale.forLanguageTag(to).getCountry());
            if (mode == null) {
                error(exchange, 400, "Translation from '" + from + "' to '" + to + "' is not supported");
                return;
            }
            byte[] out = StubServers.run(text.getBytes(StandardCharsets.UTF_8), "apertium", "-u", mode);
            translated = new String(out, StandardCharsets.UTF_8).replaceAll("\\s+$", "");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("translatedText", translated);
        entry.addProperty("detectedSourceLanguage", from);
        JsonArray translations = new JsonArray();
        translations.add(entry);
        JsonObject data = new JsonObject();
        data.add("translations", translations);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        StubServers.sendJson(exchange, 200, answer);
    }

    /** ISO 639-3 code of a tag, or "" when Java does not know it ("null", "xx"). */
    private static String iso3(String tag) {
        try {
            return Locale.forLanguageTag(tag.trim()).getISO3Language();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private String mode(String src, String dst, String region) throws IOException {
        if (src.isEmpty() || dst.isEmpty()) return null;
        if (modes == null) {
            String listed = new String(StubServers.run(new byte[0], "apertium", "-l"), StandardCharsets.UTF_8);
            modes = Arrays.asList(listed.trim().split("\\s+"));
        }
        String mode = src + "-" + dst;
        if (!region.isEmpty() && modes.contains(mode + "_" + region)) return mode + "_" + region;
        return modes.contains(mode) ? mode : null;
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        StubServers.sendJson(exchange, status, answer);
    }
}
