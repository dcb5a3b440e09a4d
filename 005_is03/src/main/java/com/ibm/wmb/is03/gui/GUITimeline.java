package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.model.ColorPalet;
import com.ibm.wmb.is03.model.MessageFlowModel;
import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.MessageFlowTimelineController;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * This class displays a time line that all the graphs use. There is then 
 * controls on this time line that can be accessed to obtain the current
 * "time" that the messageflow statistics are to be displayed. All the
 * graphs and the GUI will update their positions to reflect the selection
 * on the time line.
 */
public class GUITimeline{
	public static final String copyright =
		"\nLicensed Materials - Property of Examplesoft "+
		"(c) Copyright Examplesoft Ltd. 2000, 2011  All Rights Reserved. "+
		"US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Examplesoft Ltd.\n";

	
	/** Y offset used just so that the time line is not right up at the top of the screen. */
	private static final int TIMELINE_Y_OFFSET = 5; 

	/** Width of the time line not including the slider. */
	private static final int TIMELINE_WIDTH = 150; 
	
	/** Height of the time line not including the slider. */
	private static final int TIMELINE_HEIGHT = 20; 
	
	/** The time line is start away from the previous labeled box by this much. */
	private static final int TIMELINE_X_OFFSET_FROM_TITLEBOX = 30; 
	
	/** The number of tick marks that appear on the time line. */
	private static final int TIMELINE_NUM_TICKMARKS = 10; 
	
	/** Height of each tick mark in the time line. */
	private static final int TIMELINE_TICKMARK_HEIGHT = 12;

	/** Width of the slider. */
	private static final int SLIDER_WIDTH = 8; 

	/** Height of the slider. */
	private static final int SLIDER_HEIGHT = 18; 

	/** How round the corner is. */
	private static final int SLIDER_CURVE = 4; 
	
	/** Default slider color. */
	private static final Color SLIDER_COLOR = ColorPalet.SLIDER_BLUE; 


	
	/** Defaults for tracking where a mouse event is based as the X position where the slider is drawn. */
	int sliderLeftX=-1, sliderRightX = -1, sliderTopY =-1, sliderBottomY=-1;
	
	/** Default variables used to track the X and Y positions of the time line. */
	int leftX=-1, rightX=-1, midX=-1, topY=-1, bottomY=-1, midY=-1;
	
	/** Reference to the main message flow statistics that own this message flow model. */
	MessageFlowStatistics messageFlowStatistics;
	
	/** Reference to the message controller that is considered to be the timeline controller. */
	MessageFlowTimelineController messageFlowTimelineController; 
	
	/** Reference to the message flow model that is considered to control this timeline. */
	MessageFlowModel messageFlowModel;
	
	/**
	 * Main constructor for the message flow timeline
	 * @param messageFlowStatistics instance of the message flow statistics that this belongs to
	 * @param messageFlowTimelineController instance of the message flow time line controller class that should be used to get the strings
	 * @param messageFlowModel instance of the model that this time line is based in
	 */
	public GUITimeline(MessageFlowStatistics messageFlowStatistics, 
			MessageFlowTimelineController messageFlowTimelineController,
			MessageFlowModel messageFlowModel){
		this.messageFlowStatistics=messageFlowStatistics;
		this.messageFlowTimelineController=messageFlowTimelineController;
		this.messageFlowModel=messageFlowModel;
	}

	/**
	 * Render the GUI
	 * @param g2 Graphics2D object used to display everything on the screen
	 */
	public void paintComponent(Graphics2D g2){
		String messageFlowName = messageFlowModel.getMessageFlowName();
		
		// Calculate how wide the label for the graph key box will need to be
		FontMetrics fm = g2.getFontMetrics(ColorPalet.FONT_KEY_LARGE_FONT);
		int messageFlowNameWidth = fm.stringWidth(messageFlowName);
		// The key box is the flow name's width in the large key font plus 20 px of padding.
		int keyBoxWidth = messageFlowNameWidth + 20;
		
		// Evaluate the shared xPos that both the time line and graph key box share
		int xPos= messageFlowStatistics.getGuiPanel().getWidth()/2;
		// This centres the key box on the panel. For example, a panel 800 wide and a 100 px name
		// give keyBoxWidth 120 and xPos 400 - 60 = 340.
		xPos = xPos - (keyBoxWidth/2);
		
		// Position all the essential variables to render the time line
		leftX=xPos - TIMELINE_WIDTH - TIMELINE_X_OFFSET_FROM_TITLEBOX;
		rightX=leftX + TIMELINE_WIDTH;
		midX= leftX + (TIMELINE_WIDTH/2);
		topY=TIMELINE_Y_OFFSET;
		bottomY=topY + TIMELINE_HEIGHT;
		// With the fixed offsets, topY is 5, bottomY is 25 and midY is 15.
		midY = topY + ((bottomY-topY)/2);
		
		// Evaluate the slider box too. Need just the left X Pos.
		sliderLeftX=Math.round(leftX + (messageFlowTimelineController.getCurrentDragPercentFromCurrentTimeIndex())*TIMELINE_WIDTH)-(SLIDER_WIDTH/2);
		// The slider is centred on the line: 15 - 9 gives a top of 6.
		sliderTopY=midY - (SLIDER_HEIGHT/2);
		
		// Draw the main outer lines that make up the time line border
		g2.setStroke(ColorPalet.STROKE_2PT);
		g2.setColor(ColorPalet.BLACK);
		g2.drawLine(leftX, midY, rightX, midY);
		g2.drawLine(leftX, topY, leftX, bottomY);
		g2.drawLine(rightX, topY, rightX, bottomY);
		
		// Draw all the fixed tick marks
		g2.setStroke(ColorPalet.STROKE_1PT);
		// This gives 150 / 10 = 15 px per tick. Ticks start at i + 1, so the first is at leftX +
		// 15 and the tenth falls on rightX. No tick is drawn at leftX, where the left border
		// already sits.
		float distancePerTickMark=(float)(TIMELINE_WIDTH)/(float)(TIMELINE_NUM_TICKMARKS);
		int tickMarksTopY=midY-(TIMELINE_TICKMARK_HEIGHT/2);
		for (int i=0; i<TIMELINE_NUM_TICKMARKS; i++){
			int curTickMarkPosX=leftX + Math.round((i+1)*distancePerTickMark);
			g2.drawLine(curTickMarkPosX, tickMarksTopY, curTickMarkPosX, tickMarksTopY+TIMELINE_TICKMARK_HEIGHT);
		}
		
		// Draw the sliding box on the timeline
		g2.setColor(SLIDER_COLOR);
		g2.fillRoundRect(sliderLeftX, sliderTopY, SLIDER_WIDTH, SLIDER_HEIGHT, SLIDER_CURVE, SLIDER_CURVE);
		g2.setColor(ColorPalet.SLIDER_BORDER);
		g2.drawRoundRect(sliderLeftX, sliderTopY, SLIDER_WIDTH, SLIDER_HEIGHT, SLIDER_CURVE, SLIDER_CURVE);
		
		// Output all the time line labels below the time line
		g2.setFont(ColorPalet.FONT_SERIF_PLAIN);
		g2.setColor(ColorPalet.BLACK);
		// The labels are shifted a fixed 20 px left rather than by their measured width, so long
		// strings run off to the right of their anchor.
		g2.drawString(messageFlowTimelineController.getStartTimelineString(), leftX-20, bottomY+12);	// Leftmost at left
		g2.drawString(messageFlowTimelineController.getEndTimelineString(), rightX-20, bottomY+12);		// Rightmost at right
		g2.drawString(messageFlowTimelineController.getCurrentTimelineString(), midX-20, bottomY+7);	// Current time at center
		
	}
	
	/**
	 * Evaluate if the mouse is currently in the drawn slider
	 * @param x X position of the mouse
	 * @param y Y position of the mouse
	 * @return true if the X and Y position is currently within the slider
	 */
	public boolean isPointInsideSlider(int x, int y){
		// The test uses the slider position stored by the last paintComponent call. Before the
		// first paint all fields are -1, so the box tested is the one at (-1, -1).
		boolean isXWithinSlider=false;
		boolean isYWithinSlider=false;
		
		// Set the left hand side
		if ((x>=sliderLeftX) && (x<=sliderLeftX+SLIDER_WIDTH)){
			isXWithinSlider=true;
		}
		
		// Set the top/bottom side
		if ((y>=sliderTopY) && (y<=sliderTopY+SLIDER_HEIGHT)){
			isYWithinSlider=true;
		}
		
		// Determined
		if ((isXWithinSlider) && (isYWithinSlider)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Set the X position of the slider using the mouse X position
	 * @param x The mouse X position
	 */
	public void setSliderXPos(int x){		
		// Clamping
		if (x<=leftX){x=leftX;}
		if (x>=rightX){x=rightX;}
		
		// Calculate the percentage value of the slider position along the timeline
		float percentThrough=((float)(x-leftX)/(float)(TIMELINE_WIDTH));

		// The slider itself is not moved here. Its new position is read back from the controller
		// on the next paint.
		messageFlowTimelineController.setCurrentTimeIndexFromTimelineDragPercent(percentThrough);
	}

	/**
	 * Get the current left X position of the slider
	 * @return Left X position of the slider
	 */
	public int getSliderLeftX() {
		return sliderLeftX;
	}

	/**
	 * Get the top Y position of the slider
	 * @return Top Y position of the slider
	 */
	public int getSliderTopY() {
		return sliderTopY;
	}
	
	
	
	
}
