// Stands in for IBM Installation Manager's IAgentJob (one install, uninstall or rollback of an offering): only what PreUninstall calls.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOffering;

public interface IAgentJob {

	IOffering getOffering();

	boolean isUninstall();

	boolean isRollback();

	IProfile getAssociatedProfile();
}
