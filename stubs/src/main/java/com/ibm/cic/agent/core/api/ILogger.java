// Stands in for IBM Installation Manager's ILogger: only what PreUninstall calls.
package com.ibm.cic.agent.core.api;

public interface ILogger {

	void log(ILogLevel level, String message);
}
