/*
 * Holds one sample of how many times a terminal was invoked; the count is set only in the
 * constructor, and this class offers no setter.
 */
package com.ibm.wmb.is03.model;

/**
 * 
 * This class represents a 'data entry' collected from a terminal.
 *
 */
public class TerminalStatisticsDataItem {

	public static final String copyright = "\nLicensed Materials - Property of Acme Widgets (c) Copyright Acme Widgets 2000, 2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.\n";
	
	int countOfInvocations;
	
	public TerminalStatisticsDataItem(int countOfInvocations){
		this.countOfInvocations = countOfInvocations; 
	}

	public int getCountOfInvocations() {
		return countOfInvocations;
	}
	
	
}
