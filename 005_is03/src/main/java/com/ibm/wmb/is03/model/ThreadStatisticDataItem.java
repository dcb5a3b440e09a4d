/*
 * Stores one sample of thread statistics as a map from statistic kind to value, plus a flag that
 * marks the sample as a null placeholder.
 */
package com.ibm.wmb.is03.model;

import java.util.HashMap;

/**
 * 
 * This class models a ThreadStatisticDataItem, ie a data item
 * collected for a given thread
 * 
 *
 */
public class ThreadStatisticDataItem {
	
	public static final String copyright = "\nLicensed Materials - Property of Acme Widgets (c) Copyright Acme Widgets 2000, 2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.\n";
	
	public ThreadStatisticDataItem(){
		
	}
	
	/**
	 * The no-argument constructor leaves the flag false; this one builds a placeholder sample in a
	 * single step.
	 */
	public ThreadStatisticDataItem(boolean isNullDataItem){
		this.isNullDataItem = isNullDataItem;
	}

	boolean isNullDataItem = false;
	
	HashMap<GraphableThreadStats,Long> values = new HashMap<GraphableThreadStats,Long>();
	
	
	public void addStat(GraphableThreadStats stat, long value){
		values.put(stat, value);
	}
	  
	public long getStatValue(GraphableThreadStats stat){
		// Unboxes the map entry directly, so asking for a statistic that was never added throws
		// NullPointerException instead of returning zero.
		return values.get(stat).longValue();
	}

	public boolean isNullDataItem() {
		return isNullDataItem;
	}

	public void setNullDataItem(boolean isNullDataItem) {
		this.isNullDataItem = isNullDataItem;
	}
	
	

}
