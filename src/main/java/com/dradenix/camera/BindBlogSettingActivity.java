/*
 * Lets the user bind or unbind Sina Weibo and Tencent Weibo accounts through ShareSDK. The bound
 * flags and account names come from the app's private SharedPreferences. onCreate reads them to
 * label each row, and onClick reads them to choose between an unbind dialog and a new
 * authorization. The auth and unbind listeners and a BindBlogHandler are all built with this
 * activity. Umeng analytics is told of every pause and resume.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

public class BindBlogSettingActivity extends Activity implements View.OnClickListener{

	private ImageView backButton;
	private RelativeLayout sinaLayout;
	private RelativeLayout tencentLayout;
    TextView sinaStatus;
    TextView sinaNameText;
    TextView tencentStatus;
    TextView tencentNameText;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bind_back_button:
			finish();
			break;
		case R.id.sinaLayout:
			// With no network, nothing touches ShareSDK and only a short "no network" toast
			// appears.
			if(NetworkUtil.isNetworkAvailable(this)) {
				Platform plat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
				// A stored bound flag turns the tap into an unbind request. The dialog's confirm
				// button runs SinaUnbindListener with the platform, and its cancel button runs
				// SinaCancelListener.
				if (this.prefs.getBoolean(PrefKeys.SINA_BOUND, false)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(R.string.alert_cancel_bind);
					builder.setTitle("提示");
					builder.setPositiveButton("确定", new SinaUnbindListener(this, plat));
					builder.setNegativeButton("取消",  new SinaCancelListener());
					builder.create().show();
				}else {
					// The listener is set before authorize() so it is already attached when the
					// authorization reports back.
					plat.setPlatformActionListener(new SinaAuthListener(this));
					plat.authorize();
				}
			}else {
				Toast.makeText(this, AppUtil.getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tencentLayout:
			// Same flow as the Sina row, but with the Tencent platform, the TENCENT_BOUND flag and
			// the Tencent listeners.
			if (NetworkUtil.isNetworkAvailable(this)) {
				Platform plat = ShareSDK.getPlatform(this, TencentWeibo.NAME);
				if (this.prefs.getBoolean(PrefKeys.TENCENT_BOUND, false)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(R.string.alert_cancel_bind);
					builder.setTitle("提示");
					builder.setPositiveButton("确定", new TencentUnbindListener(this, plat));
					builder.setNegativeButton("取消",  new TencentCancelListener());
					builder.create().show();
				}else {
					plat.setPlatformActionListener(new TencentAuthListener(this));
					plat.authorize();
				}
			}else {
				Toast.makeText(this, AppUtil.getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
			}
			break;	
		default:
			break;
		}
	}

	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_blog_setting_view);
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		backButton = (ImageView) findViewById(R.id.bind_back_button);
		sinaLayout = (RelativeLayout) findViewById(R.id.sinaLayout);
		tencentLayout = (RelativeLayout) findViewById(R.id.tencentLayout);	
		sinaStatus = (TextView)findViewById(R.id.sinaStatus);
		sinaNameText = (TextView)findViewById(R.id.sinaNameText);
		tencentStatus = (TextView)findViewById(R.id.tencentStatus);
		tencentNameText = (TextView)findViewById(R.id.tencentNameText);
		backButton.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		tencentLayout.setOnClickListener(this);
		// Rows start from stored state. A bound account shows "bound" and its stored name, or an
		// empty name if none was saved. Otherwise the row shows "please bind" and the name view
		// keeps its layout text.
		if (prefs.getBoolean(PrefKeys.SINA_BOUND, false)) {
			sinaStatus.setText("已绑定");
			sinaNameText.setText(prefs.getString(PrefKeys.SINA_NAME, ""));
		}else{
			sinaStatus.setText("请绑定");
		}
		
		if (prefs.getBoolean(PrefKeys.TENCENT_BOUND, false)) {
			tencentStatus.setText("已绑定");
			tencentNameText.setText(prefs.getString(PrefKeys.TENCENT_NAME, ""));
		}else{
			tencentStatus.setText("请绑定");
		}	
	}
	
    /**
     * As a field initializer, the handler exists and holds this activity before onCreate runs.
     */
    Handler handler = new BindBlogHandler(this);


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
