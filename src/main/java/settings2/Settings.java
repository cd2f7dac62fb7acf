/*
 * Keeps the app's user settings in one private SharedPreferences file behind a single shared
 * instance, which getInstance creates on its first call. Every setter writes through an editor and
 * apply, and every getter except getPressure reads from the preferences with a fixed default, some
 * also caching the value in a field. Changing the language, translation language or hand also
 * updates the application object or sends a statistics request. The constructor also builds the
 * list of language names.
 */
package settings2;

import com.zalrevex.stat.Statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrevex.lantero.LanteroApplication;

import java.util.ArrayList;

public class Settings {
	
	/**
	 * Created lazily by getInstance and then reused; the Context passed on any later call is
	 * ignored.
	 */
	private static Settings instance;
	
	public abstract static class LicenseErrors {
		/**
		 * Returned by getLicenseActivationLastError when no error has been stored.
		 */
		public static int defaultError = -1 * 199;
	}

	public enum Hand { Left, Right }
	
	private static final Hand defaultHand = Hand.Right;
	/**
	 * hand, language, translationLang and token hold the last value set or read; their getters
	 * overwrite them from the preferences on each call, so the stored preferences decide what
	 * callers see.
	 */
	private Hand    hand = Hand.Right;
	private String 	language = "English", 
	                translationLang,
					token;

	private SharedPreferences prefs;
	
	public static Settings getInstance(Context context) {
		if(instance == null) {
			// The context is used only to open the preferences file.
			instance = new Settings(context);
		}
		return instance;
	}
	
	private Settings(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app; every getter and setter goes
		// through this one file.
		prefs = context.getSharedPreferences("com.lantero.settings.Prefs", Context.MODE_PRIVATE);

		// Names go in a fixed order: alphabetical through Zulu, then the entries from Hindi on are
		// appended after it, so the list is not sorted as a whole.
		languages = new ArrayList<>();
		
		languages.add("Afrikaans");
		languages.add("Albanian");
		languages.add("Arabic");
		languages.add("Armenian");
		languages.add("Aymara");
		languages.add("Azeri cyrilic");
		languages.add("Azeri latin");
		languages.add("Barcode");
		languages.add("Basque");
		languages.add("Belarusian");
		languages.add("Bemba");
		languages.add("Brasilian");
		languages.add("Breton");
		languages.add("Bulgarian");
		languages.add("Chinese simplified");
		languages.add("Chinese simplified vertical");
		languages.add("Chinese traditional");
		languages.add("Chinese traditional vertical");
		languages.add("Corsican");
		languages.add("Croatian");
		languages.add("Czech");
		languages.add("Danish");
		languages.add("Dutch");
		languages.add("English");
		languages.add("Esperanto");
		languages.add("Estonian");
		languages.add("Faroese");
		languages.add("Fijian");
		languages.add("Finnish");
		languages.add("French");
		languages.add("Frisian");
		languages.add("Friulian");
		languages.add("Galician");
		languages.add("German");
		languages.add("Greek");
		languages.add("Hebrew");
		languages.add("Hungarian");
		languages.add("Icelandic");
		languages.add("Irish");
		languages.add("Italian");
		languages.add("Japanese");
		languages.add("Japanese vertical");
		languages.add("Kazakh");
		languages.add("Korean");
		languages.add("Korean vertical");
		languages.add("Latin");
		languages.add("Latvian");
		languages.add("Lithuanian");
		languages.add("Luba");
		languages.add("Luxemb");
		languages.add("Macedonian");
		languages.add("Maltese");
		languages.add("Moldavian");
		languages.add("Mongolian cyrillic");
		languages.add("Norwegian");
		languages.add("Papamiento");
		languages.add("Polish");
		languages.add("Portuguese");
		languages.add("Quecha");
		languages.add("Rhaeto roman");
		languages.add("Romanian");
		languages.add("Russian");
		languages.add("Scottish gaelic");
		languages.add("Serbian");
		languages.add("Slovak");
		languages.add("Slovenian");
		languages.add("Spanish");
		languages.add("Swahili");
		languages.add("Swedish");
		languages.add("Tagalog");
		languages.add("Tatar");
		languages.add("Turkish");
		languages.add("Turkmen");
		languages.add("Ukrainian");
		languages.add("Uzbek latin");
		languages.add("Vietnamese");
		languages.add("Welsh");
		languages.add("Xhosa");
		languages.add("Zulu");
        languages.add("Hindi");
        languages.add("Tamil");
        languages.add("Gujarati");
        languages.add("Bengali");
        languages.add("Telugu");
        languages.add("Tswana");
        languages.add("Tsonga");
        languages.add("Tshivenda");
        languages.add("Sepedi");
	}

	public ArrayList<String> languages;
	
	public void setTransLang(String lang) {
		// This also updates the application's translateLanguage, not just the stored value.
		translationLang = lang;
			((LanteroApplication)LanteroApplication.getContext()).translateLanguage = translationLang;
			
			// apply updates the in-memory preferences at once and writes to disk in the
			// background, so a following getTranslationLang already sees the new value.
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(Prefs.trans_lang, translationLang);
			edit.apply();
	}

	
	public void setServerUrl(String url) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(Prefs.server_url, url);
		edit.apply();
	}
	
	public void setTtsSpeed(float speed) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putFloat(Prefs.tts_speed, speed);
		edit.apply();
	}
	
	public void setToken(String value) {
		this.token = value;
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(Prefs.token, token);
		edit.apply();
	}
	
	public void setValidationKey(String value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(Prefs.validation_key, value);
		edit.apply();
	}

	/**
	 * Preference key strings; most carry a long prefix while hand, lang, trans_lang and token are
	 * bare, and renaming any key leaves values saved under the old name unread.
	 */
	private class Prefs {
		public static final String server_url = "com.lantero.settings.Prefs.server_url";
		public static final String license_activation_last_error = "com.lantero.settings.Prefs.license_activation_last_error";
		public static final String scanner_serial_number = "com.lantero.settings.Prefs.scanner_serial_number";
		public static final String font_size = "com.lantero.settings.Prefs.font_size";
		public static final String device_address = "com.lantero.settings.Prefs.device_address";
		public static final String validation_key = "com.lantero.settings.Prefs.validation_key"; 
		public static final String email_login = "com.lantero.settings.Prefs.email_login";
		public static final String scanner_name = "com.lantero.settings.Prefs.scanner_name";
		public static final String tts_speed = "com.lantero.settings.Prefs.tts_speed";
		public static final String hand = "hand";
		public static final String connect_to_cloud = "com.lantero.settings.Prefs.connect_to_cloud";
		public static final String phone_id = "com.lantero.settings.Prefs.phone_id";
		public static final String lang = "lang";
		public static final String trans_lang = "trans_lang";
		public static final String namespace = "com.lantero.settings.Prefs.namespace";
		public static final String first_time = "com.lantero.settings.Prefs.first_time";
		public static final String ocr_type = "com.lantero.settings.Prefs.ocr_type";
		public static final String token = "token";
	}

	public String getScannerName() {
		// Falls back to the literal NONE when no scanner name has been saved.
		return prefs.getString(Prefs.scanner_name, "NONE");
	}
	
	public String getDeviceAddress() {
		// Null when no device address is saved; setDeviceAddress compares against this same stored
		// value.
		return prefs.getString(Prefs.device_address, null);
	}
	
	public float getFontSize() {
		// Defaults used until a setter stores a value: 18 for font size here, 3 for TTS speed in
		// getTtsSpeed.
		return prefs.getFloat(Prefs.font_size, 18f);
	}
	
	public int getLicenseActivationLastError() {
		return prefs.getInt(Prefs.license_activation_last_error, LicenseErrors.defaultError);
	}
	
	public String getPhoneId() {
		return prefs.getString(Prefs.phone_id, null);
	}

	public String getScannerSerialNumber() {
		return prefs.getString(Prefs.scanner_serial_number, null);
	}
	
	public Hand getHand() {
		// valueOf throws IllegalArgumentException if the stored text is not a Hand constant name;
		// setHand stores name(), so values it wrote parse back.
		hand = Hand.valueOf(prefs.getString(Prefs.hand, defaultHand.name()));
		return hand;
	}
	
	public String getLanguage() {
		language = prefs.getString(Prefs.lang, "English");
		return language;
	}
	
	public String getTranslationLang() {
		translationLang = prefs.getString(Prefs.trans_lang, "English");
		return translationLang;
	}

	public float getTtsSpeed() {
		return prefs.getFloat(Prefs.tts_speed, 3f);
	}
	
	public String getToken() {
		token = prefs.getString(Prefs.token, "");
		return token;
	}
	
	public String getValidationKey() {
		return prefs.getString(Prefs.validation_key, null);
	}

	// The cloud service's pressure field: no pressure value is stored, so it is sent as 0.
	public int getPressure() {
		return 0;
	}
	
	public boolean isConnectToCloud() {
		// The stored cloud choice; on until the user turns it off.
		return prefs.getBoolean(Prefs.connect_to_cloud, true);
	}
	
	public boolean isFirstTime() {
		// True until setFirstTime(false) has been stored.
		return prefs.getBoolean(Prefs.first_time, true);
	}
	
	public void setConnectToCloud(boolean connectToCloud) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(Prefs.connect_to_cloud, connectToCloud);
		edit.apply();
	}
	
	public void setScannerName(String name) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(Prefs.scanner_name, name);
		edit.apply();
	}
	
	public void setDeviceAddress(String address) {
		// An unchanged address returns early and keeps the validation key: with A stored,
		// setDeviceAddress(A) writes nothing, while setDeviceAddress(B) stores B and removes the
		// validation key.
		String storedAddress = prefs.getString(Prefs.device_address, null);
		// A null stored address always takes the write path, even when the new address is null
		// too.
		if(storedAddress != null && storedAddress.equals(address)) return;
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(Prefs.device_address, address);
		// Removing in the same editor as putString makes both changes land in one apply.
		edit.remove(Prefs.validation_key);
		edit.apply();
	}
	
	public void setEmailLogin(String login) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(Prefs.email_login, login);
		edit.apply();
	}
	
	public void setFirstTime(boolean firstTime) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(Prefs.first_time, firstTime);
		edit.apply();
	}
	
	public void setFontSize(float size) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putFloat(Prefs.font_size, size);
		edit.apply();
	}
	
	public void setNamespace(String namespace) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(Prefs.namespace, namespace);
		edit.apply();
	}
	
	public void setOcrType(String type) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(Prefs.ocr_type, type);
		edit.apply();
	}

	public void setScannerSerialNumber(String serialNumber) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(Prefs.scanner_serial_number, serialNumber);
		edit.apply();
	}

	public void setHand(Hand hand) {
		this.hand = hand;
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(Prefs.hand, hand.name());
		edit.apply();

		// Runs after apply, so getLanguage and the other getters read current values;
		// hand.toString() gives the constant name, for example Left.
		Statistics.sendSettingsStatisticsRequest(getScannerSerialNumber(), getScannerName(), getLanguage(), hand.toString());
	}
	
	public void setLanguage(String language) {
		// The field, the application object's currentLanguage and the stored value are all set
		// from this one argument.
		this.language = language;
			((LanteroApplication)LanteroApplication.getContext()).currentLanguage = language;
		// The statistics request goes out before the new language is stored, but it takes the
		// language from the parameter, while getHand() rereads the stored hand.
		Statistics.sendSettingsStatisticsRequest(getScannerSerialNumber(), getScannerName(), language, getHand().toString());
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(Prefs.lang, language);
		edit.apply();
	}
}
