/*
 * Empty class with no fields, methods or behaviour.
 */
package com.zalrevex.lantero.utils.tts;

public class AmazonTTS
{
}
