/*
 * Collects the statistics history for one message flow node: a newest-first list of node data
 * items, the statistics of each of its terminals, an optional nested flow's statistics and an
 * affinity string. Data items are pushed onto the front of the list. resetAllData clears the node
 * history, resets every terminal and drops the affinity string, but the terminal list, node model,
 * scale bounds and subflow link all survive.
 */
package com.ibm.wmb.is03.model;

import java.util.ArrayList;

/**
 * 
 * This class models the node statistics
 */

public class NodeStatistics {

	public static final String copyright = "\nLicensed Materials - Property of Acme Widgets (c) Copyright Acme Widgets 2000, 2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.\n";
	
	String affinityString = null;
	
	MessageFlowNodeModel nodeModel;
	
	MessageFlowStatistics subflowMessageFlowStatistics;
	
	ArrayList<TerminalStatistics> terminalStatisticsList = new ArrayList<TerminalStatistics>();
	
	ArrayList<NodeStatisticsDataItem> nodeStatisticDataItem = new ArrayList<NodeStatisticsDataItem>();
	
	/**
	 * The scale bounds start at 0 and 1 so the range is non-empty before any setter runs; nothing
	 * here keeps min below max or changes them on reset.
	 */
	long minScaleVal = 0;
	
	long maxScaleVal = 1;
	
	
	public NodeStatistics(MessageFlowNodeModel nodeModel){
		this.nodeModel = nodeModel;
	}
	
	/**
	 * This adds a data item. Every older data item is pushed down.
	 * The beginning of the list is the youngest data item
	 * @param dataItem
	 */
	public void addDataItem(NodeStatisticsDataItem dataItem){
		// Inserting at index 0 keeps the newest item first but shifts every older one, so each add
		// costs time in proportion to the history length.
		nodeStatisticDataItem.add(0, dataItem);
	}

	public void addTerminalStatistics(TerminalStatistics ts){
		terminalStatisticsList.add(ts);
	}
	
	public MessageFlowNodeModel getNodeModel() {
		return nodeModel;
	}
	
	public ArrayList<NodeStatisticsDataItem> getNodeStatisticDataItems() {
		return nodeStatisticDataItem;
	}

	public long getMinScaleVal() {
		return minScaleVal;
	}


	public void setMinScaleVal(long minScaleVal) {
		this.minScaleVal = minScaleVal;
	}


	public long getMaxScaleVal() {
		return maxScaleVal;
	}


	public void setMaxScaleVal(long maxScaleVal) {
		this.maxScaleVal = maxScaleVal;
	}

	public ArrayList<TerminalStatistics> getTerminalStatistics(){
		return terminalStatisticsList;
	}

	public TerminalStatistics getTerminalStatisticsByName(String terminalName){
		for (TerminalStatistics ts : terminalStatisticsList){
			// The first match in insertion order wins; the method returns null when no terminal
			// has that short name.
			if (ts.getMessageFlowNodeTerminalModel().getTerminalShortName().equals(terminalName)){
				return ts;
			}
		}
		return null;
	}

	/**
	 * Reset method
	 */
	public void resetAllData(){
		nodeStatisticDataItem.clear();
		for (TerminalStatistics ts : terminalStatisticsList){
			ts.resetAllData();
		}
		affinityString = null;
	}

	public String getAffinityString() {
		return affinityString;
	}


	public void setAffinityString(String affinityString) {
		this.affinityString = affinityString;
	}

	public void setSubflowMessageFlowStatistics(
			MessageFlowStatistics subflowMessageFlowStatistics) {
		this.subflowMessageFlowStatistics = subflowMessageFlowStatistics;
	}
	
	public MessageFlowStatistics getSubflowMessageFlowStatistics() {
		return subflowMessageFlowStatistics;
	}
}
