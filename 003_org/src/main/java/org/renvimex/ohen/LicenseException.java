/*
 * Checked base exception for license failures; each constructor passes its arguments to the
 * two-argument one, so the message and the cause may each be null.
 */
package org.renvimex.ohen;

public class LicenseException extends Exception
{
	
	private static final long serialVersionUID = 7895696254570225320L;

	public LicenseException()
	{
		this(null, null);
	}
	
	public LicenseException(String message)
	{
		this(message, null);
	}
	
	public LicenseException(Throwable cause)
	{
		this(null, cause);
	}
	
	public LicenseException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
}
