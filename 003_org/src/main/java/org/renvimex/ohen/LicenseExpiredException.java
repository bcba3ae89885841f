/*
 * Checked license failure with the fixed message "license expired" and no cause.
 */
package org.renvimex.ohen;

public class LicenseExpiredException extends LicenseException
{
	
	private static final long serialVersionUID = -9069804052012922999L;
	
	public LicenseExpiredException()
	{
		super("license expired");
	}
	
}
