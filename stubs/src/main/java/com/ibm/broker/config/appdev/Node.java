// Stands in for the WebSphere Message Broker application development API's Node: one node of a message flow, as its .msgflow file holds it.
package com.ibm.broker.config.appdev;

public class Node {

	private final String id;
	private final String label;
	private final String typeName;
	private final int x;
	private final int y;

	Node(String id, String label, String typeName, int x, int y) {
		this.id = id;
		this.label = label;
		this.typeName = typeName;
		this.x = x;
		this.y = y;
	}

	public String getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	/** e.g. ComIbmMQInputNode; a subflow node's type is its flow's name; InputNode and OutputNode for a subflow's own ends */
	public String getTypeName() {
		return typeName;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
