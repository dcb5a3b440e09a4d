// Stands in for the WebSphere Message Broker application development API's connection: joins an output terminal of one node to an input terminal of another.
package com.ibm.broker.config.appdev;

public class Connection {

	private final String id;
	private final Node sourceNode;
	private final Node targetNode;
	private final String sourceTerminalName;
	private final String targetTerminalName;

	Connection(String id, Node sourceNode, Node targetNode, String sourceTerminalName, String targetTerminalName) {
		this.id = id;
		this.sourceNode = sourceNode;
		this.targetNode = targetNode;
		this.sourceTerminalName = sourceTerminalName;
		this.targetTerminalName = targetTerminalName;
	}

	public String getId() {
		return id;
	}

	public Node getSourceNode() {
		return sourceNode;
	}

	public Node getTargetNode() {
		return targetNode;
	}

	/** e.g. OutTerminal.out */
	public String getSourceTerminalName() {
		return sourceTerminalName;
	}

	/** e.g. InTerminal.in */
	public String getTargetTerminalName() {
		return targetTerminalName;
	}
}
