// Stands in for IBM Installation Manager's identity of an offering or feature: only what PreUninstall calls.
package com.ibm.cic.common.core.model;

public interface IIdentity {

	String getId();
}
