// Stands in for WebSphere Application Server's WsLevel: java.util.logging levels with WebSphere's FATAL and DETAIL added.
package com.ibm.websphere.logging;

import java.util.logging.Level;

public class WsLevel extends Level {

	private static final long serialVersionUID = 1L;

	/** Above SEVERE: the server cannot go on. */
	public static final Level FATAL = new WsLevel("FATAL", 1100);

	/** Between CONFIG and FINE: detail of a component's work. */
	public static final Level DETAIL = new WsLevel("DETAIL", 625);

	protected WsLevel(String name, int value) {
		super(name, value);
	}
}
