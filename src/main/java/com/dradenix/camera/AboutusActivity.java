/*
 * Shows the about screen. It fills in the version label, sends taps on the back and check-update
 * rows to their listeners, and reports pauses and resumes to Umeng analytics. Both the label and a
 * channel check read channel values from Gl.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.Gl;
import com.umeng.analytics.MobclickAgent;

public class AboutusActivity extends Activity{

	private TextView versionText;

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_view);
		versionText = (TextView) findViewById(R.id.version_text);
		findViewById(R.id.back_button).setOnClickListener(new AboutusBackListener(this));
		findViewById(R.id.checkUpdateLayout).setOnClickListener(new CheckUpdateListener(this));
		String version = AppUtil.getVersionName(this);
		// Shows "v", the version name, an underscore, then the channel; for example "2.1" on
		// channel "5" gives "v2.1_5".
		versionText.setText("v"+version+"_"+Gl.getChannel());
		// When the configured channel differs from the one in use, a long toast warns that the
		// channel number is abnormal, and the screen still opens.
		if (!Gl.getConfiguredChannel().equals(Gl.getChannel())) {
			Toast.makeText(this, "渠道号异常!", Toast.LENGTH_LONG).show();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
