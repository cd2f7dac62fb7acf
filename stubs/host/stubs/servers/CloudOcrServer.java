// Stand-in for the cloud OCR service at https://cloud-google.lantero.com/ (client:
// com/zalrevex/lantero/services/CloudProcessingService through a Retrofit + Gson interface with two
// calls, getToken(TokenRequest) and recognize(OcrRequest)). It recognises the pen image for real:
// Debian's jbgtopbm85 decodes the JBIG85 (T.85) image, then Debian's tesseract reads it.
// All bodies are JSON (Content-Type application/json, UTF-8). Field names follow the fields that
// CloudProcessingService fills.
//
// POST /token
//   request   {"device":{"phoneUuid":"<string>","deviceMac":"<string>"}}   (values may be empty)
//   200       {"success":true,"errorCode":0,"errorMessage":"","token":"<new token>"}
//   400       {"success":false,"errorCode":2,"errorMessage":"...","token":""}  no "device" object
//
// POST /recognize
//   request   {"params":{"image":"<Base64 of the pen's JBIG85 bytes>","base64Encoded":true,
//              "languageCode":225,"token":"<token>","leftHanded":false,"verticalLanguage":false,
//              "debug":false,"apiVersion":1,"clientVersion":1,"pressure":0,"deviceId":"...",
//              "deviceModel":"Air","testMode":false}}
//             (a body with these fields at top level, without "params", is read the same way)
//   answer    {"success":bool,"errorCode":int,"errorMessage":"...","tokenExpired":bool,
//              "text":"...","slowBad":bool,"jerkyBad":bool,"textoutBad":bool,
//              "ocrLanguage":"eng","imageWidth":int,"imageHeight":int}
//   200 success=true,  errorCode 0: text = what tesseract read (may be "", lines joined by "\n").
//   200 success=false, errorCode 4, tokenExpired=true: token empty, never issued, or issued before
//       StubServers.stop(); the client then calls /token and retries once.
//       (200, not 401: the client reads the body only for a successful HTTP status.)
//   200 success=false, errorCode 5: "image" is not a JBIG85 image.
//   400 success=false, errorCode 2: no "image", bad Base64, base64Encoded=false, a languageCode
//       that is not a number or a flag that is not a boolean.
//   The token is checked first, so a refused token gives errorCode 4 whatever else is wrong.
//   500 success=false, errorCode 7: tesseract failed.
//   ocrLanguage, imageWidth and imageHeight (the decoded bitmap) come with success=true only.
//
// Either path: a body that is not a JSON object -> 400, another path -> 404, another method than
// POST -> 405, each with {"success":false,"errorCode":2,"errorMessage":"..."}.
//
// How the answer is computed: leftHanded=true turns the image 180 degrees first (a left-handed
// scan runs right to left with the pen turned round). languageCode picks the tesseract language
// from the table below when that traineddata is installed (else eng; the answer's ocrLanguage says
// which); verticalLanguage=true uses <lang>_vert if installed and page mode 5, else mode 6.
// Quality flags, from the decoded bitmap: textoutBad = ink in the top or bottom row in at least 2%
// of the inked columns (text cut by the window); jerkyBad = the ink's mean height, taken in windows
// as wide as the image is high, varies by more than 35% of the height (line wobbles); slowBad = ink
// runs along the rows are on average more than 1.5 times as long as runs down the columns (in
// plain text they are shorter; letters stretched along the scan about 2.5 times or more pass 1.5).
package stubs.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class CloudOcrServer implements HttpHandler {
    static final String[] HOSTS = {"cloud-google.lantero.com"};

    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static volatile List<String> installed;

    /** App language id -> tesseract language (ISO 639-2/3), for the ids this stub knows. */
    private static final Map<Integer, String> LANGUAGES = Map.ofEntries(
            Map.entry(220, "eng"), Map.entry(225, "eng"), Map.entry(221, "chi_tra"), Map.entry(222, "chi_sim"),
            Map.entry(223, "dan"), Map.entry(224, "nld"), Map.entry(226, "fin"), Map.entry(227, "fra"),
            Map.entry(228, "deu"), Map.entry(229, "ell"), Map.entry(230, "heb"), Map.entry(231, "ita"),
            Map.entry(232, "kor"), Map.entry(233, "lav"), Map.entry(234, "nor"), Map.entry(235, "pol"),
            Map.entry(236, "por"), Map.entry(237, "por"), Map.entry(238, "ron"), Map.entry(239, "rus"),
            Map.entry(240, "spa"), Map.entry(241, "swe"), Map.entry(242, "tur"), Map.entry(243, "ukr"),
            Map.entry(252, "ces"), Map.entry(253, "hun"), Map.entry(278, "jpn"), Map.entry(351, "ara"),
            Map.entry(364, "chi_tra"), Map.entry(365, "chi_sim"), Map.entry(366, "jpn"), Map.entry(367, "kor"),
            Map.entry(378, "hin"));

    static void expireTokens() {
        tokens.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/token") && !path.equals("/recognize")) {
            StubServers.sendJson(exchange, 404, status(false, 2, "unknown path " + path));
            return;
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            StubServers.sendJson(exchange, 405, status(false, 2, "POST only"));
            return;
        }
        JsonObject request;
        try {
            request = JsonParser.parseString(StubServers.body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            StubServers.sendJson(exchange, 400, status(false, 2, "body is not a JSON object"));
            return;
        }
        if (path.equals("/token")) token(exchange, request); else recognize(exchange, request);
    }

    private void token(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject reply;
        if (!request.has("device") || !request.get("device").isJsonObject()) {
            reply = status(false, 2, "\"device\" object required");
            reply.addProperty("token", "");
            StubServers.sendJson(exchange, 400, reply);
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        reply = status(true, 0, "");
        reply.addProperty("token", token);
        StubServers.sendJson(exchange, 200, reply);
    }

    private void recognize(HttpExchange exchange, JsonObject request) throws IOException {
        JsonObject p = request.has("params") && request.get("params").isJsonObject() ? request.getAsJsonObject("params") : request;
        String token = p.has("token") && !p.get("token").isJsonNull() ? p.get("token").getAsString() : "";
        if (token.isEmpty() || !tokens.contains(token)) {
            JsonObject reply = answer(false, 4, token.isEmpty() ? "token missing" : "token expired");
            reply.addProperty("tokenExpired", true);
            StubServers.sendJson(exchange, 200, reply);
            return;
        }
        byte[] jbig;
        int languageCode;
        boolean leftHanded, vertical;
        try {
            if (!bool(p, "base64Encoded", true)) throw new IllegalArgumentException();
            jbig = Base64.getMimeDecoder().decode(p.get("image").getAsString());
            if (jbig.length == 0) throw new IllegalArgumentException();
            languageCode = p.has("languageCode") ? p.get("languageCode").getAsInt() : 220;
            leftHanded = bool(p, "leftHanded", false);
            vertical = bool(p, "verticalLanguage", false);
        } catch (RuntimeException e) {
            StubServers.sendJson(exchange, 400, answer(false, 2, "\"image\" must hold the Base64 of a JBIG85 image,"
                    + " \"languageCode\" a number, the flags booleans"));
            return;
        }
        Bitmap image;
        try {
            image = Bitmap.fromPbm(StubServers.run(jbig, "jbgtopbm85", "-x", "1000000"));
        } catch (IOException | RuntimeException e) {
            StubServers.sendJson(exchange, 200, answer(false, 5, "image is not a JBIG85 image: " + e.getMessage()));
            return;
        }
        if (leftHanded) image = image.turned();
        String lang = LANGUAGES.getOrDefault(languageCode, "eng");
        if (vertical && installed().contains(lang + "_vert")) lang = lang + "_vert";
        if (!installed().contains(lang)) lang = "eng";
        String text;
        try {
            byte[] out = StubServers.run(image.toPbm(), "tesseract", "stdin", "stdout", "-l", lang,
                    "--psm", vertical ? "5" : "6", "--dpi", "300");
            text = new String(out, StandardCharsets.UTF_8).replace("\f", "").strip();
        } catch (IOException e) {
            StubServers.sendJson(exchange, 500, answer(false, 7, "tesseract failed: " + e.getMessage()));
            return;
        }
        JsonObject reply = answer(true, 0, "");
        reply.addProperty("text", text);
        reply.addProperty("slowBad", image.stretched());
        reply.addProperty("jerkyBad", image.wavy());
        reply.addProperty("textoutBad", image.cutAtEdge());
        reply.addProperty("ocrLanguage", lang);
        reply.addProperty("imageWidth", image.width);
        reply.addProperty("imageHeight", image.height);
        StubServers.sendJson(exchange, 200, reply);
    }

    private static JsonObject status(boolean success, int errorCode, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("success", success);
        a.addProperty("errorCode", errorCode);
        a.addProperty("errorMessage", message);
        return a;
    }

    /** The /recognize answer shape, with text "" and every flag false. */
    private static JsonObject answer(boolean success, int errorCode, String message) {
        JsonObject a = status(success, errorCode, message);
        a.addProperty("tokenExpired", false);
        a.addProperty("text", "");
        a.addProperty("slowBad", false);
        a.addProperty("jerkyBad", false);
        a.addProperty("textoutBad", false);
        return a;
    }

    private static boolean bool(JsonObject o, String name, boolean otherwise) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? otherwise : e.getAsBoolean();
    }

    private static List<String> installed() throws IOException {
        if (installed == null) {
            String list = new String(StubServers.run(new byte[0], "tesseract", "--list-langs"), StandardCharsets.UTF_8);
            List<String> names = new ArrayList<>(Arrays.asList(list.split("\\s+")));
            installed = Collections.unmodifiableList(names);
        }
        return installed;
    }

    /** A 1-bit image, 1 = ink, rows packed MSB first as in PBM P4. */
    static final class Bitmap {
        final int width, height, rowBytes;
        final byte[] bits;

        Bitmap(int width, int height) {
            this.width = width;
            this.height = height;
            this.rowBytes = (width + 7) / 8;
            this.bits = new byte[rowBytes * height];
        }

        static Bitmap fromPbm(byte[] pbm) {
            int[] pos = {0};
            if (!token(pbm, pos).equals("P4")) throw new IllegalArgumentException("not a PBM");
            int w = Integer.parseInt(token(pbm, pos)), h = Integer.parseInt(token(pbm, pos));
            Bitmap b = new Bitmap(w, h);
            int start = pos[0] + 1;
            if (w <= 0 || h <= 0 || pbm.length < start + b.bits.length) throw new IllegalArgumentException("short PBM");
            System.arraycopy(pbm, start, b.bits, 0, b.bits.length);
            return b;
        }

        private static String token(byte[] d, int[] pos) {
            while (true) {
                while (pos[0] < d.length && Character.isWhitespace(d[pos[0]])) pos[0]++;
                if (pos[0] < d.length && d[pos[0]] == '#') {
                    while (pos[0] < d.length && d[pos[0]] != '\n') pos[0]++;
                } else break;
            }
            int s = pos[0];
            while (pos[0] < d.length && !Character.isWhitespace(d[pos[0]])) pos[0]++;
            return new String(d, s, pos[0] - s, StandardCharsets.US_ASCII);
        }

        byte[] toPbm() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(("P4\n" + width + " " + height + "\n").getBytes(StandardCharsets.US_ASCII));
            out.writeBytes(bits);
            return out.toByteArray();
        }

        boolean ink(int x, int y) {
            return (bits[y * rowBytes + x / 8] >> (7 - x % 8) & 1) != 0;
        }

        Bitmap turned() {
            Bitmap t = new Bitmap(width, height);
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++)
                    if (ink(x, y)) {
                        int tx = width - 1 - x, ty = height - 1 - y;
                        t.bits[ty * rowBytes + tx / 8] |= (byte) (0x80 >> (tx % 8));
                    }
            return t;
        }

        /** Ink in the top or bottom row in at least 2% of the columns that hold ink. */
        boolean cutAtEdge() {
            int touching = 0, inked = 0;
            for (int x = 0; x < width; x++) {
                if (ink(x, 0) || ink(x, height - 1)) touching++;
                for (int y = 0; y < height; y++) {
                    if (ink(x, y)) {
                        inked++;
                        break;
                    }
                }
            }
            return inked > 0 && touching >= 0.02 * inked;
        }

        /** The ink's mean height, in windows as wide as the image is high, varies by over 35%. */
        boolean wavy() {
            double min = Double.MAX_VALUE, max = -1;
            for (int from = 0; from < width; from += height) {
                long sum = 0, count = 0;
                for (int x = from; x < Math.min(width, from + height); x++)
                    for (int y = 0; y < height; y++)
                        if (ink(x, y)) {
                            sum += y;
                            count++;
                        }
                if (count < height) continue;
                double mean = (double) sum / count;
                min = Math.min(min, mean);
                max = Math.max(max, mean);
            }
            return max >= 0 && max - min > 0.35 * height;
        }

        /** Horizontal ink runs are on average over 1.5 times as long as vertical ones. */
        boolean stretched() {
            return runs(true) > 1.5 * runs(false);
        }

        private double runs(boolean across) {
            long total = 0, count = 0;
            int lines = across ? height : width, length = across ? width : height;
            for (int i = 0; i < lines; i++) {
                int run = 0;
                for (int j = 0; j <= length; j++) {
                    if (j < length && (across ? ink(j, i) : ink(i, j))) {
                        run++;
                    } else if (run > 0) {
                        total += run;
                        count++;
                        run = 0;
                    }
                }
            }
            return count == 0 ? 0 : (double) total / count;
        }
    }
}
