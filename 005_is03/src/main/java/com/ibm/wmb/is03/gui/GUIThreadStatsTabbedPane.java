package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.ThreadStatistic;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Class that is a simple contain for all the thread statistics information
 * based in an JTabbedPanel. 
 */
public class GUIThreadStatsTabbedPane extends JTabbedPane{
	public static final String copyright = 
		"\nLicensed Materials - Property of Examplesoft "+
		"(c) Copyright Examplesoft Ltd. 2000, 2011  All Rights Reserved. "+
		"US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Examplesoft Ltd.\n";

	/** Instance of the message flow statistics that that own this message flow model. */
	MessageFlowStatistics messageFlowStatistics;
	
	/** List of the thread stats that currently have tab in this panel. */
	ArrayList<ThreadStatistic> threadStatisticsWithPanels = new ArrayList<ThreadStatistic>();
	
	/** List of all the JTables associated with this thread statistics. */
	ArrayList<JTable> threadStatisticJTables = new ArrayList<JTable>();
	
	/** Main constructor for the GUI message flow panel
	 * @param messageFlowStatistics instance of the message flow statistics that this belongs to
	 */
	public GUIThreadStatsTabbedPane(MessageFlowStatistics messageFlowStatistics){
		super();
		
		this.messageFlowStatistics = messageFlowStatistics;
	}
	
	/**
	 * Add any tabs of thread statistic information if they does not already exist.
	 */
	public void addThreadTabsIfNotExist(){
		// Tab creation is posted to the Swing event thread, so it runs after this method returns
		// and a caller cannot see the new tabs straight away. Calling again before it has run is
		// harmless, because each run skips statistics that already have a tab.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				ArrayList<ThreadStatistic> messageFlowThreadStatistics=messageFlowStatistics.getThreadStatisticsList();
				
				for (ThreadStatistic ts : messageFlowThreadStatistics){
					// The check uses the list's equals test, so each ThreadStatistic gets at most
					// one tab until resetAllData clears the list.
					if (!threadStatisticsWithPanels.contains(ts)){
						System.out.println("Adding tab for "+ts.getThreadID());
						DataTableModel_ThreadStatistic dtm_ts =
							new DataTableModel_ThreadStatistic(messageFlowStatistics, ts);
						JTable threadStatisticTable = new JTable(dtm_ts);
						// A zero minimum size on both the table and its scroll pane lets the
						// tabbed pane shrink below the table's preferred size.
						Dimension d = new Dimension(0,0);
						threadStatisticTable.setMinimumSize(d);
						threadStatisticJTables.add(threadStatisticTable);
						JScrollPane threadStatisticScrollPanel=new JScrollPane(threadStatisticTable);
						threadStatisticScrollPanel.setMinimumSize(d);
						threadStatisticScrollPanel.setForeground(ts.getThisThreadStatisticColor());
						addTab(ts.getThreadID(), 
								threadStatisticScrollPanel);
						
						// A statistic is recorded only after its tab and table are added. Tabs,
						// tables and this list therefore grow in the same order, so index i refers
						// to the same thread in all three until the next reset.
						threadStatisticsWithPanels.add(ts);
					}
				}
			}
		});
	}

	/**
	 * Get a list of all the JTables
	 */
	public ArrayList<JTable> getThreadStatisticJTables() {
		// This is the live list, not a copy, and resetAllData empties it.
		return threadStatisticJTables;
	}

	/**
	 * Reset the panel. Everything but the shell will be reset and re-created.
	 */
	public void resetAllData(){
		// Clearing the lists along with the tabs lets the next addThreadTabsIfNotExist rebuild
		// every tab from scratch.
		removeAll();
		threadStatisticsWithPanels.clear();
		threadStatisticJTables.clear();
	}
}
