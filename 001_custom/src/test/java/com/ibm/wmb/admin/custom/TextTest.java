/*
 * Checks that running Text with "INSTALL" fails with an INFO CoreException carrying the plugin id
 * and the info message, while "UNINSTALL" returns normally.
 */
package com.ibm.wmb.admin.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

class TextTest {

	@Test
	void installRaisesInfoStatusWithTheMessageAndOtherParametersReturn() throws CoreException {
		IStatus status = assertThrows(CoreException.class, () -> new Text().run(new String[] { "INSTALL" })).getStatus();
		assertEquals(IStatus.INFO, status.getSeverity());
		assertEquals("com.ibm.wmb.admin.custom", status.getPlugin());
		assertEquals(Messages.info_message, status.getMessage());
		// Guards against both sides of the message check being null, which assertEquals would
		// accept.
		assertNotNull(Messages.info_message);
		new Text().run(new String[] { "UNINSTALL" });
	}
}
