/*
 * Builds the JSON payload of a statistics report: a base object holding fixed contact fields, plus
 * one nested subclass per event kind that adds its own keys to the same object. Each subclass
 * constructor runs after the base constructor, so its keys go into an object that already holds
 * email, first_name and last_name. getJsonObject then hands that object to the report serializer.
 */
package com.zalrevex.stat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class StatBody {
    final static String TAG = "StatBody";

    /**
     * Shared, mutable payload: the base constructor creates it once per instance, and the subclass
     * constructor that follows fills it in.
     */
    protected JsonObject m_jsonObject;

    protected String m_email = "support@vendor.example";
    protected String m_firstName = "none";
    protected String m_lastName = "none";
    protected String m_phone;


    /**
     * Seeds the payload with the three default contact fields. Java runs this before any subclass
     * constructor body, so subclasses can call addProperty on m_jsonObject knowing it already
     * exists.
     */
    public StatBody()
    {
        m_jsonObject = new JsonObject();

        m_jsonObject.addProperty("email", m_email);
        m_jsonObject.addProperty("first_name", m_firstName);
        m_jsonObject.addProperty("last_name", m_lastName);
    }

    /**
     * Returns the live object rather than a copy, so anything added to the returned element also
     * changes this body.
     */
    public JsonElement getJsonObject()
    {
        return m_jsonObject;
    }

    public static class Activation extends StatBody {
        public Activation(int activationError) {
            m_jsonObject.addProperty("error", activationError);
        }
    }

    public static class Settings extends StatBody {
        public Settings(String interfaceLanguage, String scanningHand) {
            m_jsonObject.addProperty("interface_language", interfaceLanguage);
            m_jsonObject.addProperty("scanning_hand", scanningHand);
        }
    }

    public static class Connect extends StatBody {
        public Connect(String connectionType) {
            m_jsonObject.addProperty("connection_type", connectionType);
        }
    }

    public static class Update extends StatBody {
        public Update(String updateTo) {
            m_jsonObject.addProperty("update_to", updateTo);
        }
    }

    public static class ContactSupport extends StatBody {
        public ContactSupport(boolean lastScanIncluded) {
            m_jsonObject.addProperty("is_last_scan_included", lastScanIncluded);
        }
    }

    public static class FormVisit extends StatBody {
        public FormVisit(String form) {
            m_jsonObject.addProperty("form", form);
        }
    }

    public static class ScanEvent extends StatBody
    {
        public ScanEvent(String ocrLanguage,
                         String ocrText,
                         String translateLanguage,
                         String translatedText,
                         String scannerError,
                         String connectionKind,
                         String scanningHand,
                         String connectionType,
                         String rawImage,
                         String voice,
                         float ttsSpeed,
                         String ttsLanguage) {
            // Speech settings go into their own object, added under the key tts, so the payload
            // nests them as tts.voice, tts.speed, tts.lang and tts.type.
            JsonObject ttsJsonObject = new JsonObject();

            m_jsonObject.addProperty("ocr_lang", ocrLanguage);
            m_jsonObject.addProperty("ocr_text", ocrText);
            m_jsonObject.addProperty("trans_lang", translateLanguage);
            m_jsonObject.addProperty("trans_text", translatedText);
            m_jsonObject.addProperty("scan_error", scannerError);
            m_jsonObject.addProperty("target", connectionKind);
            // The engine field is the literal local, whatever the caller passes.
            m_jsonObject.addProperty("engine", "local");
            m_jsonObject.addProperty("scanning_hand", scanningHand);

            ttsJsonObject.addProperty("voice", voice);
            ttsJsonObject.addProperty("speed", ttsSpeed);
            ttsJsonObject.addProperty("lang", ttsLanguage);
            // Any positive speed sets the playback type to line, and zero or a negative speed
            // gives an empty type: for example, speed 1.5 gives line and 0 gives the empty string.
            if (ttsSpeed > 0)
                ttsJsonObject.addProperty("type", "line");
            else
                ttsJsonObject.addProperty("type", "");

            m_jsonObject.add("tts", ttsJsonObject);

            m_jsonObject.addProperty("connection_type", connectionType);
            m_jsonObject.addProperty("raw_image", rawImage);
        }
    }


}
