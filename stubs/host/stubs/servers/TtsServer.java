// Stand-in for the text-to-speech service: https://tts.example/v3/... (clients: tts/LanguageFetcher,
// tts/SpeechDownloader) and the older host pair tts2.example (languages) and
// tts2.speechservice.example (synthesis) (clients: utils/tts/lantero_server_tts/GetLanguagesTask,
// SpeakTask). Every host serves both paths. Voices and audio come from Debian's espeak-ng and lame.
//
//   GET /v3/languagesV3
//   200 {"languages":["af","am",...,"en-GB","en-US",...]}
//       every language code that `espeak-ng --voices` lists (a voice's own and its "other
//       languages"), cut to language[-REGION], shortest first: the clients take the first entry
//       that contains their tag, so an exact code must come before a longer one containing it.
//
//   GET /v3/synthesizeV3?token=<t>&voice=male|female&language=<tag>&speed=<1..5>&text=<text>
//   200 text/plain: the MP3 (espeak-ng --stdout | lame) in Base64, MIME style (76-char lines),
//       as the clients decode it with android.util.Base64 DEFAULT.
//       language: the espeak voice whose code is the tag (any case); else one whose code starts
//       with "<tag>-"; else the tag without its last subtag, and so on (es-ES -> es, zh-TW -> zh).
//       speed: words per minute = 100 + 25 * speed (3 -> 175, espeak's default); voice=female
//       adds espeak's +f2 variant.
//   400 {"error":"..."} for a missing token, text or language, a bad speed, or an unknown language.
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TtsServer implements HttpHandler {
    static final String[] HOSTS = {"tts.example", "tts2.example", "tts2.speechservice.example"};

    /** Lower-case language code -> espeak voice code (primary code of the best-priority voice). */
    private volatile Map<String, String> voices;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/v3/languagesV3")) {
            languages(exchange);
        } else if (path.equals("/v3/synthesizeV3")) {
            synthesize(exchange);
        } else {
            error(exchange, 404, "unknown path");
        }
    }

    private void languages(HttpExchange exchange) throws IOException {
        TreeSet<String> tags = new TreeSet<>(Comparator.comparingInt(String::length).thenComparing(s -> s));
        for (String code : voices().keySet()) {
            Locale l = Locale.forLanguageTag(code);
            if (!l.getLanguage().isEmpty()) tags.add(l.getCountry().isEmpty() ? l.getLanguage() : l.getLanguage() + "-" + l.getCountry());
        }
        JsonArray list = new JsonArray();
        tags.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.add("languages", list);
        StubServers.sendJson(exchange, 200, answer);
    }

    private void synthesize(HttpExchange exchange) throws IOException {
        Map<String, String> q = StubServers.query(exchange);
        String text = q.get("text"), language = q.get("language");
        if (q.getOrDefault("token", "").isEmpty() || text == null || text.isBlank() || language == null) {
            error(exchange, 400, "token, language and text are required");
            return;
        }
        int speed;
        try {
            speed = Integer.parseInt(q.getOrDefault("speed", "3").trim());
        } catch (NumberFormatException e) {
            error(exchange, 400, "speed must be an integer");
            return;
        }
        String voice = voiceFor(language);
        if (voice == null) {
            error(exchange, 400, "no voice for language " + language);
            return;
        }
        if ("female".equalsIgnoreCase(q.get("voice"))) voice += "+f2";
        int wpm = Math.max(80, Math.min(450, 100 + 25 * speed));
        byte[] mp3 = StubServers.pipe(text.getBytes(StandardCharsets.UTF_8),
                List.of("espeak-ng", "-v", voice, "-s", Integer.toString(wpm), "-b", "1", "--stdout"),
                List.of("lame", "--quiet", "-", "-"));
        StubServers.send(exchange, 200, "text/plain; charset=us-ascii", Base64.getMimeEncoder().encode(mp3));
    }

    private String voiceFor(String tag) throws IOException {
        Map<String, String> all = voices();
        for (String t = tag.trim().toLowerCase(Locale.ROOT).replace('_', '-'); !t.isEmpty();
             t = t.contains("-") ? t.substring(0, t.lastIndexOf('-')) : "") {
            if (all.containsKey(t)) return all.get(t);
            for (Map.Entry<String, String> e : all.entrySet()) {
                if (e.getKey().startsWith(t + "-")) return e.getValue();
            }
        }
        return null;
    }

    /** Reads `espeak-ng --voices` once: " 5  cmn  --/M  Name  sit/cmn  (zh-cmn 5)(zh 5)". */
    private Map<String, String> voices() throws IOException {
        if (voices != null) return voices;
        String listing = new String(StubServers.run(new byte[0], "espeak-ng", "--voices"), StandardCharsets.UTF_8);
        Map<String, Integer> priority = new LinkedHashMap<>();
        Map<String, String> found = new LinkedHashMap<>();
        Pattern other = Pattern.compile("\\(([^ )]+) (\\d+)\\)");
        for (String line : listing.split("\n")) {
            String[] cols = line.trim().split("\\s+");
            if (cols.length < 5 || !cols[0].matches("\\d+")) continue;
            String voice = cols[1];
            List<String[]> codes = new ArrayList<>();
            codes.add(new String[]{voice, cols[0]});
            Matcher m = other.matcher(line);
            while (m.find()) codes.add(new String[]{m.group(1), m.group(2)});
            for (String[] c : codes) {
                String code = c[0].toLowerCase(Locale.ROOT);
                int p = Integer.parseInt(c[1]);
                if (p < priority.getOrDefault(code, Integer.MAX_VALUE)) {
                    priority.put(code, p);
                    found.put(code, voice);
                }
            }
        }
        voices = found;
        return found;
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        StubServers.sendJson(exchange, status, answer);
    }
}
