package app.ocr2;

import java.util.HashMap;

public class HtmlEntityDecoder {

    private static HashMap<String, String> entities;
    private static HtmlEntityDecoder instance;

    private HtmlEntityDecoder() {
        // The map is static but refilled by this constructor, which runs once through getInstance.
        entities = new HashMap<>();
        entities.put("\\u0026quot;", "\"");
        entities.put("&39;", "''");
        entities.put("'", "''");
        entities.put("\\u0026#39;", "''");
        entities.put("\\u0026lt;", "<");
        entities.put("\\u0026gt;", ">");
        entities.put("\\u003c", "<");
        entities.put("\\u003e", ">");
        entities.put("&lt", "<");
        entities.put("&gt", ">");
        entities.put("\\u0026amp;", "&");
        entities.put("u200b", "");
        entities.put("u200c", "");
    }

    public static HtmlEntityDecoder getInstance() {
        if (instance == null) {
            instance = new HtmlEntityDecoder();
        }
        return instance;
    }

    public String decode(String txt) {
        String resp = txt;

        if (txt != null) {
            // &quot; entity
            resp = resp.replaceAll("\\u0026quot;", entities.get("\\u0026quot;"));

            // apos entity
            resp = resp.replaceAll("&39;", entities.get("&39;"));
            // Plain apostrophes are doubled before &#39; is decoded, so apostrophes produced by
            // the decoding are not doubled again. Swapping the order would turn each decoded one
            // into four.
            resp = resp.replaceAll("'", entities.get("'"));
            resp = resp.replaceAll("\\u0026#39;", entities.get("\\u0026#39;"));
            resp = resp.replaceAll("\\u0026lt;", entities.get("\\u0026lt;"));
            resp = resp.replaceAll("\\u0026gt;", entities.get("\\u0026gt;"));
            resp = resp.replaceAll("\\u003c", entities.get("\\u003c"));
            resp = resp.replaceAll("\\u003e", entities.get("\\u003e"));
            resp = resp.replaceAll("&lt", entities.get("&lt"));
            // &amp; is decoded after every other entity, so "&amp;lt;" becomes "&lt;" and not "<".
            resp = resp.replaceAll("&gt", entities.get("&gt"));

            // and &amp;
            resp = resp.replaceAll("\\u0026amp;", entities.get("\\u0026amp;"));
            resp = resp.replaceAll("u200b", entities.get("u200b"));
            resp = resp.replaceAll("u200c", entities.get("u200c"));
        }

        return resp;
    }
}
