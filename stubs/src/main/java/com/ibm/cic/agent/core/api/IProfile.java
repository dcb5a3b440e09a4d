// Stands in for IBM Installation Manager's IProfile (an installation's package group): only what PreUninstall calls.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IOffering;

public interface IProfile {

	/** The offering of this id installed in the profile, or null. */
	IOffering findOffering(String id);

	String getProfileId();
}
