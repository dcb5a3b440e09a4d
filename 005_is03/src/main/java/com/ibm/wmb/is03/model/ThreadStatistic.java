package com.ibm.wmb.is03.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Random;

/**
 * 
 * A ThreadStatistic contains a list with ThreadStatisticDataItems which get
 * updated.
 * 
 * It models a general Thread Statistic.
 *
 */
public class ThreadStatistic {	
		
	public static final String copyright = "\nLicensed Materials - Property of Acme Widgets (c) Copyright Acme Widgets 2000, 2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.\n";
	
	String threadID;
	
	ArrayList<ThreadStatisticDataItem> threadStatisticsDataItems = new ArrayList<ThreadStatisticDataItem>();
			
	/**
	 * Shared by every instance. The index counts constructions and is never reset, so only the
	 * first ten instances created get a fixed color.
	 */
	static Color THREAD_STATISTIC_COLORS[] = new Color[10];
	static int THREAD_STATISTIC_INDEX_NO = 0;	
	static Random r = new Random(); // For random colors for Threads when we run out of standard ones
	
	Color thisThreadStatisticColor;
	
	static {
		THREAD_STATISTIC_COLORS[0] = new Color(255,0,0);
		THREAD_STATISTIC_COLORS[1] = new Color(0,255,0);
		THREAD_STATISTIC_COLORS[2] = new Color(0,0,255);
		THREAD_STATISTIC_COLORS[3] = new Color(255,255,0);
		THREAD_STATISTIC_COLORS[4] = new Color(255,0,255);
		THREAD_STATISTIC_COLORS[5] = new Color(0,255,255);
		THREAD_STATISTIC_COLORS[6] = new Color(255,130,0);
		THREAD_STATISTIC_COLORS[7] = new Color(255,0,130);
		THREAD_STATISTIC_COLORS[8] = new Color(0,255,130);
		THREAD_STATISTIC_COLORS[9] = new Color(130,255,0);
	}
	
	/**
	 * Constructor
	 * 
	 * @param threadID
	 */
	public ThreadStatistic(String threadID){
		this.threadID = threadID;
		// For example, the tenth instance takes index 9. The eleventh and later ones get a random
		// color with each channel from 0 to 255, so two threads may look alike.
		if (THREAD_STATISTIC_INDEX_NO >= THREAD_STATISTIC_COLORS.length){
			// Run out of standard colors
			thisThreadStatisticColor = new Color(r.nextInt(256),r.nextInt(256), r.nextInt(256));
		}else{
			// The post-increment uses the current slot, then moves the shared index on to the next
			// one.
			thisThreadStatisticColor = THREAD_STATISTIC_COLORS[THREAD_STATISTIC_INDEX_NO++];
		}
	}

	/**
	 * Add a ThreadStatisticDataItem. This always goes at the beginning of the list.
	 * 
	 * @param dataItem
	 */
	public void addDataItem(ThreadStatisticDataItem dataItem){
		threadStatisticsDataItems.add(0, dataItem);
	}
	
	/**
	 * Returns the latest data item.
	 * 
	 * @return
	 */
	public ThreadStatisticDataItem getLatestDataItem(){
		// Throws IndexOutOfBoundsException when the list is empty, for example right after
		// resetAllData().
		return threadStatisticsDataItems.get(0);
	}
	
	public ArrayList<ThreadStatisticDataItem> getThreadStatisticsDataItems() {
		return threadStatisticsDataItems;
	}

	/**
	 * Reset method
	 * 
	 */
	public void resetAllData(){
		// The color stays with this instance, and its palette slot is not handed back to the
		// shared index.
		threadStatisticsDataItems.clear();
	}

	public String getThreadID() {
		return threadID;
	}

	public Color getThisThreadStatisticColor() {
		return thisThreadStatisticColor;
	}
		
}
