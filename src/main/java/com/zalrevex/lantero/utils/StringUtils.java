package com.zalrevex.lantero.utils;

/**
 * StringUtils class with utilities to work with strings.
 */
public class StringUtils 
{
	/** Tag used for log messages. */
	private static final String TAG = StringUtils.class.getName();
	
	/**
	 * Remove all invalid characters from the given string.
	 */
	public static String cleanString(String text)
	{
		if (text == null || text.isEmpty()) 
		{
			return text;
		}

		String edited;
		edited = text.replaceAll("\n", "");
		edited = edited.replaceAll("\t", "");
		edited = edited.replaceAll("[\\p{Cc}\\p{Cf}\\p{Co}\\p{Cn}]", "");
		// Removals run first, so within \p{C} only unpaired surrogates remain; these and all \p{Z}
		// separators become single spaces.
		edited = edited.replaceAll("[\\p{C}\\p{Z}]", " ");
		edited = edited.replaceAll("_MITAVIK_", "");

		return edited;
	}
}
