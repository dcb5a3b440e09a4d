// Stands in for IBM Installation Manager's IOffering (an installable product): only what PreUninstall calls.
package com.ibm.cic.common.core.model;

public interface IOffering {

	IIdentity getIdentity();
}
