/*
 * Builds and shows Android alert dialogs with a single OK button, plus a list dialog and helpers
 * that recolor the title area of a dialog. The short displayDialog overloads fill in no title, no
 * icon or no listener, then delegate to one of two full versions: one takes resource ids and the
 * other takes strings. Each builder method shows the dialog before returning it.
 */
package com.miderex.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class DialogUtils {
	/**
	 * Zero marks a missing title or icon, because Android never assigns zero as a resource id.
	 */
	private static final int NO_TITLE = 0;
	private static final int NO_ICON = 0;


	public static AlertDialog displayDialog(Context context, int title, int icon, int message)	{
		return displayDialog(context, title, icon, message, null);
	}

	public static AlertDialog displayDialog(Context context, int title, int message)	{
		return displayDialog(context, title, NO_ICON, message, null);
	}

	public static AlertDialog displayDialog(Context context, int message)	{
		return displayDialog(context, NO_TITLE, NO_ICON, message, null);
	}

	public static AlertDialog displayDialog(Context context, String title, int icon, String message)	{
		return displayDialog(context, title, icon, message, null);
	}

	public static AlertDialog displayDialog(Context context, String title, String message)	{
		return displayDialog(context, title, NO_ICON, message, null);
	}

	public static AlertDialog displayDialog(Context context, String message)	{
		return displayDialog(context, null, NO_ICON, message, null);
	}

	/**
	 * A null listener still gives an OK button, which only closes the dialog.
	 */
	public static AlertDialog displayDialog(Context context, int title, int icon, int message, DialogInterface.OnClickListener onClickListener)	{

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// The title string is fetched only to test whether a title is present; setTitle is then
		// given the resource id itself.
		String titleStr = (title != NO_TITLE) ? context.getString(title) : null;

		if (icon != NO_ICON)
			builder.setIcon(icon);
		if (titleStr != null)
			builder.setTitle(title);

		builder.setMessage(message).setNeutralButton(android.R.string.ok, onClickListener);
		AlertDialog alert = builder.create();

		alert.show();
		return alert;
	}
	public static AlertDialog displayDialog(Context context, String title, int icon, String message, DialogInterface.OnClickListener onClickListener)	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null title leaves the dialog without a title.
		if (title != null)
			builder.setTitle(title);

		if (icon != NO_ICON)
			builder.setIcon(icon);

		builder.setMessage(message).setNeutralButton(android.R.string.ok, onClickListener);
		AlertDialog alert = builder.create();

		alert.show();
		return alert;
	}

	/**
	 * Lists the string array's items; a tap passes the item's index to the listener and closes
	 * the dialog.
	 */
	public static AlertDialog showListDialog(Context context, int title, int items, DialogInterface.OnClickListener onClickListener)	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setItems(items, onClickListener);
		AlertDialog alert = builder.create();

		alert.show();
		return alert;
	}

	/**
	 * Framework view ids are looked up by name at run time. Call this after the dialog is shown,
	 * when its views exist. Either view may be missing from the layout, so each is checked for
	 * null and skipped if absent.
	 */
	public static void changeDialogTitleColor(Context context, Dialog dialog, int color)	{
		int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = dialog.findViewById(dividerId);
		if (divider != null)
			divider.setBackgroundColor(context.getResources().getColor(color));

		int textViewId = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
		TextView tv = dialog.findViewById(textViewId);
		if (tv != null)
			tv.setTextColor(context.getResources().getColor(color));
	}

	/**
	 * Makes the divider transparent instead of removing it, so it still takes up its space in the
	 * layout.
	 */
	public static void hideDivider(Context context, Dialog dialog)	{
		int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = dialog.findViewById(dividerId);
		if (divider != null)
			divider.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
	}
}
