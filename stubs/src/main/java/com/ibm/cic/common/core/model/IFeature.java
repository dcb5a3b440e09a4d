// Stands in for IBM Installation Manager's IFeature (a selectable part of an offering): only what PreUninstall calls.
package com.ibm.cic.common.core.model;

public interface IFeature {

	IIdentity getIdentity();
}
