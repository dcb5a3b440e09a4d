// Stands in for IBM Installation Manager's IAgent (the installing agent): only what PreUninstall calls.
package com.ibm.cic.agent.core.api;

import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;

public interface IAgent {

	boolean isCheckingPrerequisites();

	IFeature[] getInstalledFeatures(IProfile profile, IOffering offering);
}
