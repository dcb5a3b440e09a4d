// Stands in for IBM Installation Manager's ILogLevel: the log levels PreUninstall uses.
package com.ibm.cic.agent.core.api;

public enum ILogLevel {
	DEBUG
}
