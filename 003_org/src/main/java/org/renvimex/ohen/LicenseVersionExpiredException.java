/*
 * Checked license failure with the fixed message "version expired" and no cause.
 */
package org.renvimex.ohen;

public class LicenseVersionExpiredException extends LicenseException
{
	
	private static final long serialVersionUID = 8947235554238066208L;
	
	public LicenseVersionExpiredException()
	{
		super("version expired");
	}
	
}
