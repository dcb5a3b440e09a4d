/*
 * Presents one thread's statistics data items as a Swing table whose columns follow the
 * GraphableThreadStats constants after an end-time column. Rows come from the thread's list, and
 * end times come from the message flow's list at the same index, so both lists are paired by
 * position. A placeholder item shows blanks instead of values.
 */
package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.model.GraphableThreadStats;
import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.ThreadStatistic;
import com.ibm.wmb.is03.model.ThreadStatisticDataItem;

import javax.swing.table.AbstractTableModel;

/**
 * The data table of a thread's statistics: one row per snapshot, newest
 * first, with the message flow's end time and then each thread statistic,
 * left empty for a snapshot that lacked the thread.
 */
public class DataTableModel_ThreadStatistic extends AbstractTableModel {
	public static final String copyright =
		"\nLicensed Materials - Property of Examplesoft "+
		"(c) Copyright Examplesoft Ltd. 2000, 2011  All Rights Reserved. "+
		"US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Examplesoft Ltd.\n";

	MessageFlowStatistics messageFlowStatistics;
	ThreadStatistic threadStatistic;

	public DataTableModel_ThreadStatistic(MessageFlowStatistics messageFlowStatistics, ThreadStatistic threadStatistic) {
		this.messageFlowStatistics = messageFlowStatistics;
		this.threadStatistic = threadStatistic;
	}

	public int getRowCount() {
		// The row count comes from the thread's list, so the flow's list must be at least this
		// long for column 0 to resolve.
		return threadStatistic.getThreadStatisticsDataItems().size();
	}

	public int getColumnCount() {
		return GraphableThreadStats.values().length + 1;
	}

	@Override
	public String getColumnName(int column) {
		return column == 0 ? "End Time" : GraphableThreadStats.values()[column - 1].getDescription();
	}

	public Object getValueAt(int row, int column) {
		if (column == 0) {
			// The end time is taken from the flow's item at the same row, because the thread
			// item's own time is not used here.
			return messageFlowStatistics.getMessageFlowStatisticsDataItems().get(row).getEndTime();
		}
		ThreadStatisticDataItem dataItem = threadStatistic.getThreadStatisticsDataItems().get(row);
		// For a placeholder item, every statistic column in that row holds an empty String rather
		// than a value, so a column can mix Strings with statistic values.
		return dataItem.isNullDataItem() ? "" : dataItem.getStatValue(GraphableThreadStats.values()[column - 1]);
	}
}
