/*
 * Plays a looping frame animation in an ImageView, using drawables named frameName followed by 1
 * through numOfFrames. The first start loads the frames on a background task, and that task starts
 * playback on the UI thread. Later starts reuse the loaded AnimationDrawable. stop halts playback,
 * clears the image and cancels any pending load. The view is held through a soft reference, and
 * each access skips the view once that reference has been cleared.
 */
package com.miderex.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class FrameAnimation {

	private static final String TAG = FrameAnimation.class.getName();
	
	private AnimationDrawable animation;

	private Context context;

	/**
	 * Milliseconds each frame is shown. The four-argument constructor keeps this default of 10.
	 */
	private int frameDuration = 10;
	private String frameName = "";
	private int numOfFrames = 0;
	/**
	 * A soft reference, so this object does not by itself keep the view alive.
	 */
	private SoftReference<ImageView> imageRef;
	private FrameLoadTask frameLoadTask = null;
	
	public FrameAnimation(Context context, ImageView imageView, String frameName, int numOfFrames)	{
		this.context = context;
		imageRef = new SoftReference<ImageView>(imageView);
		this.frameName = frameName;
		this.numOfFrames = numOfFrames;
	}

	public FrameAnimation(Context context, ImageView imageView, String frameName, int numOfFrames, int frameDuration)	{
		this.context = context;
		imageRef = new SoftReference<ImageView>(imageView);
		this.frameName = frameName;
		this.numOfFrames = numOfFrames;
		this.frameDuration = frameDuration;
	}
	
	public void start()	{
		Log.d(TAG,"initializeAnimation start");
		if (animation == null)	{
			// frames are loaded in the background; the task starts the animation when done
			frameLoadTask = new FrameLoadTask();
			frameLoadTask.execute();
		} else	{
			setBackgroundToImageView(imageRef, animation);
			animation.start();
		}
	}
	
	public void stop()	{
		Log.d(TAG,"initializeAnimation stop " + imageRef);
	    if (animation != null)	{
		    animation.setCallback(null);
		    animation.stop();
		    setBackgroundToImageView(imageRef, null);
	    }
	    
		if (frameLoadTask != null && !frameLoadTask.isCancelled())	{
			frameLoadTask.cancel(true);
			frameLoadTask = null;
		}
	}
	
	/**
	 * Loads frames off the UI thread. onPostExecute runs on the UI thread and is skipped once the
	 * task is cancelled. A cancelled load stops adding frames at its next check and keeps none, so
	 * the next start loads them all again.
	 */
	private class FrameLoadTask extends AsyncTask<Void, Void, Void>	{

		@Override
		protected Void doInBackground(Void... arg0) {
            
			AnimationDrawable frames = new AnimationDrawable();
			
			// Example: frameName "spin" with 3 frames loads spin1, spin2 and spin3 in that order,
			// each shown for frameDuration milliseconds.
			for (int i = 1; i <= numOfFrames; i++)	{

				if (!isCancelled())	{
					// getIdentifier returns 0 when no drawable has that name, and getDrawable then
					// throws.
					int resId = context.getResources().getIdentifier(frameName + i, "drawable", context.getPackageName());
					frames.addFrame(context.getResources().getDrawable(resId, null), frameDuration);
				}
				
				if (isCancelled())
					break;
		    }
			
		    // Not one-shot, so the animation repeats until stop is called.
		    frames.setOneShot(false);
			if (!isCancelled())
				animation = frames;
			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) {
			setBackgroundToImageView(imageRef, animation);
			animation.start();
	    }
		
	}
	
	/**
	 * Static and given the reference explicitly. A null drawable clears the image.
	 */
	private static void setBackgroundToImageView(SoftReference<ImageView> imageRef, Drawable drawable)	{
		ImageView imageView = imageRef.get();
		if (imageView == null)
			return;
		
		imageView.setImageDrawable(drawable);
	}
		
}
