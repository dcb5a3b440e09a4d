/*
 * Builds a MessageFlowModel from a .msgflow file through the broker application-development
 * MessageFlow API. It adds a node model for each node first, because each connection then looks up
 * its end nodes by their API node object. A node's terminals are created on demand from connection
 * ends, typed OUTPUT at the source and INPUT at the target. The finished model is registered with
 * the DataModel singleton and returned.
 */
package com.ibm.wmb.is03.model;

import com.ibm.broker.config.appdev.Connection;
import com.ibm.broker.config.appdev.MessageFlow;
import com.ibm.broker.config.appdev.Node;

import java.io.File;
import java.io.IOException;

/**
 * This class reads a message flow's .msgflow file into a message flow model
 * with its nodes, terminals and connections, and adds it to the data model.
 */
public class MessageFlowLoader {
	public static final String copyright =
		"\nLicensed Materials - Property of Examplesoft "+
		"(c) Copyright Examplesoft Ltd. 2000, 2011  All Rights Reserved. "+
		"US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Examplesoft Ltd.\n";

	public static MessageFlowModel load(File msgflowFile) throws IOException {
		// Failures reading the file propagate as IOException, before anything is added to the data
		// model.
		MessageFlow messageFlow = new MessageFlow(msgflowFile);
		// A flow read from its file lies in the default broker schema
		MessageFlowModel messageFlowModel = new MessageFlowModel(messageFlow.getName(), "");

		for (Node node : messageFlow.getNodes()) {
			MessageFlowNodeModel nodeModel = new MessageFlowNodeModel(node, node.getLabel(), node.getTypeName(), node.getX(), node.getY(), messageFlowModel);
			// The node's ID is assigned to the field directly after construction rather than
			// passed to the constructor.
			nodeModel.nodeID = node.getId();
			messageFlowModel.addNode(nodeModel);
		}

		// A node's terminals are those its connections name
		for (Connection connection : messageFlow.getConnections()) {
			MessageFlowConnectionModel connectionModel = new MessageFlowConnectionModel(connection.getId());
			connectionModel.setSourceNode(messageFlowModel.getNodeByAppDevNode(connection.getSourceNode()));
			connectionModel.setTargetNode(messageFlowModel.getNodeByAppDevNode(connection.getTargetNode()));
			// A terminal named by several connections is created once and shared by all of them.
			connectionModel.setSourceTerminal(getOrAddTerminal(connectionModel.getSourceNode(), connection.getSourceTerminalName(), NodeTerminalType.OUTPUT));
			connectionModel.setTargetTerminal(getOrAddTerminal(connectionModel.getTargetNode(), connection.getTargetTerminalName(), NodeTerminalType.INPUT));
			messageFlowModel.addConnection(connectionModel);
		}

		// Registration happens only after every node and connection has been added, so a failure
		// earlier leaves the data model unchanged.
		DataModel.getInstance().addMessageFlowModel(messageFlowModel);
		return messageFlowModel;
	}

	static MessageFlowNodeTerminalModel getOrAddTerminal(MessageFlowNodeModel nodeModel, String terminalName, NodeTerminalType terminalType) {
		MessageFlowNodeTerminalModel terminalModel = nodeModel.getTerminalByName(terminalName);
		// The terminal type is fixed by the first connection that names the terminal. A later
		// connection reusing the same name on that node gets the existing object, whatever its
		// type.
		if (terminalModel == null) {
			terminalModel = new MessageFlowNodeTerminalModel(terminalName, nodeModel, terminalType);
			nodeModel.addTerminal(terminalModel);
		}
		return terminalModel;
	}
}
