/*
 * Stores the app's settings in one private SharedPreferences file, reached through a single shared
 * instance that is created lazily. Each getter reads the stored value and falls back to a built-in
 * default, and each setter writes through an editor with apply(). Because of apply(), later reads
 * see the new value at once while the disk write happens in the background. The language and hand
 * setters also update the application object or send a statistics request, which they build from
 * other stored settings. Storing a different device address clears the saved validation key.
 */
package com.miderex.lantero.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantero.license.client.ActivationApi;
import com.zalrevex.lantero.LanteroApplication;
import com.zalrevex.stat.Statistics;

import java.util.ArrayList;

/**
 * Defines interface that allows saving and
 * retrieving
 *
 */
public class Prefs {

    /**
     * Created by the first getPrefs call and then returned to every caller, so the Context passed
     * on that first call decides which SharedPreferences file the instance holds.
     */
    private static Prefs instance;

    /**
     * Filled once by the constructor and exposed as a public mutable list; the names run
     * alphabetically up to Zulu, and the later entries are appended after it.
     */
    public ArrayList<String> Language;
    private static final Hand DEFAULT_HAND = Hand.Right;
    /**
     * Used by getServerUrl and getNAMESPACE only while no value has been stored under their keys.
     */
    public static final String DEFAULT_SERVER_URL = "http://ocr-cloud.example/OCRWebServiceMain.asmx?WSDL";
    public static final String DEFAULT_NAMESPACE = "http://ocr-cloud.example/";
    public static final String DEFAULT_LANG = "English";
    public static final boolean DEFAULT_CLOUD_CONNECT = true;

    private static final String TAG = "com.miderex.lantero.settings.Prefs";
    /**
     * Name of the preferences file; renaming it would leave every previously saved setting behind
     * in the old file.
     */
    private static final String PREFS_NAME = "com.lantero.settings.Prefs";
    /**
     * The four short keys and the longer prefixed keys below are both stored on disk, so changing
     * any of them makes saved values unreachable and brings back the defaults.
     */
    private static final String SELECTED_LANG = "lang";
    private static final String SELECTED_TRANS_LANG = "trans_lang";
    private static final String SELECTED_HAND = "hand";
    private static final String TOKEN = "token";

    private static final String SERVER_URL = "com.lantero.settings.Prefs.server_url";
    private static final String NAMESPACE = "com.lantero.settings.Prefs.namespace";

    private static final String IS_CLOUD_CONNECT = "com.lantero.settings.Prefs.connect_to_cloud";
    private static final String TTS_SPEED = "com.lantero.settings.Prefs.tts_speed";
    private static final String IS_FIRST_TIME = "com.lantero.settings.Prefs.first_time";
    private static final String VALIDATION_KEY = "com.lantero.settings.Prefs.validation_key";
    private static final String LICENSE_ACTIVATION_LAST_ERROR = "com.lantero.settings.Prefs.license_activation_last_error";
    private static final String DEVICE_ADDRESS_PREF = "com.lantero.settings.Prefs.device_address";
    private static final String SCANNER_NAME = "com.lantero.settings.Prefs.scanner_name";
    private static final String SCANNER_SERIAL_NUMBER = "com.lantero.settings.Prefs.scanner_serial_number";
    private static final String PHONE_ID = "com.lantero.settings.Prefs.phone_id";
    private static final String FONT_SIZE = "com.lantero.settings.Prefs.font_size";
    private static final String OCR_TYPE = "com.lantero.settings.Prefs.ocr_type";
    private static final String EMAIL_LOGIN = "com.lantero.settings.Prefs.email_login";

    /**
     * The cached fields below are overwritten from storage by their getters on each read, so they
     * hold only the last value seen and are not the source of truth.
     */
    private SharedPreferences prefs;
    private String selectedLang = DEFAULT_LANG;
    private String translateLang;
    private String token;
    private Hand selectedHand = DEFAULT_HAND;

    /**
     * Opens the file in MODE_PRIVATE so only this app can read it, then builds the selectable
     * language list.
     */
    private Prefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Language = new ArrayList<String>();

        Language.add("Afrikaans");
        Language.add("Albanian");
        Language.add("Arabic");
        Language.add("Armenian");
        Language.add("Aymara");
        Language.add("Azeri cyrilic");
        Language.add("Azeri latin");
        Language.add("Barcode");
        Language.add("Basque");
        Language.add("Belarusian");
        Language.add("Bemba");
        Language.add("Brasilian");
        Language.add("Breton");
        Language.add("Bulgarian");
        Language.add("Chinese simplified");
        Language.add("Chinese simplified vertical");
        Language.add("Chinese traditional");
        Language.add("Chinese traditional vertical");
        Language.add("Corsican");
        Language.add("Croatian");
        Language.add("Czech");
        Language.add("Danish");
        Language.add("Dutch");
        Language.add("English");
        Language.add("Esperanto");
        Language.add("Estonian");
        Language.add("Faroese");
        Language.add("Fijian");
        Language.add("Finnish");
        Language.add("French");
        Language.add("Frisian");
        Language.add("Friulian");
        Language.add("Galician");
        Language.add("German");
        Language.add("Greek");
        Language.add("Hebrew");
        Language.add("Hungarian");
        Language.add("Icelandic");
        Language.add("Irish");
        Language.add("Italian");
        Language.add("Japanese");
        Language.add("Japanese vertical");
        Language.add("Kazakh");
        Language.add("Korean");
        Language.add("Korean vertical");
        Language.add("Latin");
        Language.add("Latvian");
        Language.add("Lithuanian");
        Language.add("Luba");
        Language.add("Luxemb");
        Language.add("Macedonian");
        Language.add("Maltese");
        Language.add("Moldavian");
        Language.add("Mongolian cyrillic");
        Language.add("Norwegian");
        Language.add("Papamiento");
        Language.add("Polish");
        Language.add("Portuguese");
        Language.add("Quecha");
        Language.add("Rhaeto roman");
        Language.add("Romanian");
        Language.add("Russian");
        Language.add("Scottish gaelic");
        Language.add("Serbian");
        Language.add("Slovak");
        Language.add("Slovenian");
        Language.add("Spanish");
        Language.add("Swahili");
        Language.add("Swedish");
        Language.add("Tagalog");
        Language.add("Tatar");
        Language.add("Turkish");
        Language.add("Turkmen");
        Language.add("Ukrainian");
        Language.add("Uzbek latin");
        Language.add("Vietnamese");
        Language.add("Welsh");
        Language.add("Xhosa");
        Language.add("Zulu");
        Language.add("Hindi");
        Language.add("Tamil");
        Language.add("Gujarati");
        Language.add("Bengali");
        Language.add("Telugu");
        Language.add("Tswana");
        Language.add("Tsonga");
        Language.add("Tshivenda");
        Language.add("Sepedi");

    }

    public static Prefs getPrefs(Context context) {
        if (instance == null) {
            instance = new Prefs(context);
        }

        return instance;
    }

    /**
     * Stored by name(), so renaming a constant makes Hand.valueOf fail on values saved under the
     * old name.
     */
    public enum Hand {
        Left,
        Right
    }

    public String getSelectedLang() {
        // Returns "English" until a language has been stored.
        selectedLang = prefs.getString(SELECTED_LANG, DEFAULT_LANG);
        return selectedLang;
    }

    public void setSelectedLang(String lang) {
        this.selectedLang = lang;
        // Relies on the application context being a LanteroApplication; the cast throws
        // ClassCastException otherwise.
        LanteroApplication app = (LanteroApplication) LanteroApplication.getContext();
        app.currentLanguage = lang;
        // Runs before the new language is written, so it passes the new value directly. The serial
        // number may be null and the device name may be "NONE" if those were never stored.
        Statistics.sendSettingsStatisticsRequest( getScannerSerialNumber(), getConnectedDeviceName(), lang, getSelectedHand().toString() );

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SELECTED_LANG, selectedLang);
        editor.apply();
    }

    public String getSelectedTranslateLang() {
        // Defaults to "English" independently of DEFAULT_LANG.
        translateLang = prefs.getString(SELECTED_TRANS_LANG, "English");
        return translateLang;
    }

    public void setSelectedTranslateLang(String lang) {
        this.translateLang = lang;
        LanteroApplication app = (LanteroApplication) LanteroApplication.getContext();
        app.translateLanguage = lang;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SELECTED_TRANS_LANG, translateLang);
        editor.apply();
    }

    public String getToken() {
        token = prefs.getString(TOKEN, "");
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TOKEN, token);
        editor.apply();
    }

    public float getTTS_Speed() {
        // Falls back to 3.0 when no speed has been saved.
        return prefs.getFloat(TTS_SPEED, 3.0f);
    }

    public void setTTS_Speed(float speed) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(TTS_SPEED, speed);
        editor.apply();
    }

    public Hand getSelectedHand() {
        String handName = prefs.getString(SELECTED_HAND, DEFAULT_HAND.name());
        // Hand.valueOf throws IllegalArgumentException if the stored text is not exactly "Left" or
        // "Right"; with nothing stored, DEFAULT_HAND.name() gives "Right".
        selectedHand = Hand.valueOf(handName);
        return selectedHand;
    }

    public void setSelectedHand(Hand hand) {
        this.selectedHand = hand;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SELECTED_HAND, hand.name());
        editor.apply();

        // Unlike setSelectedLang, the write comes first, and the language is re-read from storage
        // for the statistics request.
        Statistics.sendSettingsStatisticsRequest( getScannerSerialNumber(), getConnectedDeviceName(), getSelectedLang(), hand.toString() );
    }

    public boolean isCloudConnected() {
        // Defaults to true, so the cloud setting is on until setCloudConnected(false) is stored.
        return prefs.getBoolean(IS_CLOUD_CONNECT, DEFAULT_CLOUD_CONNECT);
    }

    public void setCloudConnected(boolean isConnected) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_CLOUD_CONNECT, isConnected);
        editor.apply();
    }

    public boolean isFirstTime() {
        // Reports true until setFirstTime(false) has been stored.
        return prefs.getBoolean(IS_FIRST_TIME, true);
    }

    public void setFirstTime(boolean firstTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_FIRST_TIME, firstTime);
        editor.apply();
    }

    public String getValidationKey() {
        // Returns null when no key was ever stored or after setDeviceAddress has removed it.
        return prefs.getString(VALIDATION_KEY, null);
    }

    public void setValidationKey(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(VALIDATION_KEY, key);
        editor.apply();
    }

    public String getDeviceAddress() {
        return prefs.getString(DEVICE_ADDRESS_PREF, null);
    }

    public void setDeviceAddress(String address) {
        // If the stored address equals the new one, the method returns early and the validation
        // key survives. For example, with "A" stored, setting "A" changes nothing, while setting
        // "B" stores "B" and removes the key. If no address was stored yet, any existing key is
        // removed on the first call.
        String prevAddress = prefs.getString(DEVICE_ADDRESS_PREF, null);
        if (prevAddress != null) {
            if (prevAddress.equals(address)) {
                return;
            }
        }
        // A new device invalidates the stored validation key
        SharedPreferences.Editor editor = prefs.edit();
        // Both changes go through one editor, so the new address and the key removal are applied
        // together.
        editor.putString(DEVICE_ADDRESS_PREF, address);
        editor.remove(VALIDATION_KEY);
        editor.apply();
    }

    public void setPhoneID(String phoneID) {
        // Follows the same skip-if-unchanged check as setDeviceAddress, but no other key is
        // cleared when the ID changes.
        String prevPhoneID = prefs.getString(PHONE_ID, null);
        if (prevPhoneID != null){
            if (prevPhoneID.equals(phoneID)){
                return;
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PHONE_ID, phoneID);
        editor.apply();
    }

    public String getPhoneId() {
        return prefs.getString(PHONE_ID, null);
    }

    public void setFontSize(float fontSize) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(FONT_SIZE, fontSize);
        editor.apply();
    }

    public float getFontSize() {
        // Falls back to 18.0 when no size has been saved.
        return prefs.getFloat(FONT_SIZE, 18.0f);
    }

    public void setScannerSerialNumber(String serialNumber) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SCANNER_SERIAL_NUMBER, serialNumber);
        editor.apply();
    }

    public String getScannerSerialNumber() {
        // Returns null when unset, and that null is passed as-is into the statistics requests of
        // the language and hand setters.
        return prefs.getString(SCANNER_SERIAL_NUMBER, null);
    }

    public void setLicenseActivationLastError(int error) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LICENSE_ACTIVATION_LAST_ERROR, error);
        editor.apply();
    }

    public int getLicenseActivationLastError() {
        // With no stored error, returns ActivationApi.ACTIVATION_CANCELLED rather than a neutral
        // value.
        return prefs.getInt(LICENSE_ACTIVATION_LAST_ERROR, ActivationApi.ACTIVATION_CANCELLED);
    }

    public void setServerURL(String serverURL){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SERVER_URL, serverURL);
        editor.apply();
    }

    public String getServerUrl(){
        // A stored URL replaces DEFAULT_SERVER_URL permanently; nothing in this class removes it
        // again.
        return prefs.getString(SERVER_URL, DEFAULT_SERVER_URL);
    }

    public void setNAMESPACE(String namespace){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(NAMESPACE, namespace);
        editor.apply();
    }

    public String getNAMESPACE(){
        // Like the URL, a stored namespace replaces DEFAULT_NAMESPACE for good.
        return prefs.getString(NAMESPACE, DEFAULT_NAMESPACE);
    }

    public void setConnectedDeviceName(String connectedDeviceName){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SCANNER_NAME, connectedDeviceName);
        editor.apply();
    }

    public String getConnectedDeviceName(){
        // Returns "NONE" when no scanner name is stored, and the statistics requests send that
        // text as the device name.
        return prefs.getString(SCANNER_NAME, "NONE");
    }

    public String getOcrType(){
        // Returns the text "NONE" instead of null when no OCR type has been stored.
        return prefs.getString(OCR_TYPE, "NONE");
    }

    public void setOcrType(String ocrType){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(OCR_TYPE, ocrType);
        editor.apply();
    }

    public String getEmailLogin(){
        // Like the OCR type, this returns "NONE" instead of null when no email has been stored.
        return prefs.getString(EMAIL_LOGIN, "NONE");
    }

    public void setEmailLogin(String email){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(EMAIL_LOGIN, email);
        editor.apply();
    }
}
