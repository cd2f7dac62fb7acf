/*
 * Shows language picker dialogs that pass the chosen entry to a LanguageDialogListener.
 * createLanguageDialog lists the Prefs Language list, and createTranslateLanguageDialog lists the
 * LanguageCodes list. Each maps the tapped position back to the same list. After showing the
 * dialog, each colors its title and divider with main_orange.
 */
package com.miderex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.miderex.lantero.settings.Prefs;
import com.zalrevex.lantero.R;
import com.zalrevex.lantero.utils.LanguageCodes;

public class LanguageUtils	{

	/**
	 * Receives the selected entry's text exactly as it appears in the list.
	 */
	public interface LanguageDialogListener	{
		public void onLanguageSelected(String lang);
	}

	public static AlertDialog createLanguageDialog(Context context, final LanguageDialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.select_language);

		final Prefs prefs = Prefs.getPrefs(context);
		// The list is copied into an array because setItems takes CharSequence[]. The click
		// handler reads the live list by index, so the list must not change while the dialog is
		// open.
		CharSequence LangArray[] = new CharSequence[prefs.Language.size()];
		for (int i = 0; i < prefs.Language.size(); i++)
			LangArray[i] = prefs.Language.get(i);

        builder.setItems(LangArray, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String lang = prefs.Language.get(which);
				listener.onLanguageSelected(lang);
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

		// Must run after show, when the dialog's views exist. The title view is used without a
		// check here, while the divider is optional.
		int textViewId = alert.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
		TextView tv = alert.findViewById(textViewId);
		tv.setTextColor(context.getResources().getColor(R.color.main_orange));

		int dividerId = alert.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = alert.findViewById(dividerId);
		if (divider != null)
			divider.setBackgroundColor(context.getResources().getColor(R.color.main_orange));

		return alert;
	}

	/**
	 * Works like createLanguageDialog but lists LanguageCodes' GoogleLanguages. If that list is
	 * null, the dialog shows only its title and no items.
	 */
	public static AlertDialog createTranslateLanguageDialog(Context context, final LanguageDialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.select_language);

		Prefs.getPrefs(context);

		// A singleton instance; its list is read here and again when an item is tapped.
		final LanguageCodes googleLangs = LanguageCodes.getInstance();
		if (googleLangs.GoogleLanguages != null) {
			CharSequence LangArray[] = new CharSequence[googleLangs.GoogleLanguages.size()];
			for (int i = 0; i < googleLangs.GoogleLanguages.size(); i++)
				LangArray[i] = googleLangs.GoogleLanguages.get(i);

			builder.setItems(LangArray, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String lang = googleLangs.GoogleLanguages.get(which);
					listener.onLanguageSelected(lang);
				}
			});
		}

		AlertDialog alert = builder.create();
		alert.show();

		int textViewId = alert.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
		TextView tv = alert.findViewById(textViewId);
		tv.setTextColor(context.getResources().getColor(R.color.main_orange));

		int dividerId = alert.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = alert.findViewById(dividerId);
		if (divider != null)
			divider.setBackgroundColor(context.getResources().getColor(R.color.main_orange));

		return alert;
	}

}
