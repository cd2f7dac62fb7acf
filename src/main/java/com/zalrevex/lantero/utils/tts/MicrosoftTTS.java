package com.zalrevex.lantero.utils.tts;

/**
 * Both speak-task callbacks have empty bodies, so finishing or failing a task does nothing here.
 */
public class MicrosoftTTS implements SpeakTask.SpeakTaskListener
{
	//---------------------------------------------------------------------------
	
	@Override
	public void onFinished() 
	{
	}

	//---------------------------------------------------------------------------
	
	@Override
	public void onError() 
	{
	}
}
