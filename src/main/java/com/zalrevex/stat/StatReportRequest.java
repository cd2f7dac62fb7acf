/*
 * Pairs a header with a body and serializes them, through a custom Gson serializer, into one JSON
 * document of the form {"data":{"header":...,"payload":...}}.
 */
package com.zalrevex.stat;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StatReportRequest
{
    static final String TAG = "StatReportRequest";

    private StatHeader m_header;
    private StatBody m_body;

    public StatReportRequest(StatHeader header, StatBody body) {
        m_header = header;
        m_body = body;
    }

    /**
     * Creates a new Gson on every call. HTML escaping is off so characters such as < or & in
     * scanned text stay literal instead of becoming unicode escapes, and the pretty-printed result
     * is also written to the debug log.
     */
    @Override
    public String toString()
    {
        Gson gson;
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(StatReportRequest.class, new StatReportSerializer());
        builder.setPrettyPrinting();
        builder.disableHtmlEscaping();

        gson = builder.create();

        String serializedReport = gson.toJson(this);

        Log.d(TAG, serializedReport);
        return serializedReport;
    }

    /**
     * As an inner class, it reads m_header and m_body from the enclosing request, not from src;
     * toString passes this, so both refer to the same object.
     */
    private class StatReportSerializer implements JsonSerializer<StatReportRequest>
    {
        public JsonElement serialize(final StatReportRequest src, final Type typeOfSrc, final JsonSerializationContext context)
        {
            final JsonObject dataObject = new JsonObject();

            final JsonObject toplevelObject = new JsonObject();
            toplevelObject.add("header", m_header.getJsonObject());
            toplevelObject.add("payload", m_body.getJsonObject());
            dataObject.add("data", toplevelObject);
            return dataObject;
        }
    }

}
