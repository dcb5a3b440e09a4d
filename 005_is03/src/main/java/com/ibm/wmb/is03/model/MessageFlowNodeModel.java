/*
 * Wraps one node of a message flow: the library Node, its name, type, canvas position, owning flow
 * and terminals. The constructor derives two flags from the type string, and a subflow node takes
 * its type as its display name. Terminals are added after construction and looked up by full name.
 */
package com.ibm.wmb.is03.model;

import com.ibm.broker.config.appdev.Node;

import java.util.ArrayList;

public class MessageFlowNodeModel {

    static final public String copyright = "\nLicensed Materials - Property of IBM " +
            "(c) Copyright IBM Corp. 2000, 2011  All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public MessageFlowNodeModel(Node appDevNode, String nodeName, String nodeType, int nodeXLoc, int nodeYLoc, MessageFlowModel parentMessageFlow) {
        this.appDevNode = appDevNode;
        this.nodeName = nodeName;
        this.nodeType = nodeType;
        this.nodeXLoc = nodeXLoc;
        this.nodeYLoc = nodeYLoc;
        this.parentMessageFlow = parentMessageFlow;
        // Any type that does not end in "Node" counts as a subflow: "ComputeNode" gives false,
        // while "MyFlow" gives true and replaces the given name with "MyFlow".
        this.isSubflow = !nodeType.endsWith("Node");
        // Only exact matches set this, so "InputNode" and "OutputNode" do, but a type such as
        // "MQInputNode" does not.
        this.isInputOutputNode = nodeType.equals("InputNode") || nodeType.equals("OutputNode");
        if(this.isSubflow){
            this.nodeName = nodeType;
        }
    }

    String nodeID;
    Node appDevNode;
    String nodeName;
    int nodeXLoc;
    int nodeYLoc;
    MessageFlowModel parentMessageFlow;
    ArrayList<MessageFlowNodeTerminalModel> terminals = new ArrayList<MessageFlowNodeTerminalModel>();

    String nodeType;
    private boolean isSubflow = false;
    private boolean isInputOutputNode = false;

    public String getNodeName() {
        return nodeName;
    }

    public int getNodeXLoc() {
        return nodeXLoc;
    }

    public int getNodeYLoc() {
        return nodeYLoc;
    }

    public MessageFlowModel getParentMessageFlow() {
        return parentMessageFlow;
    }

    public void addTerminal(MessageFlowNodeTerminalModel messageFlowNodeTerminalModel) {
        terminals.add(messageFlowNodeTerminalModel);
    }

    /**
     * Compares full names, not short names, and returns the first match or null; "In.out" matches
     * a terminal named "In.out" but not one whose name is "out".
     */
    public MessageFlowNodeTerminalModel getTerminalByName(String terminalName) {
        for(MessageFlowNodeTerminalModel aTerminal : terminals){
            if(aTerminal.getTerminalName().equals(terminalName)){
                return aTerminal;
            }
        }
        return null;
    }

    public String getNodeID() {
        return nodeID;
    }

    /**
     * Prints one line to standard output that includes the derived subflow flag but leaves out the
     * input/output flag and the terminals.
     */
    public void debugOut() {
        System.out.println("MESSAGE_FLOW_NODE: NAME[" + this.nodeName + "] XLOC[" + this.nodeXLoc + "] YLOC[" + this.nodeYLoc + "] TYPE[" + this.nodeType + "] SUBFLOW[" + this.isSubflow + "]");
    }

    public ArrayList<MessageFlowNodeTerminalModel> getTerminals() {
        return terminals;
    }

    public String getNodeType(){
        return this.nodeType;
    }

    public Node getAppDevNode() {
        return appDevNode;
    }

    public boolean isSubflow(){
        return isSubflow;
    }

    public boolean isInputOutputNode(){
        return isInputOutputNode;
    }
}
