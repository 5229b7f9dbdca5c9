/*
 * Picks and shows a solar-term picture. On each update it reads the current date in the GMT+8 zone
 * and computes 24 day-of-month values for the year from one of two base tables. It then finds the
 * term closest to the date among the two held for a chosen month and loads the matching drawable.
 * The constructor fills the three tables once; computeSolarTerms rewrites solarTermDays, which
 * updateContent then reads, falling back to the fixed defaults when it is empty. The chosen
 * 1-based index is also stored through Gl.setSolarTermIndex, and placement comes from ImageUnit's
 * layout_box_solarterm case, bottom-right.
 */
package com.dradenix.camera.watermark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.Time;
import android.widget.ImageView;

import com.dradenix.camera.R;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.view.WaterMark;

import java.util.ArrayList;

public final class SolarTermUnit extends ImageUnit
{

	/**
	 * Base tables of 24 entries each, two per month, filled in initSolarTermTimes; the old one
	 * serves years before 2001 and the new one later years.
	 */
	private ArrayList oldSolarTermTimes = new ArrayList();
	private ArrayList newSolarTermTimes = new ArrayList();
	private ArrayList defaultSolarTermTimes = new ArrayList();

	/**
	 * Integer day-of-month results from computeSolarTerms in the same 24-entry order; empty until
	 * a year from 1901 to 2099 has been computed.
	 */
	private ArrayList solarTermDays = new ArrayList();

	public SolarTermUnit(WaterMarkConfig config, int resId, WaterMark mark)
	{
		super(config, resId, mark);
		initSolarTermTimes();
	}
	
	private void computeSolarTerms(int year)
	{
		SolarTermPhase phase = SolarTermPhase.NULL;
		// intYear is the year within its century, so 2015 gives 15.
		int intYear = year % 100;
		if ((year % 4 == 0 && intYear % 100 != 0) || year % 400 == 0)
		{
			 if(phase == SolarTermPhase.SlightCold || 
					 phase == SolarTermPhase.GreatCold ||
					 phase == SolarTermPhase.TheBeginningOfSpring ||
					 phase == SolarTermPhase.RainWater)
			 {
				 intYear = intYear - 1;
			 }
		}
		// Years outside 1901 to 2099 leave solarTermDays untouched, so on a fresh unit it stays
		// empty and updateContent uses the default table.
		if (year > 1900 && year < 2100)
		{
			if (solarTermDays.size() > 0)
			{
				solarTermDays.clear();
			}
			if(year < 2001)
			{
				for (int i = 0; i < oldSolarTermTimes.size(); i++)
				{
					// Each day is (int)(base + intYear × 0.2422) − intYear / 4 with integer
					// division; for 2015 and base 3.87 that is (int)7.503 − 3 = 4.
					solarTermDays.add(new Integer((int) (((Double) (oldSolarTermTimes.get(i))).doubleValue() + intYear
							* .2422)
							- intYear / 4));
				}
			}
			else
			{
				for (int i = 0; i < newSolarTermTimes.size(); i++)
				{
					solarTermDays.add(new Integer((int) (((Double) (newSolarTermTimes.get(i))).doubleValue() + intYear
							* .2422)
							- intYear / 4));
				}
			}
		}
	}
	
	/**
	 * Classifies day against the month's two term days first and second; if first is not below
	 * second it returns lastMonthSecondSolarTerm unchanged.
	 */
	private static SolarTermPosition resolveSolarTerm(int day, int first, int second)
	{
		SolarTermPosition position = SolarTermPosition.lastMonthSecondSolarTerm;
		if (first < second) 
	    {
			// 本月的第一个节气没有过。处于上一个月的第二节气到这个月的第一个节气之间
	         if (day <= first) 
	         {
	        	 // 离本月第一个节气超过7天
	             if ((first - day) > 7) 
	             {
	            	 // 显示上个月的节气
	                 position = SolarTermPosition.lastMonthSecondSolarTerm; 
	             } 
	             else
	             {
	            	 // 离当前第一个节气的时间更近
	                 position = SolarTermPosition.currentMonthFirstSolarTerm; 
	             }
	         } 
	         else if ((day > first) && (day < second)) 
	         {
	        	 // 处于当前月的第一个和第二个节气中
	             if ((day - first) <= (second - day)) 
	             {
	                 // A tie in distance goes to the first term: day 13 with terms 6 and 20 is 7
	                 // days from each and resolves here.
	                 position = SolarTermPosition.currentMonthFirstSolarTerm; 
	             } 
	             else 
	             {
	                 position = SolarTermPosition.currentMonthSecondSolarTerm; 
	             }
	         } 
	         else if (day >= second) 
	         {
	             // More than 8 days past the second term rolls over to next month's first, while
	             // the cutoff before the first term is 7 days.
	             if ((day - second) > 8) 
	             {
	                 position = SolarTermPosition.nextMonthFirstSolarTerm; 
	             } 
	             else 
	             {
	                 position = SolarTermPosition.currentMonthSecondSolarTerm;
	             }
	         }
	    }
		return position;
	}

	private void initSolarTermTimes()
	{
		oldSolarTermTimes.add(new Double(4.6295));
		oldSolarTermTimes.add(new Double(19.4599));
		oldSolarTermTimes.add(new Double(6.3826));
		oldSolarTermTimes.add(new Double(21.4155));
		oldSolarTermTimes.add(new Double(5.59));
		oldSolarTermTimes.add(new Double(20.888));
		oldSolarTermTimes.add(new Double(6.318));
		oldSolarTermTimes.add(new Double(21.86));
		oldSolarTermTimes.add(new Double(6.5));
		oldSolarTermTimes.add(new Double(22.2));
		oldSolarTermTimes.add(new Double(7.928));
		oldSolarTermTimes.add(new Double(23.65));
		oldSolarTermTimes.add(new Double(8.35));
		oldSolarTermTimes.add(new Double(23.95));
		oldSolarTermTimes.add(new Double(8.44));
		oldSolarTermTimes.add(new Double(23.822));
		oldSolarTermTimes.add(new Double(9.098));
		oldSolarTermTimes.add(new Double(24.218));
		oldSolarTermTimes.add(new Double(8.218));
		oldSolarTermTimes.add(new Double(23.08));
		oldSolarTermTimes.add(new Double(7.9));
		oldSolarTermTimes.add(new Double(22.6));
		oldSolarTermTimes.add(new Double(6.11));
		oldSolarTermTimes.add(new Double(20.84));
		
		newSolarTermTimes.add(new Double(3.87));
		newSolarTermTimes.add(new Double(18.73));
		newSolarTermTimes.add(new Double(5.63));
		newSolarTermTimes.add(new Double(20.646));
		newSolarTermTimes.add(new Double(4.81));
		newSolarTermTimes.add(new Double(20.1));
		newSolarTermTimes.add(new Double(5.52));
		newSolarTermTimes.add(new Double(21.04));
		newSolarTermTimes.add(new Double(5.678));
		newSolarTermTimes.add(new Double(21.37));
		newSolarTermTimes.add(new Double(7.108));
		newSolarTermTimes.add(new Double(22.83));
		newSolarTermTimes.add(new Double(7.5));
		newSolarTermTimes.add(new Double(23.13));
		newSolarTermTimes.add(new Double(7.646));
		newSolarTermTimes.add(new Double(23.042));
		newSolarTermTimes.add(new Double(8.318));
		newSolarTermTimes.add(new Double(23.438));
		newSolarTermTimes.add(new Double(7.438));
		newSolarTermTimes.add(new Double(22.36));
		newSolarTermTimes.add(new Double(7.18));
		newSolarTermTimes.add(new Double(21.94));
		newSolarTermTimes.add(new Double(5.4055));
		newSolarTermTimes.add(new Double(20.12));
		
		// Whole-day fallback in the same order, used when solarTermDays is empty; the loop bound
		// 24 must match this array's length.
		double [] days = { 3, 19, 6, 21, 5, 20, 6, 21, 6, 22, 7, 23, 8, 23, 8, 23, 9, 24, 7, 22, 7, 22, 6, 21 };
		for(int i = 0; i < 24; i++)
		{
			defaultSolarTermTimes.add(new Double(days[i]));
		}
	}
	
	@Override
	public final void updateContent()
	{
		super.updateContent();
		ImageView img = (ImageView) container.findViewById(R.id.box_solarterm);
		// Date fields come from a Time set to now in the zone named GMT+8; its month is 0-based,
		// hence the +1 below.
		final Time time = new Time("GMT+8");
		
		time.setToNow();
		
		computeSolarTerms(time.year);
		
		int month = time.month + 1;
		int day = time.monthDay;
		int position = -1;
		int first = 0;
		int second = 0;
		
		SolarTermPosition type = SolarTermPosition.lastMonthSecondSolarTerm;
		if(month > 1)
		{
			if(solarTermDays.size() != 0)
			{
				// For month m above 1 the pair at indices 2(m−2) and 2(m−2)+1 is read, so March
				// reads entries 2 and 3.
				first = ((Integer)solarTermDays.get((month - 2) << 1)).intValue();
				second = ((Integer)solarTermDays.get(((month - 2) << 1) + 1)).intValue();
			}
			else
			{
				first = (int)((Double)defaultSolarTermTimes.get((month - 2) << 1)).doubleValue();
				second = (int)((Double)defaultSolarTermTimes.get(((month - 2) << 1) + 1)).doubleValue();
			}
			
			// With the defaults on 10 May, entries 6 and 7 give first 6 and second 21; day 10 is
			// nearer the first, so position becomes 6, then 7 after the shift below.
			type = resolveSolarTerm(day, first, second);
			
			switch(type)
			{
			case lastMonthSecondSolarTerm:
				position = ((month - 2) << 1) - 1;
				break;
			case currentMonthFirstSolarTerm:
				position = ((month - 2)) << 1;
				break;
			case currentMonthSecondSolarTerm:
				position = ((month - 2) << 1) + 1;
				break;
			case nextMonthFirstSolarTerm:
				position = (((month - 2) << 1) + 1) + 1;
				break;
			default:
				position = month - 2;
				break;
			}
		}
		else
		{
			// January reads the last pair, entries 22 and 23, and a next-month result wraps to
			// position 0.
			if(solarTermDays.size() != 0)
			{
				first = ((Integer)solarTermDays.get(11 << 1)).intValue();
				second = ((Integer)solarTermDays.get((11 << 1) + 1)).intValue();
			}
			else
			{
				first = (int)((Double)defaultSolarTermTimes.get(11 << 1)).doubleValue();
				second = (int)((Double)defaultSolarTermTimes.get((11 << 1) + 1)).doubleValue();
			}
			
			type = resolveSolarTerm(day, first, second);

			switch(type)
			{
			case lastMonthSecondSolarTerm:
				position = (11 << 1) - 1;
				break;
			case currentMonthFirstSolarTerm:
				position = (11) << 1;
				break;
			case currentMonthSecondSolarTerm:
				position = (11 << 1) + 1;
				break;
			case nextMonthFirstSolarTerm:
				position = 0;
				break;
			default:
				break;
			}
		}
				
		// Shift to 1-based to match the drawable table, whose slot 0 holds -1 rather than a
		// drawable id.
		position = position + 1;
		
		Gl.setSolarTermIndex(position);
		
		final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), (new int[] { -1,
				R.drawable.img_solarterm_1, R.drawable.img_solarterm_2, R.drawable.img_solarterm_3, R.drawable.img_solarterm_4,
				R.drawable.img_solarterm_5, R.drawable.img_solarterm_6, R.drawable.img_solarterm_7, R.drawable.img_solarterm_8, R.drawable.img_solarterm_9,
				R.drawable.img_solarterm_10, R.drawable.img_solarterm_11, R.drawable.img_solarterm_12, R.drawable.img_solarterm_13, R.drawable.img_solarterm_14,
				R.drawable.img_solarterm_15, R.drawable.img_solarterm_16, R.drawable.img_solarterm_17, R.drawable.img_solarterm_18, R.drawable.img_solarterm_19, R.drawable.img_solarterm_20,
				R.drawable.img_solarterm_21, R.drawable.img_solarterm_22, R.drawable.img_solarterm_23, R.drawable.img_solarterm_24 })[position]);
		img.setImageBitmap(bitmap);
	}

	@Override
	public final void applyLayout()
	{
		super.applyLayout();
	}

}
