/*
 * Holds the statistics collected for one message flow (per-node, per-thread and flow-level data
 * series) and computes the vertical scale ranges the GUI graphs use. Flow data items and thread
 * statistics are inserted at index 0, so index 0 holds the latest addition and the timeline's
 * current index counts backwards from it. Each recalculate method reads a window of points that
 * starts at that index, holds at most the graph's point count, and widens a range that starts at
 * 0..1. A subflow instance reads flow data items and thread statistics from its parent, so the
 * parent must be set before the flag is used.
 */
package com.ibm.wmb.is03.model;

import com.ibm.wmb.is03.gui.GUIMessageFlowPanel;
import com.ibm.wmb.is03.gui.GUIMessageFlowStatisticsGraph;
import com.ibm.wmb.is03.gui.GUINode;
import com.ibm.wmb.is03.gui.GUIThreadStatisticsGraph;

import java.util.ArrayList;

public class MessageFlowStatistics {
    static final public String copyright = "\nLicensed Materials - Property of IBM " +
            "(c) Copyright IBM Corp. 2000, 2011  All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    private MessageFlowModel messageFlowModel;
    private GUIMessageFlowPanel guiPanel;
    /**
     * Kept in insertion order, unlike the two lists below, which grow at the front.
     */
    ArrayList<NodeStatistics> nodeStatisticsList = new ArrayList<NodeStatistics>();
    ArrayList<ThreadStatistic> threadStatisticsList = new ArrayList<ThreadStatistic>();
    ArrayList<MessageFlowStatisticsDataItem> messageFlowStatisticsDataItems = new ArrayList<MessageFlowStatisticsDataItem>();

    //  If this message flow is a subflow, this is true, it uses it's parents threads/stats data items instead of it's own
    boolean isSubflowMessageFlow = false;
    /**
     * Required whenever isSubflowMessageFlow is true, because the two delegating getters call it
     * with no null check.
     */
    MessageFlowStatistics parentMessageFlowStatistics = null;
    NodeStatistics parentNodeStatistic = null;

    /**
     * Ranges start at 0..1, so an empty window still gives a nonzero span and zero always stays on
     * the axis.
     */
    long minScaleValMessageFlowGraph = 0;
    long maxScaleValMessageFlowGraph = 1;

    long minScaleValThreadStatsGraph = 0;
    long maxScaleValThreadStatsGraph = 1;


    public MessageFlowStatistics(MessageFlowModel messageFlowModel, GUIMessageFlowPanel guiPanel) {
        this.messageFlowModel = messageFlowModel;
        this.guiPanel = guiPanel;
    }

    public void addNodeStatistics(NodeStatistics n){
        nodeStatisticsList.add(n);
    }

    public void addThreadStatistic(ThreadStatistic s){
        // Prepends, so the latest thread statistic comes first in the list and in
        // getThreadStatisticsByID's scan.
        threadStatisticsList.add(0, s);
    }

    public void addDataItem(MessageFlowStatisticsDataItem dataItem){
        // Prepends, so index 0 is the latest point; the timeline controller and the recalculate
        // methods both index from there.
        messageFlowStatisticsDataItems.add(0, dataItem);
    }

    public MessageFlowModel getMessageFlowModel() {
        return messageFlowModel;
    }

    public ArrayList<NodeStatistics> getNodeStatistics() {
        return nodeStatisticsList;
    }

    /**
     * Matches on the node model's name and returns the first hit or null. Two instances of one
     * subflow share its type as their name, so the one added later is never found here.
     */
    public NodeStatistics getNodeStatisticsByName(String nodeName) {
        for(NodeStatistics ns : nodeStatisticsList){
            if(ns.getNodeModel().getNodeName().equals(nodeName)){
                return ns;
            }
        }

        return null;
    }

    public ThreadStatistic getThreadStatisticsByID(String threadID) {
        for(ThreadStatistic ts : threadStatisticsList){
            if(ts.getThreadID().equals(threadID)){
                return ts;
            }
        }
        return null;
    }

    public GUIMessageFlowPanel getGuiPanel() {
        return guiPanel;
    }

    /**
     * Runs all three range calculations. Call it after the current time index or the data changes,
     * because no getter recomputes on its own.
     */
    public void recalculateAxis(){
        recalculateMessageFlowGraphAxis();
        recalculateNodeAxis();
        recalculateThreadStatsGraphAxis();
    }

    public void recalculateMessageFlowGraphAxis(){
        minScaleValMessageFlowGraph = 0;
        maxScaleValMessageFlowGraph = 1;

        int currentTimeIndex = guiPanel.getMessageFlowTimelineController().getCurrentTimeIndex();
        // Window size example: with 10 items, current index 3 and a 20-point graph, 7 items
        // (indexes 3 to 9) are scanned. An index at or past the end of the list gives zero or less
        // and leaves the range at 0..1.
        int numToProcess = Math.min(getMessageFlowStatisticsDataItems().size() - currentTimeIndex, GUIMessageFlowStatisticsGraph.MESSAGE_FLOW_STATS_GRAPH_NUM_DATA_POINTS_ON_GRAPH);

        if(numToProcess > 0){
            //  Loop over the data items shown on the graph
            for(int i = 0; i < numToProcess; i++){
                MessageFlowStatisticsDataItem messageFlowStatisticsDataItem = getMessageFlowStatisticsDataItems().get(i + currentTimeIndex);

                GraphableFlowStats [] graphableFlowStats = GraphableFlowStats.values();

                for(int statIndex = 0; statIndex < graphableFlowStats.length; statIndex++){
                    GraphableFlowStats graphableFlowStat = graphableFlowStats[statIndex];

                    // Only drawn stats widen the range, so a hidden stat with large values does
                    // not flatten the visible lines.
                    if(!graphableFlowStat.shouldDrawLine()){
                        continue;
                    }


                    long val = messageFlowStatisticsDataItem.getStatValue(graphableFlowStat);

                    minScaleValMessageFlowGraph = Math.min(val, minScaleValMessageFlowGraph);
                    maxScaleValMessageFlowGraph = Math.max(val, maxScaleValMessageFlowGraph);
                }
            }
        }
    }

    public void recalculateThreadStatsGraphAxis(){
        minScaleValThreadStatsGraph = 0;
        maxScaleValThreadStatsGraph = 1;

        // Uses the delegating getter, so a subflow scales against its parent's threads. The window
        // is computed per thread because each thread's list has its own length.
        for(ThreadStatistic ts : getThreadStatisticsList()){
            ArrayList<ThreadStatisticDataItem> tsdis = ts.getThreadStatisticsDataItems();
            int currentTimeIndex = guiPanel.getMessageFlowTimelineController().getCurrentTimeIndex();
            int numToProcess = Math.min(tsdis.size() - currentTimeIndex, GUIThreadStatisticsGraph.THREAD_STATS_GRAPH_NUM_DATA_POINTS_ON_GRAPH);

            if(numToProcess > 0){
                //  Loop over the data items shown on the graph
                for(int i = 0; i < numToProcess; i++){
                    ThreadStatisticDataItem tsdi = tsdis.get(i + currentTimeIndex);

                    // Items flagged as null data are skipped and do not affect the range.
                    if(tsdi.isNullDataItem()){
                        continue;
                    }

                    GraphableThreadStats [] graphableThreadStats = GraphableThreadStats.values();

                    for(int statIndex = 0; statIndex < graphableThreadStats.length; statIndex++){
                        GraphableThreadStats graphableThreadStat = graphableThreadStats[statIndex];

                        if(!graphableThreadStat.shouldDrawLine()){
                            continue;
                        }


                        long val = tsdi.getStatValue(graphableThreadStat);

                        minScaleValThreadStatsGraph = Math.min(val, minScaleValThreadStatsGraph);
                        maxScaleValThreadStatsGraph = Math.max(val, maxScaleValThreadStatsGraph);
                    }
                }
            }
        }
    }

    /**
     * Computes one range across every node in this flow, not one per node, so all node graphs
     * share a scale. It reads this object's own node list, even for a subflow.
     */
    public void recalculateNodeAxis(){
        long min = 0;
        long max = 1;

        for(NodeStatistics ns : nodeStatisticsList){
            ArrayList<NodeStatisticsDataItem> nsdis = ns.getNodeStatisticDataItems();
            int currentTimeIndex = guiPanel.getMessageFlowTimelineController().getCurrentTimeIndex();
            int numToProcess = Math.min(nsdis.size() - currentTimeIndex, GUINode.NUM_DATA_POINTS_ON_GRAPH);

            if(numToProcess > 0){
                //  Loop over the data items shown on the graph
                for(int i = 0; i < numToProcess; i++){
                    NodeStatisticsDataItem nsdi = nsdis.get(i + currentTimeIndex);

                    GraphableNodeStats[] graphableNodeStats = GraphableNodeStats.values();

                    for(int statIndex = 0; statIndex < graphableNodeStats.length; statIndex++){
                        GraphableNodeStats graphableNodeStat = graphableNodeStats[statIndex];

                        if(!graphableNodeStat.shouldDrawLine()){
                            continue;
                        }

                        long val = nsdi.getStatValue(graphableNodeStat);

                        min = Math.min(val, min);
                        max = Math.max(val, max);
                    }
                }
            }
        }

        //Updates all the nodes to use the new axis
        for(NodeStatistics ns : nodeStatisticsList){
            // Pushes the shared range into each node; if two nodes peak at 5 and 40, both get a
            // max of 40.
            ns.setMaxScaleVal(max);
            ns.setMinScaleVal(min);
        }
    }

    /**
     * For a subflow this returns the parent's list, following the chain if the parent is itself a
     * subflow; otherwise it returns its own list.
     */
    public ArrayList<MessageFlowStatisticsDataItem> getMessageFlowStatisticsDataItems() {
        if(isSubflowMessageFlow()){
            return getParentMessageFlowStatistics().getMessageFlowStatisticsDataItems();
        }

        return messageFlowStatisticsDataItems;
    }

    public long getMinScaleValMessageFlowGraph() {
        return minScaleValMessageFlowGraph;
    }

    public long getMaxScaleValMessageFlowGraph() {
        return maxScaleValMessageFlowGraph;
    }

    /**
     * Works on the fields directly, so a subflow clears its own lists, not its parent's. Thread
     * statistics are reset and then removed, while node statistics are reset but stay in the list.
     */
    public void resetAllData() {
        messageFlowStatisticsDataItems.clear();

        for(ThreadStatistic ts : threadStatisticsList){
            ts.resetAllData();
        }
        threadStatisticsList.clear();

        for(NodeStatistics ns : nodeStatisticsList){
            ns.resetAllData();
        }
    }

    /**
     * Delegates the same way as getMessageFlowStatisticsDataItems.
     */
    public ArrayList<ThreadStatistic> getThreadStatisticsList() {
        if(isSubflowMessageFlow()){
            return getParentMessageFlowStatistics().getThreadStatisticsList();
        }

        return threadStatisticsList;
    }

    public long getMinScaleValThreadStatsGraph() {
        return minScaleValThreadStatsGraph;
    }

    public long getMaxScaleValThreadStatsGraph() {
        return maxScaleValThreadStatsGraph;
    }

    public boolean isSubflowMessageFlow() {
        return isSubflowMessageFlow;
    }

    public void setSubflowMessageFlow(boolean isSubflowMessageFlow) {
        this.isSubflowMessageFlow = isSubflowMessageFlow;
    }

    public MessageFlowStatistics getParentMessageFlowStatistics() {
        return parentMessageFlowStatistics;
    }

    public void setParentMessageFlowStatistics(MessageFlowStatistics parentMessageFlowStatistics) {
        this.parentMessageFlowStatistics = parentMessageFlowStatistics;
    }

    public void setParentNodeStatistic(NodeStatistics parentNodeStatistic) {
        this.parentNodeStatistic = parentNodeStatistic;
    }

    public NodeStatistics getParentNodeStatistic() {
        return parentNodeStatistic;
    }
}
