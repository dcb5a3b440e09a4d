package com.ibm.wmb.is03.model;

public class MessageFlowTimelineController {
    static final public String copyright = "\nLicensed Materials - Property of IBM " +
            "(c) Copyright IBM Corp. 2000, 2011  All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.\n";


    MessageFlowStatistics messageFlowStatistics;

    /**
     * Index into the data item list, where 0 is the newest item. Nothing here keeps it within the
     * list's size.
     */
    int currentTimeIndex = 0;

    public MessageFlowTimelineController(MessageFlowStatistics messageFlowStatistics) {
        this.messageFlowStatistics = messageFlowStatistics;
    }

    public int getCurrentTimeIndex() {
        return this.currentTimeIndex;
    }

    public String getStartTimelineString(){
        //  The start end time is at the end of the data list (data items are inserted to top of list)
        int dataItemsNum = messageFlowStatistics.getMessageFlowStatisticsDataItems().size();

        String startTimelineString = "";
        if(dataItemsNum > 0){
            startTimelineString = messageFlowStatistics.getMessageFlowStatisticsDataItems().get(dataItemsNum - 1).getEndTime();
        }

        // Drops everything from the first dot, so "12:30:05.123" becomes "12:30:05". An empty list
        // gives "".
        int dotIndex = startTimelineString.indexOf(".");
        if(dotIndex != -1){
            startTimelineString = startTimelineString.substring(0, dotIndex);
        }

        return startTimelineString;
    }

    public String getEndTimelineString(){
        //  The end end time is at the start of the data list (data items are inserted to top of list)
        int dataItemsNum = messageFlowStatistics.getMessageFlowStatisticsDataItems().size();

        String endTimelineString = "";
        if(dataItemsNum > 0){
            endTimelineString = messageFlowStatistics.getMessageFlowStatisticsDataItems().get(0).getEndTime();
        }

        int dotIndex = endTimelineString.indexOf(".");
        if(dotIndex != -1){
            endTimelineString = endTimelineString.substring(0, dotIndex);
        }

        return endTimelineString;
    }

    public String getCurrentTimelineString(){
        int dataItemsNum = messageFlowStatistics.getMessageFlowStatisticsDataItems().size();

        String currentTimelineString = "";
        if(dataItemsNum > 0){
            // Requires currentTimeIndex to be below the list size; otherwise get throws
            // IndexOutOfBoundsException.
            currentTimelineString = messageFlowStatistics.getMessageFlowStatisticsDataItems().get(currentTimeIndex).getEndTime();
        }

        //  Cut off everything from the first dot onwards
        int dotIndex = currentTimelineString.indexOf(".");
        if(dotIndex != -1){
            currentTimelineString = currentTimelineString.substring(0, dotIndex);
        }

        return currentTimelineString;
    }

    public void setCurrentTimeIndexFromTimelineDragPercent(float percentDrag){
        //  If there are no data items, set current index to 0
        int numDataItems = messageFlowStatistics.getMessageFlowStatisticsDataItems().size();
        if(numDataItems == 0){
            currentTimeIndex = 0;
            return;
        }

        // A drag of 1 maps to index 0 (newest) and 0 maps to the oldest. With 11 items and 0.25,
        // (0.75 * 10) = 7.5 is truncated to 7. Only values from 0 to 1 keep the index in range.
        currentTimeIndex = (int)((1F - percentDrag) * (numDataItems - 1));
    }

    /**
     * The inverse of the drag mapping, using float division. With 11 items and index 7, (10 - 7) /
     * 10 = 0.3, so it need not return the exact drag that was set. Zero or one item gives 1, the
     * newest end.
     */
    public float getCurrentDragPercentFromCurrentTimeIndex() {
        float numDataItems = messageFlowStatistics.getMessageFlowStatisticsDataItems().size();
        if(numDataItems == 0 || numDataItems == 1){
            return 1;
        }

        //  If there is more than one data item, find how far through it is
        float percentThrough = (numDataItems - 1 - currentTimeIndex) / (numDataItems - 1);

        return percentThrough;
    }

    /**
     * Stored without any range check against the data item list.
     */
    public void setCurrentTimeIndex(int currentTimeIndex) {
        this.currentTimeIndex = currentTimeIndex;
    }
}
