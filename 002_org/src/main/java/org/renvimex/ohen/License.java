/*
 * Holds licence data as string properties and derives dates from them. The issue date is parsed
 * from "DateFrom" as yyyy-MM-dd, and the expiry is that date plus "ExpireDays" plus one day.
 * validate() checks expiry against ohen.nowis, then HWID, then Version, and leaves a code in
 * ohen.FailureCode.
 */
package org.renvimex.ohen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class License
{
	private Map<String, String> properties = new HashMap<String, String>();

	public final Map<String, String> getProperties()
	{
		// Callers get a read-only view, so changes must go through setProperty.
		return Collections.unmodifiableMap(properties);
	}

	public final Date getIssueDate()
	{
		try
		{
			String datefrom = getProperty("DateFrom");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dateStart = sdf.parse(datefrom);
			return dateStart;
		} catch (Exception ex)
		{
			// A missing or malformed DateFrom yields null instead of an exception.
			return null;
		}
	}
	
	public final Date getExpireDate()
	{
		try
		{
			String datefrom = getProperty("DateFrom");
			Integer expire_days = Integer.parseInt(getProperty("ExpireDays"));

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dateStart = sdf.parse(datefrom);

			// Zero or negative ExpireDays means no expiry date.
			if(expire_days <= 0)
				return null;
			
			// One day is added beyond ExpireDays, so a value of 30 gives a date 31 days after
			// DateFrom.
			return addDays(dateStart, expire_days+1);
		} catch (Exception ex)
		{
			return null;
		}
	}

	private static Date addDays(Date date, int days)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	public final String getVersion()
	{
		String version=getProperty("Version");
		return version;
	}
	public final String getName()
	{
		String name=getProperty("Name");
		return name;
	}

	public final Boolean validate()
	{
		// Cleared first. It stays 0 on success and when a property is missing or unparsable.
		ohen.FailureCode = 0;
		try
		{
			String HWID = getProperty("HWID");
			String datefrom = getProperty("DateFrom");
			Integer expire_days = Integer.parseInt(getProperty("ExpireDays"));
			String version = getProperty("Version");

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date dateStart = sdf.parse(datefrom);

			if (expire_days > 0)
			{
				Date endDate = addDays(dateStart, expire_days+1);
				if (endDate.before(ohen.nowis))
				{
					ohen.FailureCode = 10;
					return false;
				}
			}

			// Comparisons ignore case. A missing property throws, so the method returns false with
			// code 0.
			if (!HWID.equalsIgnoreCase(ohen.HWID))
			{
				ohen.FailureCode = 11;
				return false;
			}

			if (!version.equalsIgnoreCase(ohen.version))
			{
				ohen.FailureCode = 12;
				return false;
			}
		}
		catch (Exception ex)
		{
			return false;
		}

		return true;
	}
	
	public final String getProperty(String name)
	{
		return properties.get(name);
	}
	
	public final void setProperty(String name,String value)
	{
		// Passing null deletes the key, so the map never holds null values.
		if(value==null)
		{
			this.properties.remove(name);
		}
		else
		{
			this.properties.put(name,value);
		}
	}
	
	public final void validate(Date date,String HWID)
	{
		
	}
}
