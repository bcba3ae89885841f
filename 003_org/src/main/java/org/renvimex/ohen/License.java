/*
 * Holds a license as string key/value pairs and checks it. Dates come from the DateFrom property
 * in yyyy-MM-dd form, and the expiry date is DateFrom plus ExpireDays plus one day. validate()
 * compares the properties with the static fields ohen.nowis, ohen.HWID and ohen.version. It
 * records the code of the first failed check in ohen.FailureCode, so callers should read that
 * field right after the call.
 */
package org.renvimex.ohen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final public class License
{
	/**
	 * Never holds null values, because setProperty removes the key instead of storing null.
	 */
	private Map<String, String> properties = new HashMap<String, String>();
	
	public final Map<String, String> getProperties ()
	{
		// A read-only view: later setProperty calls show through it, but callers cannot write to
		// it.
		return Collections.unmodifiableMap(properties);
	}
	
    //-----------------------------------------------------------------------------------
	public final Date getIssueDate() {
		try {
			String 
			mdate = getProperty("DateFrom");
			Date date = null;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			date = formatter.parse(mdate);
			return date;
		} catch (Exception e) {
			// A missing or malformed DateFrom ends up here, so callers must handle null.
			return null;
		}
	}
	//-----------------------------------------------------------------------------------
	public final Date getExpireDate() {
		try {
			String  months = getProperty("DateFrom");
			Integer expDays = Integer.parseInt(getProperty("ExpireDays"));
			Date    date    = null;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			date = formatter.parse(months);
			// An ExpireDays of zero or less means there is no expiry date, so null is returned,
			// the same as for bad input.
			if (expDays > 0) {
				// An ExpireDays of 30 gives midnight 31 days after DateFrom, so the 30th day after
				// DateFrom is the last full valid day.
				if ( (date = addDays(date, expDays + 1)) != null) {
					return date;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	//-----------------------------------------------------------------------------------
	private static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, days);
		return calendar.getTime();
	}

	//-----------------------------------------------------------------------------------
  public final String getVersion() { return getProperty("Version"); }
  public final String getName()    { return getProperty("Name"); }
  //-----------------------------------------------------------------------------------
	public final void validate (Date date, String maskversion) 
  { // intentionally does nothing
  }
  
  public final Boolean validate () {
	// Reset first, so a pass leaves 0; 10, 11 and 12 mark an expired license, a wrong HWID and a
	// wrong version.
	ohen.FailureCode = 0;  
		try {
			String  hwid    = getProperty("HWID");
			String  mdate   = getProperty("DateFrom");
			Integer expDays = Integer.parseInt(getProperty("ExpireDays"));
			String version  = getProperty("Version");
			Date date = null;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			date = formatter.parse(mdate);
			// A zero or negative ExpireDays skips the expiry test entirely.
			if (expDays > 0) {
				Date expireDate; 
				if ( (expireDate = addDays(date, expDays + 1)) != null) {
					// The test is strictly before, so an expiry instant equal to ohen.nowis still
					// passes.
					if (expireDate.before (ohen.nowis)) {
						// license expired
						ohen.FailureCode = 10;
						return false;
					}
				}
			}  
			if (!hwid.equalsIgnoreCase(ohen.HWID)) {
				// HWID wrong
				ohen.FailureCode = 11;
				return false;
			}
			if (!version.equalsIgnoreCase(ohen.version)) {
				// version wrong
				ohen.FailureCode = 12;
				return false;
			}  
		} catch (Exception e) {
		  // A missing property or an unparsable number or date lands here with FailureCode left at
		  // 0.
		  return false;
		}
		return true;
  }
	//-----------------------------------------------------------------------------------
	public final String getProperty(String name)
	{
		return properties.get(name);
	}
	
	//-----------------------------------------------------------------------------------
	public final void setProperty(String name, String value)
	{
		// Passing null deletes the key, and getProperty then returns null for it.
		if (value == null)
		{
			properties.remove(name);
		}
		else
		{
			properties.put(name, value);
		}
	}
}
