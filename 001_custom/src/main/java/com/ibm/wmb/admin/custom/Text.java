package com.ibm.wmb.admin.custom;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Class which runs the custom activity script on INSTALL. It does nothing except throw
 * a CoreException to display a message.
 */
public class Text {

	/**
	 * Parameter to pass to the custom action run method to tell it to do
	 * nothing and throw a CoreException.
	 */
	private static final String INSTALL = "INSTALL"; //$NON-NLS-1$

	/**
	 * Plugin id for constructing a CoreException to return to the caller.
	 */
	private static final String PLUGIN_ID = "com.ibm.wmb.admin.custom"; //$NON-NLS-1$

	public void run(String[] parms) throws CoreException {
		// An empty array or null first element throws a runtime exception here; other values
		// return normally.
		if (parms[0].equals(INSTALL)) {
			// Show message using IStatus
			IStatus status = new Status(IStatus.INFO, PLUGIN_ID, 0, Messages.info_message, null);
			// Throwing is how the INFO message reaches the caller, so INSTALL never returns
			// normally.
			throw new CoreException(status);			
		} // else do nothing and return a non error.
	}
}
