/*
 * Lets the user set the location text kept in Gl, either by typing it or through a list whose taps
 * go to LocationItemClickListener. On open the screen shows a loading state. It then runs
 * NearbyLocationTask if Gl already holds a coordinate, or starts a fresh Baidu location request if
 * not, and delayed messages to LocationHandler follow either path. The location client is built
 * once, lazily, with the app key from Gl. Every request checks the network first and shows a toast
 * when there is none.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.d;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.LocationItem;
import com.dradenix.camera.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends Activity implements View.OnClickListener{
	
	/**
	 * As a field, the handler exists before onCreate posts its delayed messages.
	 */
	Handler handler = new LocationHandler(this);
	
	private ProgressBar progressBar;
	private TextView locateText;
	EditText addressInput;
	private ImageView backButton;
	private ImageView clearButton;
	private ImageView refreshButton;
	private LinearLayout emptyLayout;
	/**
	 * Holds the result list, which is cleared on refresh. showEmptyState treats a null list and an
	 * empty one the same way.
	 */
	List locations = new ArrayList();
	private com.baidu.location.g locationClient = null;
	private d locationListener;
	double latitude;
	double longitude;
	String address = null;
	ListView listView;
	LocationAdapter adapter;
	private TextView emptyText;
	LinearLayout resultLayout;
	LocationItem selectedItem;
	
	/**
	 * locationClient and address are already null from their initializers. The listener is created
	 * here, with this activity, before onCreate runs.
	 */
	public LocationActivity() {
		locationClient = null;
		address = null;
		locationListener = new LocationResultListener(this);
	}

	// Attaches a fresh adapter to the list and sets its look.
	static void setupListAdapter(LocationActivity activity) {
		activity.adapter = new LocationAdapter(activity);
		activity.listView.setAdapter(activity.adapter);
		// A cache color hint of 0 is transparent, so the list background is not painted a solid
		// color while scrolling.
		activity.listView.setCacheColorHint(0);
		activity.listView.setSelector(R.color.list_selector_transparent);
		activity.listView.setDivider(null);
	}
	
    /**
     * With no network this falls back to showEmptyState, which leaves the screen unchanged if
     * results are already listed.
     */
    private void showLocating() {
        if(NetworkUtil.isNetworkAvailable(this))
        {
         resultLayout.setVisibility(View.VISIBLE);
		 progressBar.setVisibility(View.VISIBLE);
		 emptyLayout.setVisibility(View.GONE);
		 locateText.setText(R.string.loading);
		 // The click listener on locateText is removed while loading, so tapping the loading text
		 // does nothing.
		 locateText.setOnClickListener(null);
        }
        else
        {            
         showEmptyState();
        }
	}
	
	/**
	 * Acts only when there are no results: it hides the result area and shows the "not located"
	 * message. When results exist, the views stay as they are.
	 */
	final void showEmptyState()
	{
		 if(locations==null||locations.size()==0)
		 {
		  resultLayout.setVisibility(View.GONE);
		  emptyText.setText(getResources().getString(R.string.NotLocated));
		  emptyLayout.setVisibility(View.VISIBLE);
		 }
	}

	
	private void startLocating() {
        if(NetworkUtil.isNetworkAvailable(this))
        {
		 // Message 1 is queued for 60 s (60000 ms) later before the client calls run. The offline
		 // path posts nothing.
		 Message msg = handler.obtainMessage();
		 msg.what = 1;
		 handler.sendMessageDelayed(msg, 60000L);
		 // e() is called only when d() returns false. Every request path in this class uses this
		 // same guard.
		 if(!getLocationClient().d())
			 getLocationClient().e();
		 getLocationClient().b();        
        }
        else
        {
         Toast.makeText(this, R.string.locate_nonetwork, Toast.LENGTH_LONG).show();        	
        }
	}
	
	/**
	 * Builds and configures the client on the first call only. Later calls return the cached
	 * instance.
	 */
	private com.baidu.location.g getLocationClient()
	{
        if(locationClient==null)
        {
		 locationClient = new com.baidu.location.g(this);
		 locationClient.a(Gl.getLocationAppKey());
		 locationClient.b(locationListener);
		 com.baidu.location.l option = new com.baidu.location.l();
		 option.a();
		 option.a("bd09ll");
		 option.c();
		 option.c("com.baidu.location.service_v2.9");
		 option.b("all");
		 option.a(100);
		 option.d();
		 option.e();
		 option.g();
		 option.f();
		 option.b();
		 
		 locationClient.a(option);	
         if(NetworkUtil.isNetworkAvailable(this))
         {
          // These nested getLocationClient() calls return at once, because locationClient was
          // already assigned above.
          if(!getLocationClient().d())
              getLocationClient().e();      
          
         }
         else
         {
          Toast.makeText(this, R.string.locate_nonetwork, Toast.LENGTH_LONG).show();        	
         }	 
        }
		return locationClient;
	}
	
	/**
	 * Public entry for a new request. Unlike startLocating, it posts no delayed message and ends
	 * with c() instead of b().
	 */
	public final void requestLocation()
	{
        if(NetworkUtil.isNetworkAvailable(this))
        {
		 if(!getLocationClient().d())
		     getLocationClient().e();      
		 getLocationClient().c();
        }
        else
        {
         Toast.makeText(this, R.string.locate_nonetwork, Toast.LENGTH_LONG).show();        	
        }
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        
        // On Enter (its key-down) the keyboard is hidden, the typed address is stored only when a
        // location exists, and the screen finishes; the event still goes to super.
        if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN)
        {
         InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(addressInput.getWindowToken(),
                                     InputMethodManager.HIDE_NOT_ALWAYS);  	       	  
   	     if(Gl.getLocation()!=null)   
   	     {
   	    	 Gl.setLocationText(addressInput.getText().toString().trim());
   	    	 MobclickAgent.onEvent(LocationActivity.this,"locationChanged","write");
   	     }
         finish();
        }
        return super.dispatchKeyEvent(event);
    }	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.refreshButton:
            // Refresh shows the loading state, drops the old results, requests again and queues
            // message 4 for 10 s later. Offline, it only shows a short toast.
            if(NetworkUtil.isNetworkAvailable(this))
            {    
			 showLocating();
			 locations.clear();
			 startLocating();
			 handler.sendEmptyMessageDelayed(4, 10000L);
            }
            else
            {
             Toast.makeText(this, R.string.nonetwork, Toast.LENGTH_SHORT).show();        	
            }			
			break;
		case R.id.clearAddressButton:
			if (addressInput.getText() != null) {
				addressInput.setText("");
			}
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_view);
		backButton = (ImageView) this.findViewById(R.id.backButton);
		refreshButton = (ImageView) this.findViewById(R.id.refreshButton);
		listView = (ListView) this.findViewById(R.id.listView);
		clearButton = (ImageView) this.findViewById(R.id.clearAddressButton);
		addressInput = (EditText) this.findViewById(R.id.addressInput);
		emptyLayout = (LinearLayout) this.findViewById(R.id.emptyLayout);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		locateText = (TextView) this.findViewById(R.id.locateText);
		resultLayout = (LinearLayout) this.findViewById(R.id.resultLayout);
		emptyText = (TextView) this.findViewById(R.id.emptyText);
		
		// A stored location text fills the input. Otherwise, if a location exists, its name
		// becomes the stored text, but the input stays empty on this visit.
		if (null != Gl.getLocationText()) {
			addressInput.setText(Gl.getLocationText());
		}else if (Gl.getLocation() != null) {
			Gl.setLocationText(Gl.getLocation().name);
		}
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		listView.setOnItemClickListener(new LocationItemClickListener(this));
        showLocating();
		// A non-empty stored coordinate runs NearbyLocationTask instead of a new request, and a
		// null or empty one starts locating. Either way, message 4 is queued for 8 s later.
		if (Gl.getCoordinate() != null && !"".equals(Gl.getCoordinate())) {
            new NearbyLocationTask(this).execute();			
		 }
		 else
	        {
	          startLocating();
	        }
		 handler.sendEmptyMessageDelayed(4, 8000L);
	}

    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    }

	@Override
	protected void onPause() {
		// The field is checked instead of calling getLocationClient(), so pausing never creates a
		// client, and f() runs only on one that was already built.
		if(null!=locationClient)
		{
		 locationClient.f();
		}
		super.onPause();
	}
}
