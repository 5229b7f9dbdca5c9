/*
 * Shows share phrases matched to the current city's weather. onCreate maps the weather code and
 * the day or night state to a word category. It then loads either weather words or solar term
 * words into the list, depending on the active watermark. When Gl has no city info it shows the
 * empty view instead, and the back button is the only click handled.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenix.camera.util.AppUtil;
import com.dradenix.camera.model.CityInfo;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.util.DisplayUtil;

public class ShareWordActivity extends Activity implements OnClickListener{
	
	private ImageView backButton;
	private ListView wordList;
	private TextView emptyView;
	
	/**
	 * At most one of these arrays is filled in onCreate, matching the adapter that is set; the
	 * other stays null.
	 */
	String[] wordsByCategory = null;
	String[] wordsAll = null;
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
		case R.id.word_return:
			
			finish();
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_share_word);
		
		backButton = (ImageView) findViewById(R.id.word_return);
		emptyView = (TextView) findViewById(R.id.empty);
		wordList = (ListView) findViewById(R.id.word_category);
		
		backButton.setOnClickListener(this);
		
		// The item listener is registered before the content is decided, so the list keeps it even
		// when it ends up hidden.
		wordList.setOnItemClickListener(new WordItemClickListener(this));
		
		if(Gl.getCityInfo() != null)
		{
			emptyView.setVisibility(View.GONE);
			wordList.setVisibility(View.VISIBLE);
			
			CityInfo cityInfoBean = Gl.getCityInfo();
			
			// true picks the first code of each pair below and false picks the second. With
			// weatherCode "30", true gives 0 and false gives 30.
			boolean isDay = DisplayUtil.isDaytime(cityInfoBean.sunrise,cityInfoBean.sunset);
			
			// map the weather code to its word category, day and night apart
			int wordsType = 0;
			
			// A weatherCode that is not a number makes parseInt throw. Codes not listed, such as 12,
			// keep wordsType 0. Code 11 shares category 10.
			switch(Integer.parseInt(cityInfoBean.weatherCode))
			{
			case 0:
			case 30:
				wordsType = isDay?0:30;
				break;
			case 1:
			case 31:
				wordsType = isDay?1:31;
				break;
			case 2:
				wordsType = 2;
				break;
			case 3:
			case 33:
				wordsType = isDay?3:33;
				break;
			case 4:
				wordsType = 4;
				break;
			case 5:
				wordsType = 5;
				break;
			case 6:
				wordsType = 6;
				break;
			case 7:
				wordsType = 7;
				break;
			case 8:
				wordsType = 8;
				break;
			case 9:
				wordsType = 9;
				break;
			case 10:
				wordsType = 10;
				break;
			case 11:
				wordsType = 10;
				break;
			case 13:
			case 34:
				wordsType = isDay?13:34;
				break;
			case 14:
				wordsType = 14;
				break;
			case 15:
				wordsType = 15;
				break;
			case 16:
				wordsType = 16;
				break;
			case 17:
				wordsType = 17;
				break;
			case 32:
			case 18:
				wordsType = isDay?18:32;
				break;
			case 19:
				wordsType = 19;
				break;
			case 36:
			case 20:
				wordsType = isDay?20:36;
				break;
			case 29:
				wordsType = 29;
				break;
			case 35:
				wordsType = 35;

			}
			
			// Weather takes precedence when both watermark flags are true. When neither is true,
			// no adapter is set and the visible list stays empty.
			if(Gl.getWatermark().isWeather())
			{
				wordsByCategory = AppUtil.getWeatherWords(wordsType);

				wordList.setAdapter(new ShareWordListAdapter(this));
			}
			else if(Gl.getWatermark().isSolar())
			{
				wordsAll = AppUtil.getSolarTermWords();
							
				wordList.setAdapter(new ShareWordHistoryAdapter(this));
			}
		}
		else
		{
			// This branch runs before any weather code is parsed, so a missing city never reaches
			// parseInt.
			emptyView.setVisibility(View.VISIBLE);
			wordList.setVisibility(View.GONE);
		}
	}
	
}
