/*
 * Turns cron day-of-week text of the form abbreviation#number into Day and Rank values, and merges
 * two CronFormat objects field by field, with the second one taking precedence.
 */
package com.jaltatro.cronMaker.util;

import com.jaltatro.cronMaker.domain.CronField;
import com.jaltatro.cronMaker.domain.CronFormat;
import com.jaltatro.cronMaker.domain.Day;
import com.jaltatro.cronMaker.domain.Rank;

public class CronMakerUtil {
	
	public Day dayFrom(String aString)
	{
		String s = aString.trim();
		for (Day d: Day.values())
			if (d.getCronAbbr().equals(s))
				return d;
		
		// Matching is exact and case-sensitive after trimming, and a string with no match throws
		// instead of returning null.
		throw new IllegalStateException("no day enumeration found for day string="+s);
	}
	
	public Day dayFromDayOfWeekStringWithSharp(String aString)
	{
		String dayAbbr = aString.substring(0,aString.indexOf("#"));
		return dayFrom(dayAbbr);
	}
	
	public Rank rankFromDayOfWeekStringWithSharp(String aString)
	{
		// If there is no "#", indexOf gives -1 and the whole string is parsed as the number.
		String number = aString.substring(aString.indexOf("#")+1);
		// Non-numeric text throws NumberFormatException, and 0, negatives or numbers past the rank
		// count throw ArrayIndexOutOfBoundsException.
		int rankCode = new Integer(number).intValue();
		
		// rankcode = 1 --> FIRST, 2 --> SECOND, etc., subtract by 1 to understand rank array.  
		return Rank.values()[rankCode-1];
	}
	
	public CronFormat overrideCronFormat(CronFormat target, CronFormat override)
	{
		// values from override win; otherwise fall back to target
		CronFormat toReturn = new CronFormat();
		for (CronField field: CronField.values())
		{
			if (override.getValue(field) != null)
			{
				toReturn.setValue(field, override.getValue(field));
			}else
			{
				if (target.getValue(field) != null)
					toReturn.setValue(field, target.getValue(field));
			}
		}
		return toReturn;
	}

}
