/*
 * Collects the nodes and connections of one message flow under its name and broker schema, and
 * finds nodes by ID or by the library Node object they wrap. Both lists keep insertion order. The
 * getters return the live lists, so callers that add to them change this model.
 */
package com.ibm.wmb.is03.model;

import com.ibm.broker.config.appdev.Node;

import java.util.ArrayList;

public class MessageFlowModel {
    static final public String copyright = "\nLicensed Materials - Property of IBM " +
            "(c) Copyright IBM Corp. 2000, 2011  All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    String messageFlowName;
    String brokerSchema;

    private ArrayList<MessageFlowNodeModel> nodes = new ArrayList<MessageFlowNodeModel>();
    private ArrayList<MessageFlowConnectionModel> connections = new ArrayList<MessageFlowConnectionModel>();

    public MessageFlowModel(String name, String brokerSchema) {
        this.messageFlowName = name;
        this.brokerSchema = brokerSchema;
    }

    public void addNode(MessageFlowNodeModel nodeModel) {
        nodes.add(nodeModel);
    }

    /**
     * Scans in insertion order and returns the first node whose ID equals nodeID, or null if none
     * matches; a duplicate ID stays hidden behind the earlier entry.
     */
    public MessageFlowNodeModel getNodeByID(String nodeID) {
        for(MessageFlowNodeModel aNode : nodes){
            if(aNode.getNodeID().equals(nodeID)){
                return aNode;
            }
        }
        return null;
    }

    /**
     * Same scan, keyed on the wrapped Node and compared with that object's equals; returns null
     * when no node wraps appDNode.
     */
    public MessageFlowNodeModel getNodeByAppDevNode(Node appDNode) {
        for(MessageFlowNodeModel aNode : nodes){
            if(aNode.getAppDevNode().equals(appDNode)){
                return aNode;
            }
        }
        return null;
    }

    public void addConnection(MessageFlowConnectionModel connectionModel) {
        connections.add(connectionModel);
    }

    public ArrayList<MessageFlowNodeModel> getNodes() {
        return nodes;
    }

    public ArrayList<MessageFlowConnectionModel> getConnections() {
        return connections;
    }

    public String getMessageFlowName() {
        return messageFlowName;
    }

    public String getBrokerSchema() {
        return brokerSchema;
    }
}
