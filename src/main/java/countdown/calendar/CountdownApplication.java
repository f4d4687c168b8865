/*
 * Application subclass that calls DexLoader.install when the base context is attached, then on
 * create enables AppCompat vector drawables and loads sounds into a SoundManager held for the life
 * of the process.
 */
package countdown.calendar;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import dex.DexLoader;

import app.sound.SoundManager;

public class CountdownApplication extends Application {

	public SoundManager soundManager;
	
	static {
	    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	  }
	
	@Override
	public void onCreate() {
		super.onCreate();
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		this.soundManager = new SoundManager(this);
		soundManager.loadSounds();
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so this install happens before the sound manager
		// is built.
		DexLoader.install(this);
	}

}
