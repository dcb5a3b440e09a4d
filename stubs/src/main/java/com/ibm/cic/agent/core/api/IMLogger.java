// Stands in for IBM Installation Manager's IMLogger: hands out loggers that write each message, with its level and logger name, to System.err.
package com.ibm.cic.agent.core.api;

public final class IMLogger {

	private IMLogger() {
	}

	public static ILogger getLogger(String name) {
		return (level, message) -> System.err.println(level + " " + name + ": " + message);
	}
}
