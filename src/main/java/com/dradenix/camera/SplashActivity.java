/*
 * Shows the splash image and, when Logger is not in debug mode, installs the crash handler as the
 * default uncaught exception handler. After 1500 ms it runs SplashDelayTask.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.dradenix.camera.util.log.CrashHandler;
import com.dradenix.camera.util.log.Logger;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash);
		
		ImageView splash = (ImageView) findViewById(R.id.splash);
		splash.setImageResource(R.drawable.splash);
		
		if(!Logger.isDebug()){
			
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}
		
		// The delay is in milliseconds. The Handler is bound to the main looper because onCreate
		// runs on the main thread.
		new Handler().postDelayed(new SplashDelayTask(this), 1500);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
