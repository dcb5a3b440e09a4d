package com.ibm.wmb.is03.model;

import com.ibm.wmb.is03.gui.GUINodeTerminal;

import java.util.ArrayList;

/**
 *
 * This class models terminal statistics.
 */
public class TerminalStatistics {
	
	public static final String copyright = "\nLicensed Materials - Property of Acme Widgets (c) Copyright Acme Widgets 2000, 2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.\n";
	
	GUINodeTerminal terminal;
	
	MessageFlowNodeTerminalModel terminalModel;
	
	
	
	ArrayList<TerminalStatisticsDataItem> terminalStatisticsDataItems = new ArrayList<TerminalStatisticsDataItem>();
	
	public TerminalStatistics(MessageFlowNodeTerminalModel terminalModel){
		this.terminalModel = terminalModel;
	}

	/**
	 * This adds a data item. Every older data item is pushed down.
	 * The beginning of the list is the youngest data item
	 * @param dataItem
	 */
	public void addDataItem(TerminalStatisticsDataItem dataItem){
		// Newest first: index 0 holds the latest item and the older items move one place down.
		terminalStatisticsDataItems.add(0, dataItem);
	}

	
	public MessageFlowNodeTerminalModel getMessageFlowNodeTerminalModel() {
		return terminalModel;
	}

	public ArrayList<TerminalStatisticsDataItem> getTerminalStatisticsDataItems() {
		// Returns the live list, not a copy.
		return terminalStatisticsDataItems;
	}

	/**
	 * Reset method
	 */
	public void resetAllData(){
		// Only the data items are dropped; the terminal model set in the constructor is kept.
		terminalStatisticsDataItems.clear();
	}
	
	
}
