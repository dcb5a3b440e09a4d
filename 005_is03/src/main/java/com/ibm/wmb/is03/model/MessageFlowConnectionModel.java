/*
 * Holds one directed link in a message flow graph: the node and terminal it leaves from, the node
 * and terminal it arrives at, and an identifier. The four ends are set one at a time through
 * setters, and nothing checks that a terminal belongs to its node, so any end may still be null
 * when read. debugOut prints a one-line summary for tracing.
 */
package com.ibm.wmb.is03.model;

/**
 * This class represents the model of a connection within a message flow.
 */
public class MessageFlowConnectionModel {
    static final public String copyright = "\nLicensed Materials - Property of IBM " +
            "(c) Copyright IBM Corp. 2000, 2011  All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    MessageFlowNodeModel sourceNode;
    MessageFlowNodeModel targetNode;

    MessageFlowNodeTerminalModel sourceTerminal;
    MessageFlowNodeTerminalModel targetTerminal;

    /**
     * Only the one-argument constructor sets this, and there is no setter; a connection built with
     * the no-argument constructor keeps it null and prints it as "null" in debugOut.
     */
    String connectionID;

    public MessageFlowConnectionModel(String connectionID) {
        this.connectionID = connectionID;
    }

    public MessageFlowConnectionModel() {
    }

    public MessageFlowNodeModel getSourceNode() {
        return sourceNode;
    }

    public void setSourceNode(MessageFlowNodeModel sourceNode) {
        this.sourceNode = sourceNode;
    }

    public MessageFlowNodeModel getTargetNode() {
        return targetNode;
    }

    public void setTargetNode(MessageFlowNodeModel targetNode) {
        this.targetNode = targetNode;
    }

    public MessageFlowNodeTerminalModel getSourceTerminal() {
        return sourceTerminal;
    }

    public void setSourceTerminal(MessageFlowNodeTerminalModel sourceTerminal) {
        this.sourceTerminal = sourceTerminal;
    }

    public MessageFlowNodeTerminalModel getTargetTerminal() {
        return targetTerminal;
    }

    public void setTargetTerminal(MessageFlowNodeTerminalModel targetTerminal) {
        this.targetTerminal = targetTerminal;
    }

    public String getConnectionID() {
        return connectionID;
    }

    /**
     * Writes one line to standard output. Each missing end shows as NULL in brackets, for example
     * "SOURCE_NODE[NULL] ", rather than throwing, so a half-built connection can still be traced.
     */
    public void debugOut() {
        StringBuffer sb = new StringBuffer();
        sb.append("MESSAGE_FLOW_CONNECTION_NAME: " + connectionID + " ");

        if (sourceNode != null) {
            sb.append("SOURCE_NODE[" + sourceNode.getNodeName() + "] ");
        } else {
            sb.append("SOURCE_NODE[NULL] ");
        }

        if (sourceTerminal != null) {
            sb.append("SOURCE_TERMINAL[" + sourceTerminal.getTerminalName() + "] ");
        } else {
            sb.append("SOURCE_TERMINAL[NULL] ");
        }

        if (targetNode != null) {
            sb.append("TARGET_NODE[" + targetNode.getNodeName() + "] ");
        } else {
            sb.append("TARGET_NODE[NULL] ");
        }

        if (targetTerminal != null) {
            sb.append("TARGET_TERMINAL[" + targetTerminal.getTerminalName() + "] ");
        } else {
            sb.append("TARGET_TERMINAL[NULL] ");
        }

        System.out.println(sb.toString());
    }
}
