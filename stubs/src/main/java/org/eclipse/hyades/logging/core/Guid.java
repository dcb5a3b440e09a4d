// Stands in for Eclipse Hyades' Guid: globally unique ids for Common Base Events (32 hex digits after a letter prefix).
package org.eclipse.hyades.logging.core;

import java.util.UUID;

public final class Guid {

	private Guid() {
	}

	public static String generate() {
		return "CE" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}
}
