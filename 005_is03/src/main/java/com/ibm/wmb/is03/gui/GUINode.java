/*
 * Draws one message flow node onto a Graphics2D and answers mouse hit tests against it. The
 * constructor scales the model position by SCALE_FACTOR and loads the node's icon, and subflow and
 * input/output nodes start minimised. paintComponent draws either the bare icon or a 160x160 panel
 * with invocation counts and a statistics graph. Both paths call calculateTerminalPosAndDraw,
 * which lays out the terminals registered through addTerminal either one by one or as a single
 * block with a shared connection point. Icon position, block flags and terminal points are
 * recomputed on every paint, so hit tests and connections reflect the last paint.
 */
package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.model.ColorPalet;
import com.ibm.wmb.is03.model.GraphableNodeStats;
import com.ibm.wmb.is03.model.MessageFlowNodeModel;
import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.MessageFlowTimelineController;
import com.ibm.wmb.is03.model.NodeImageMapper;
import com.ibm.wmb.is03.model.NodeStatistics;
import com.ibm.wmb.is03.model.NodeStatisticsDataItem;
import com.ibm.wmb.is03.model.NodeTerminalType;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Holds mutable layout state written during painting and read by hit tests, by GUINodeTerminal
 * connection points and by callers of the block getters.
 */
public class GUINode {
	
	
	public static final String copyright = "\nLicensed Materials - Property of IBM (c) Copyright IBM Corp. 2000, 2011 " + 
	 " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
	   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	/**
	 * Panel size in pixels, used both for drawing the expanded node and for
	 * isPointInsideNodeGraph; the minimised icon is also centred within this area.
	 */
	static int NODE_WIDTH = 160;
	static int NODE_HEIGHT = 160;
	static int NODE_ICON_WIDTH = 32;
	static int NODE_ICON_HEIGHT = 32;
	static int NODE_SMALL_ICON_WIDTH = 24;
	static int NODE_SMALL_ICON_HEIGHT = 24;
	
	/**
	 * The first terminal sits 20 px below the panel top and each further one 30 px lower, so five
	 * terminals end at offset 20 + 4*30 = 140, inside the 160 px panel.
	 */
	static int TERMINAL_Y_OFFSET = 20;
	static int TERMINAL_Y_SEPARATION = 30;
	/**
	 * Minimised terminals step 6 px from a 5 px offset, so four land at offsets 5, 11, 17 and 23
	 * beside the 32 px icon.
	 */
	static int MINI_TERMINAL_Y_OFFSET = 5;
	static int MINI_TERMINAL_Y_SEPARATOR = 6;
	/**
	 * The comparison is strictly greater, so an expanded node draws five terminals individually
	 * and switches to a block at six; minimised nodes switch at five.
	 */
	static int MAX_TERMINALS_BEFORE_DISPLAY_AS_BLOCK = 5;
	static int MAX_MINI_TERMINALS_BEFORE_DISPLAY_AS_BLOCK = 4;
	
	static int NODE_CORNER_RADIUS = 10;
	
	/**
	 * Counts of interior grid lines; the graph is split into NUM + 1 bands so no grid line falls
	 * on an axis.
	 */
	static float NUM_X_PLOTS = 5.0f;
	static float NUM_Y_PLOTS = 5.0f;
	static int GRAPH_PADDING_LEFT = 10;
	static int GRAPH_PADDING_RIGHT = 10;
	static int GRAPH_PADDING_TOP = 15;
	static int GRAPH_PADDING_BOTTOM = 15;
	
	/**
	 * Number of timeline entries plotted; the graph width is divided by this minus one, so 10
	 * points across the 140 px plot area are about 15.6 px apart.
	 */
	public static int NUM_DATA_POINTS_ON_GRAPH = 10;
	static int GRAPH_POINT_DIAMETER = 6;
	
	/**
	 * Resource names looked up under /nodeicons/ on the classpath when the node type has no entry
	 * in NodeImageMapper.
	 */
	static String DEFAULT_NODE_ICON = "msgnode.gif";
	static String SUBFLOW_NODE_ICON = "msgflow.gif";
	
	/**
	 * Model coordinates are multiplied by this once in the constructor, so a model x of 100
	 * becomes a pixel x of 200.
	 */
	float SCALE_FACTOR = 2.0f;
	
	/**
	 * Replaced by each drawing method that measures text, for the font that method is about to
	 * use.
	 */
	FontMetrics fm;
	
	String nodeID = null;
	String nodeName = null;
	int namePixelWidth = -1;
	int nodeXPos = -1;
	int nodeYPos = -1;
	/**
	 * Written only while painting; until the first paint these stay -1, so isPointInsideIcon
	 * compares against -1.
	 */
	int nodeIconXPos = -1;
	int nodeIconYPos = -1;
	MessageFlowNodeModel nodeModel = null;
	MessageFlowTimelineController messageFlowTimelineController = null;

	/**
	 * Selects which of the two drawings paintComponent makes, and changes terminal spacing and hit
	 * testing.
	 */
	boolean isMinimised = false;
	
	/**
	 * Filled by addTerminal; list order gives the top to bottom order in which terminals are laid
	 * out.
	 */
	ArrayList<GUINodeTerminal> inputTerminals = new ArrayList<GUINodeTerminal>();
	ArrayList<GUINodeTerminal> outputTerminals = new ArrayList<GUINodeTerminal>();
	
	NodeStatistics nodeStatistics = null;
	JScrollPane dataTableScrollPane = null;
	
	boolean isSelected = false;
	
	/**
	 * Created only for subflow nodes and kept in step with the node by setNodeXPos and
	 * setNodeYPos; the offsets place it inside the panel below the text note.
	 */
	RoundRectangle2D.Float moveToSubFlowButton;
	int moveToSubFlowXOffset = 20;
	int moveToSubFlowYOffset = 110;
	int moveToSubFlowWidth = 120;
	int moveToSubFlowHeight = 40;
	
	/**
	 * Recomputed by calculateTerminalPos on every paint from the terminal counts and the minimised
	 * state.
	 */
	boolean useBlockForInputTerminals = false;
	boolean useBlockForOutputTerminals = false;
	
	/**
	 * In block mode this same Point object is handed to every terminal, so a later setLocation
	 * moves all their connection points at once.
	 */
	Point blockInputTerminalsConnectionPoint = new Point(0, 0);
	Point blockOutputTerminalsConnectionPoint = new Point(0, 0);
	
	/**
	 * The full-size icon for the minimised view and a 24x24 scaled copy for the header of the
	 * expanded view.
	 */
	Image icon;
	Image smallIcon;
	
	
	public GUINode(MessageFlowNodeModel model, NodeStatistics nodeStatistics, MessageFlowTimelineController messageFlowTimelineController) {
				
		this.nodeModel = model;
		this.nodeID = model.getNodeID();
		this.nodeName = model.getNodeName();
		this.nodeXPos = (int) (model.getNodeXLoc() * SCALE_FACTOR);
		this.nodeYPos = (int) (model.getNodeYLoc() * SCALE_FACTOR);
		this.nodeStatistics = nodeStatistics;
		this.messageFlowTimelineController = messageFlowTimelineController;
		
		
		// An unmapped node type falls back to the subflow icon for subflows and the generic node
		// icon otherwise.
		String nodeIconName = NodeImageMapper.map.get(model.getNodeType());
		
		if (nodeIconName == null) {
			if (nodeModel.isSubflow()) {
				nodeIconName = SUBFLOW_NODE_ICON;
			} else {
				nodeIconName = DEFAULT_NODE_ICON;
			}
		}
		
		// The button sits at offset (20,110) with size 120x40 and 8 px corner arcs; a node at
		// (200,100) gets a button at (220,210).
		if (nodeModel.isSubflow()) {
			this.moveToSubFlowButton = new RoundRectangle2D.Float(nodeXPos + moveToSubFlowXOffset, nodeYPos + moveToSubFlowYOffset, 
																  moveToSubFlowWidth, moveToSubFlowHeight, 8f, 8f);
		}
		
		
		// A read failure is only printed, and construction goes on with the icons left unset.
		try {
			icon = ImageIO.read(this.getClass().getResource("/nodeicons/" + nodeIconName));
			smallIcon = icon.getScaledInstance(NODE_SMALL_ICON_WIDTH, NODE_SMALL_ICON_HEIGHT, Image.SCALE_SMOOTH);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		// The expanded view of these nodes shows only a text note instead of a graph, so they
		// start as icons.
		this.isMinimised = nodeModel.isSubflow() || nodeModel.isInputOutputNode();
		
	}
	
	public void paintComponent(Graphics2D g2) {
		
		if (isMinimised()) {
			
			drawMinimisedNode(g2);
			
		} else { // expanded		
			drawMaximisedGraphNode(g2);
			
		}
		
	}

	/**
	 * Draws the icon centred in the node area: offset 160/2 - 32/2 = 64, so a node at (200,100)
	 * puts its icon at (264,164). The icon position must be stored before
	 * calculateTerminalPosAndDraw, which places terminals relative to it.
	 */
	private void drawMinimisedNode(Graphics2D g2) {
		
		this.nodeIconXPos = nodeXPos + NODE_WIDTH / 2 - (NODE_ICON_WIDTH / 2) ;
		this.nodeIconYPos = nodeYPos + NODE_HEIGHT / 2 - (NODE_ICON_HEIGHT / 2);

		g2.drawImage(icon, nodeIconXPos, nodeIconYPos , null);

		fm = g2.getFontMetrics(ColorPalet.FONT_SERIF_PLAIN);

		g2.setColor(ColorPalet.BLACK);

		String nameToDraw = nodeName;
		if (nodeModel.isSubflow()) {
			nameToDraw = nameToDraw + " [Sub Flow]";
		}
		
		int nameWidth = fm.stringWidth(nameToDraw);

		g2.setStroke(ColorPalet.STROKE_1PT);
		g2.setFont(ColorPalet.FONT_SERIF_PLAIN);
		// Centres the name over the icon using the measured string width, with its baseline 5 px
		// above the icon.
		g2.drawString(nameToDraw, nodeIconXPos + NODE_ICON_WIDTH / 2 - nameWidth / 2 , nodeIconYPos - 5);

		calculateTerminalPosAndDraw(g2);
	}

	/**
	 * Paints the fill, then the border, then terminals, then the header name and small icon, and
	 * finally the body chosen by node kind. The selected state changes both fill and border
	 * colour.
	 */
	private void drawMaximisedGraphNode(Graphics2D g2) {
		g2.setStroke(ColorPalet.STROKE_1PT);
		
		if (isSelected()) {
			g2.setColor(ColorPalet.LIGHT_YELLOW);
		} else {
			g2.setColor(ColorPalet.LIGHT_GREY);
		}
		
		g2.fillRoundRect(nodeXPos, nodeYPos, NODE_WIDTH, NODE_HEIGHT, NODE_CORNER_RADIUS, NODE_CORNER_RADIUS);


		if (isSelected()) {
			g2.setColor(ColorPalet.COLOR_SELECTED_NODE_BORDER1);
		} else {		
			g2.setColor(ColorPalet.BLACK);
		}
		g2.drawRoundRect(nodeXPos, nodeYPos, NODE_WIDTH, NODE_HEIGHT, NODE_CORNER_RADIUS, NODE_CORNER_RADIUS);


		calculateTerminalPosAndDraw(g2);

		g2.setStroke(ColorPalet.STROKE_1PT);
		g2.setFont(ColorPalet.FONT_SERIF_PLAIN);
		
		String nameToDraw = nodeName;
		if (nodeModel.isSubflow()) {
			nameToDraw = nameToDraw + " [Sub Flow]";
		}

		// The name starts right of the small icon with a 10 px gap, its baseline 5 px above the
		// panel.
		g2.drawString(nameToDraw, nodeXPos + NODE_SMALL_ICON_WIDTH + 10, nodeYPos - 5);

		this.nodeIconXPos = nodeXPos;
		// The small icon sits just above the panel (24 + 2 px up); storing it here keeps
		// isPointInsideIcon aligned with the header.
		this.nodeIconYPos = nodeYPos - (NODE_SMALL_ICON_HEIGHT + 2);

		g2.drawImage(smallIcon, nodeIconXPos, nodeIconYPos, null);
		

		if (nodeModel.isSubflow()) {
			drawSubflowNode(g2);
		} else if (nodeModel.isInputOutputNode()) {
			drawInputOutputNode(g2);
		} else {
			drawInvocationCount(g2);
			drawGraph(g2);
		}
	}
	

	/**
	 * Draws the count at the current timeline index in the top right corner and the sum from that
	 * index to the end of the list in the bottom right. With counts [3,5,2] and index 1 the top
	 * shows 5 and the bottom 5 + 2 = 7. Nothing is drawn when the index is at or past the list
	 * end.
	 */
	private void drawInvocationCount(Graphics2D g2) {
		fm = g2.getFontMetrics(ColorPalet.FONT_SERIF_BOLD);
		ArrayList<NodeStatisticsDataItem> dataItems = nodeStatistics.getNodeStatisticDataItems();
		if (dataItems.size() - this.messageFlowTimelineController.getCurrentTimeIndex() > 0) {
			NodeStatisticsDataItem dataItem = dataItems.get( this.messageFlowTimelineController.getCurrentTimeIndex());
			long countOfInvocations = dataItem.getStatValue(GraphableNodeStats.COUNT_OF_INVOCATIONS);
			g2.setColor(ColorPalet.BLUE);
			g2.setFont(ColorPalet.FONT_SERIF_BOLD);
			
			String invocationsThisSnapshot = "" + countOfInvocations;
			int invocationsWidth = fm.stringWidth(invocationsThisSnapshot);
			// Right-aligns the text 6 px inside the right edge by subtracting its measured width.
			g2.drawString(invocationsThisSnapshot, nodeXPos + NODE_WIDTH - 6 - invocationsWidth, nodeYPos + 13);
			
			int totalInvocations = 0;
			for (int i = dataItems.size() - 1 ; i >= this.messageFlowTimelineController.getCurrentTimeIndex() ; i--) {
				NodeStatisticsDataItem statDataItem = dataItems.get(i);
				// Each value is added as a long and the running sum is cast back to int.
				totalInvocations = (int) (totalInvocations + statDataItem.getStatValue(GraphableNodeStats.COUNT_OF_INVOCATIONS));
			}
			
			String totalInvocationsString = "" + totalInvocations;
			int totalInvocationsWidth = fm.stringWidth(totalInvocationsString);
			g2.drawString(totalInvocationsString, nodeXPos + NODE_WIDTH - 6 - totalInvocationsWidth, nodeYPos + NODE_HEIGHT - 2);
			
			g2.setFont(ColorPalet.FONT_SERIF_PLAIN);
			g2.setColor(ColorPalet.BLACK);
		}
	}

	/**
	 * Draws a grid, the left, right and bottom axes, min/max scale labels and one polyline per
	 * graphable statistic inside the panel inset by the padding, a 140x130 plot area.
	 */
	private void drawGraph(Graphics2D g2) {
		g2.setStroke(ColorPalet.STROKE_1PT);
		
		int leftX = this.nodeXPos + GRAPH_PADDING_LEFT;
		int rightX = this.nodeXPos + NODE_WIDTH - GRAPH_PADDING_RIGHT;
		int topY = this.nodeYPos + GRAPH_PADDING_TOP;
		int bottomY = this.nodeYPos + NODE_HEIGHT - GRAPH_PADDING_BOTTOM;
		
		//draw plots
		g2.setColor(ColorPalet.GREY);
		float graphWidth = rightX - leftX;
		float graphHeight = bottomY - topY;
		// 140 px split into 6 bands puts vertical grid lines about 23.3 px apart; the 130 px
		// height into 6 bands gives about 21.7 px.
		float widthPerPlot = graphWidth / (NUM_X_PLOTS + 1f);
		float widthPerDataPoint = graphWidth / (NUM_DATA_POINTS_ON_GRAPH - 1);
		float heightPerPlot = graphHeight / (NUM_Y_PLOTS + 1f);
		for (int i = 0 ; i < NUM_X_PLOTS ; i++) {
			int xPos = Math.round((i + 1) * widthPerPlot + leftX);
			Line2D plot = new Line2D.Double(xPos, topY, xPos, bottomY);
			g2.draw(plot);
		}
		for (int i = 0 ; i < NUM_Y_PLOTS ; i++) {
			int yPos = Math.round((i + 1) * heightPerPlot + topY);
			Line2D plot = new Line2D.Double(leftX, yPos, rightX, yPos);
			g2.draw(plot);
		}
		
		g2.setColor(ColorPalet.BLACK);
		// draw axis
		Line2D leftAxis = new Line2D.Double(leftX, topY, leftX, bottomY);
		Line2D rightAxis = new Line2D.Double(rightX, topY, rightX, bottomY);
		Line2D bottomAxis = new Line2D.Double(leftX, bottomY, rightX, bottomY);
		
		g2.draw(leftAxis);
		g2.draw(rightAxis);
		g2.draw(bottomAxis);
		
		
		//graph scale values
		g2.drawString("" + nodeStatistics.getMaxScaleVal(), leftX - 2, topY - 3);
		g2.drawString("" + nodeStatistics.getMinScaleVal(), leftX - 2, bottomY + 12);
		
		
		//draw a line for each graphable stat
		ArrayList<NodeStatisticsDataItem> dataItems = nodeStatistics.getNodeStatisticDataItems();
		int currentTimelineIndex = this.messageFlowTimelineController.getCurrentTimeIndex();
		// Plots at most NUM_DATA_POINTS_ON_GRAPH entries starting at the current index; if fewer
		// remain, the count shrinks, and it is zero or negative when the index is past the end so
		// no points are drawn.
		int dataPointsToDraw = Math.min(NUM_DATA_POINTS_ON_GRAPH, dataItems.size() - currentTimelineIndex);
		GraphableNodeStats[] graphableNodeStats = GraphableNodeStats.values();
		for (int p = 0 ; p < graphableNodeStats.length ; p++) {
			GraphableNodeStats graphableNodeStat = graphableNodeStats[p];
			// Each statistic whose shouldDrawLine is true gets its own polyline in its own colour;
			// the previous-point markers restart at -1 for each one.
			if (graphableNodeStat.shouldDrawLine()) {
				g2.setStroke(ColorPalet.STROKE_2PT);
				int prevXPos = -1;
				int prevYPos = -1;
				for (int i = 0 ; i < dataPointsToDraw ; i++) {
					
					NodeStatisticsDataItem dataItem = dataItems.get(i + currentTimelineIndex);
					if (dataItem != null) {
						// Entry i is drawn at rightX - i * spacing, so the current index sits on
						// the right axis and later list entries step to the left.
						int xPos = Math.round(rightX - (i * widthPerDataPoint));
						
						double range = nodeStatistics.getMaxScaleVal() - nodeStatistics.getMinScaleVal();
						// how much of the range is desired stat value
						long valToPlot = dataItem.getStatValue(graphableNodeStat);
						// Fraction of the scale range the value covers: with min 0, max 200 and
						// value 50 it is 0.25, placing the point 0.25 * 130 = 32.5 px above
						// bottomY before the int cast.
						double x = ((valToPlot - nodeStatistics.getMinScaleVal()) / range); 
						
						int yPos = (int) (bottomY - (x * graphHeight ));
						
						// A segment is drawn only from the second point onward; a null entry is
						// skipped without resetting the previous point, so the line joins across
						// it.
						if (prevXPos != -1 && prevYPos != -1) {
							g2.setColor(graphableNodeStat.getLineColor());
							Line2D l = new Line2D.Double(prevXPos, prevYPos, xPos, yPos); 
							g2.draw(l);
							
						}
						
						g2.setColor(graphableNodeStat.getLineColor());
						// Centres a 6 px dot on the point by shifting it half a diameter left and
						// up.
						g2.fillOval(xPos - (GRAPH_POINT_DIAMETER / 2),
								    yPos - (GRAPH_POINT_DIAMETER / 2), 
								    GRAPH_POINT_DIAMETER, 
								    GRAPH_POINT_DIAMETER);
						
						prevXPos = xPos;
						prevYPos = yPos;
						
					}
				}
			}
		}
		g2.setColor(ColorPalet.BLACK);
	}

	/**
	 * The button and its caption are drawn only when subflow statistics exist, which matches
	 * isPointInsideSubflowButton reporting hits only then.
	 */
	public void drawSubflowNode(Graphics2D g2) {
		g2.setColor(ColorPalet.BLACK);
		g2.setFont(ColorPalet.FONT_SERIF_PLAIN);
		g2.drawString("Sub flow stats must be", nodeXPos + 25, nodeYPos + 75);
		g2.drawString("viewed in a saparate tab", nodeXPos + 20, nodeYPos + 95);
		
		MessageFlowStatistics subflowStatistics = this.nodeStatistics.getSubflowMessageFlowStatistics();
		if (subflowStatistics != null) {
			g2.setColor(ColorPalet.SUBFLOW_BUTTON_COLOR);
			g2.fill(this.moveToSubFlowButton);
			
			g2.setColor(ColorPalet.BLACK);
			g2.draw(moveToSubFlowButton);
			
			g2.drawString("Click here to view", nodeXPos + 35, nodeYPos + 125);
			g2.drawString("the subflow's tab", nodeXPos + 40, nodeYPos + 145);
		}
		
	}
	
	public void drawInputOutputNode(Graphics2D g2) {
		g2.setColor(ColorPalet.BLACK);
		g2.setFont(ColorPalet.FONT_SERIF_PLAIN);
		g2.drawString("Input & Output nodes do", nodeXPos + 20, nodeYPos + 75);
		g2.drawString("not have associated stats", nodeXPos + 20, nodeYPos + 95);
	}
	

	/**
	 * Any terminal type other than INPUT is treated as an output.
	 */
	public void addTerminal(GUINodeTerminal terminal) {
		if (terminal.getTerminalType().equals(NodeTerminalType.INPUT)) {
			this.inputTerminals.add(terminal);
		} else {
			this.outputTerminals.add(terminal);
		}
	}
	
	/**
	 * Lays out the terminals and then paints them, or, in block mode, paints one rounded rectangle
	 * instead: left of the icon or panel for inputs, right of it for outputs, centred vertically.
	 * For an expanded node at y 100 the block's top is 100 + 80 - BLOCK_TERMINAL_HEIGHT / 2.
	 */
	private void calculateTerminalPosAndDraw(Graphics2D g2) {
		
		calculateTerminalPos();
		
		if (!useBlockForInputTerminals) {
			for (GUINodeTerminal t : this.inputTerminals) {
				t.paintComponent(g2);
			}
		} else {
			g2.setColor(ColorPalet.COLOR_TERMINAL_INPUTNODE);
			if (isMinimised()) {
				int yPos = nodeIconYPos + NODE_ICON_HEIGHT / 2 - GUINodeTerminal.BLOCK_TERMINAL_HEIGHT_MINI / 2;
				g2.fillRoundRect(nodeIconXPos - (GUINodeTerminal.TERMINAL_WIDTH_MINI), 
								 yPos , 
								 GUINodeTerminal.TERMINAL_WIDTH_MINI , 
								 GUINodeTerminal.BLOCK_TERMINAL_HEIGHT_MINI ,
								 3,
								 3);
				g2.setColor(ColorPalet.BLACK);
				g2.drawRoundRect(nodeIconXPos - (GUINodeTerminal.TERMINAL_WIDTH_MINI), 
						         yPos , 
								 GUINodeTerminal.TERMINAL_WIDTH_MINI , 
								 GUINodeTerminal.BLOCK_TERMINAL_HEIGHT_MINI ,
								 3,
								 3);
			} else {
				int yPos = nodeYPos + NODE_HEIGHT / 2 - GUINodeTerminal.BLOCK_TERMINAL_HEIGHT / 2;
				g2.fillRoundRect(nodeXPos - (GUINodeTerminal.TERMINAL_WIDTH), 
								 yPos , 
								 GUINodeTerminal.TERMINAL_WIDTH , 
								 GUINodeTerminal.BLOCK_TERMINAL_HEIGHT,
								 5,
								 5);
				g2.setColor(ColorPalet.BLACK);
				g2.drawRoundRect(nodeXPos - (GUINodeTerminal.TERMINAL_WIDTH), 
				 		         yPos , 
								 GUINodeTerminal.TERMINAL_WIDTH , 
								 GUINodeTerminal.BLOCK_TERMINAL_HEIGHT,
								 5,
								 5);
			}
		}
		
		if (!useBlockForOutputTerminals) {
			for (GUINodeTerminal t : this.outputTerminals) {
				t.paintComponent(g2);
			}
		} else {
			g2.setColor(ColorPalet.COLOR_TERMINAL_OUTPUTNODE);
			if (isMinimised()) {
				int yPos = nodeIconYPos + NODE_ICON_HEIGHT / 2 - GUINodeTerminal.BLOCK_TERMINAL_HEIGHT_MINI / 2;
				g2.fillRoundRect(nodeIconXPos + NODE_ICON_WIDTH, 
						 yPos, 
						 GUINodeTerminal.TERMINAL_WIDTH_MINI , 
						 GUINodeTerminal.BLOCK_TERMINAL_HEIGHT_MINI ,
						 1,
						 1);
				g2.setColor(ColorPalet.BLACK);
				g2.drawRoundRect(nodeIconXPos + NODE_ICON_WIDTH, 
						 	 yPos , 
						 	 GUINodeTerminal.TERMINAL_WIDTH_MINI , 
						 	 GUINodeTerminal.BLOCK_TERMINAL_HEIGHT_MINI ,
						 	 1,
						 	 1);
			} else {
				int yPos = nodeYPos + NODE_HEIGHT / 2 - GUINodeTerminal.BLOCK_TERMINAL_HEIGHT / 2;
				g2.fillRoundRect(nodeXPos + NODE_WIDTH, 
								 yPos , 
								 GUINodeTerminal.TERMINAL_WIDTH , 
								 GUINodeTerminal.BLOCK_TERMINAL_HEIGHT,
								 4,
								 4);
				g2.setColor(ColorPalet.BLACK);
				g2.drawRoundRect(nodeXPos + NODE_WIDTH, 
				 		         yPos , 
								 GUINodeTerminal.TERMINAL_WIDTH , 
								 GUINodeTerminal.BLOCK_TERMINAL_HEIGHT,
								 4,
								 4);
			}
			
		}
		
					
	}
	
	/**
	 * Uses the icon position in the minimised view and the panel position in the expanded one, so
	 * it must run after the icon position has been stored for this paint. In block mode each
	 * terminal's connection point becomes the shared block point at the block's outer edge and
	 * vertical middle. Otherwise each terminal gets a stacked position and then computes its own
	 * connection point, which must follow the position setters.
	 */
	private void calculateTerminalPos() {
		
		if (isMinimised()) {
			
			int xPos, yPos;
			
			// FOR THE INPUT TERMINALS
			if (this.inputTerminals.size() > MAX_MINI_TERMINALS_BEFORE_DISPLAY_AS_BLOCK) {
				
				useBlockForInputTerminals = true;
				
				xPos = nodeIconXPos - GUINodeTerminal.TERMINAL_WIDTH_MINI;
				yPos = nodeIconYPos + NODE_ICON_HEIGHT / 2;
				
				blockInputTerminalsConnectionPoint.setLocation(xPos, yPos);
				
				for (GUINodeTerminal t : this.inputTerminals) {
					t.setTerminalConnectionPoint(getBlockInputTerminalsConnectionPoint());					
				}
				
			} else {
				
				useBlockForInputTerminals = false;
				
				xPos = nodeIconXPos - GUINodeTerminal.TERMINAL_WIDTH_MINI;
				yPos = nodeIconYPos + MINI_TERMINAL_Y_OFFSET;
				
				for (GUINodeTerminal t : this.inputTerminals) {
					t.setTerminalXPos(xPos);
					t.setTerminalYPos(yPos);
					t.calculateTerminalConnectionPoint();
					yPos += MINI_TERMINAL_Y_SEPARATOR;
				}
			}
			
			// FOR THE OUTPUT TERMINALS
			if (this.outputTerminals.size() > MAX_MINI_TERMINALS_BEFORE_DISPLAY_AS_BLOCK) {
				
				useBlockForOutputTerminals = true;
				
				// The block's connection point is its outer right edge, one mini terminal width
				// beyond the icon.
				xPos = nodeIconXPos + NODE_ICON_WIDTH + GUINodeTerminal.TERMINAL_WIDTH_MINI;
				yPos = nodeIconYPos + NODE_ICON_HEIGHT / 2;
				
				blockOutputTerminalsConnectionPoint.setLocation(xPos, yPos);
				
				for (GUINodeTerminal t : this.outputTerminals) {
					t.setTerminalConnectionPoint(getBlockOutputTerminalsConnectionPoint());					
				}
				
			} else {
				
				useBlockForOutputTerminals = false;
				
				// Individual output terminals start at the icon's right edge and extend outward,
				// while inputs start one terminal width left of the icon.
				xPos = nodeIconXPos + NODE_ICON_WIDTH;
				yPos = nodeIconYPos + MINI_TERMINAL_Y_OFFSET;
				
				for (GUINodeTerminal t : this.outputTerminals) {
					t.setTerminalXPos(xPos);
					t.setTerminalYPos(yPos);
					t.calculateTerminalConnectionPoint();
					yPos += MINI_TERMINAL_Y_SEPARATOR;
				}
			}
			
		} else {
			
			int xPos, yPos;
			
			//for the input terminals
			if (this.inputTerminals.size() > MAX_TERMINALS_BEFORE_DISPLAY_AS_BLOCK) {
				
				useBlockForInputTerminals = true;
				
				xPos = nodeXPos - GUINodeTerminal.TERMINAL_WIDTH;
				yPos = nodeYPos + NODE_HEIGHT / 2;
				
				blockInputTerminalsConnectionPoint.setLocation(xPos, yPos);
				
				for (GUINodeTerminal t : this.inputTerminals) {
					t.setTerminalConnectionPoint(getBlockInputTerminalsConnectionPoint());					
				}
				
			} else {
				
				useBlockForInputTerminals = false;
				
				xPos = nodeXPos - GUINodeTerminal.TERMINAL_WIDTH;
				yPos = nodeYPos + TERMINAL_Y_OFFSET;
				
				for (GUINodeTerminal t : this.inputTerminals) {
					t.setTerminalXPos(xPos);
					t.setTerminalYPos(yPos);
					t.calculateTerminalConnectionPoint();
					yPos += TERMINAL_Y_SEPARATION;
				}
			}
			
			//for the output terminals
			if (this.outputTerminals.size() > MAX_TERMINALS_BEFORE_DISPLAY_AS_BLOCK) {
				
				useBlockForOutputTerminals = true;
				
				// The expanded output block connects at its outer right edge: panel right edge
				// plus one terminal width.
				xPos = nodeXPos + NODE_WIDTH + GUINodeTerminal.TERMINAL_WIDTH;
				yPos = nodeYPos + NODE_HEIGHT / 2;
				
				blockOutputTerminalsConnectionPoint.setLocation(xPos, yPos);
				
				for (GUINodeTerminal t : this.outputTerminals) {
					t.setTerminalConnectionPoint(getBlockOutputTerminalsConnectionPoint());					
				}
				
			} else {			
				useBlockForOutputTerminals = false;
				
				xPos = nodeXPos + NODE_WIDTH;
				yPos = nodeYPos + TERMINAL_Y_OFFSET;
				
				for (GUINodeTerminal t : this.outputTerminals) {
					t.setTerminalXPos(xPos);
					t.setTerminalYPos(yPos);
					t.calculateTerminalConnectionPoint();
					yPos += TERMINAL_Y_SEPARATION;
				}
			}
			
		}
		
		
	}

	
	public String getNodeID() {
		return nodeID;
	}

	public void setNodeID(String nodeID) {
		this.nodeID = nodeID;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getNodeXPos() {
		return nodeXPos;
	}


	/**
	 * Moves the subflow button with the node; terminals and icon follow on the next paint.
	 */
	public void setNodeXPos(int nodeXPos) {
		this.nodeXPos = nodeXPos;
		
		if (this.moveToSubFlowButton != null) {
			this.moveToSubFlowButton.x = nodeXPos + moveToSubFlowXOffset;
		}
	}


	public int getNodeYPos() {
		return nodeYPos;
	}


	public void setNodeYPos(int nodeYPos) {
		this.nodeYPos = nodeYPos;
		
		if (this.moveToSubFlowButton != null) {
			this.moveToSubFlowButton.y = nodeYPos + moveToSubFlowYOffset;
		}
	}


	
	/**
	 * Minimised nodes have no panel, so they never match; the bounds are inclusive, so a 160 px
	 * panel accepts 161 x values.
	 */
	public boolean isPointInsideNodeGraph(int x, int y) {
		if (isMinimised) {
			return false;
		} else {
			boolean xIn = x >= this.nodeXPos && x <= this.nodeXPos + NODE_WIDTH;  
			boolean yIn = y >= this.nodeYPos && y <= this.nodeYPos + NODE_HEIGHT;
			
			if (xIn && yIn) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Checks against the icon position stored by the last paint, with the size chosen by the
	 * current state; after setMinimised and before a repaint, the size and position can come from
	 * different states.
	 */
	public boolean isPointInsideIcon(int x, int y) {
		int iconWidth = isMinimised ? NODE_ICON_WIDTH : NODE_SMALL_ICON_WIDTH;
		int iconHeight = isMinimised ? NODE_ICON_HEIGHT : NODE_SMALL_ICON_HEIGHT;
		
		boolean xIn = x >= this.nodeIconXPos && x <= this.nodeIconXPos + iconWidth;  
		boolean yIn = y >= this.nodeIconYPos && y <= this.nodeIconYPos + iconHeight;
				
		if (xIn && yIn) {
			return true;
		}
		return false;
	}
	
	/**
	 * Reports a hit only in the expanded view and only when subflow statistics exist, the same
	 * condition under which drawSubflowNode draws the button.
	 */
	public boolean isPointInsideSubflowButton(int x, int y) {
		if (isMinimised) {
			return false;
		} else {
			MessageFlowStatistics subflowStatistics = this.nodeStatistics.getSubflowMessageFlowStatistics();
			if (subflowStatistics != null) {
				return this.moveToSubFlowButton.contains(x, y);
			} else {
				return false;
			} 
		}
	}
		
	public JScrollPane getDataTableScrollPane() {
		return dataTableScrollPane;
	}

	public void setDataTableScrollPane(JScrollPane dataTableScrollPane) {
		this.dataTableScrollPane = dataTableScrollPane;
	}
	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
		
	public boolean isMinimised() {
		return isMinimised;
	}

	/**
	 * Takes effect on the next paint, which recomputes the icon position and terminal layout.
	 */
	public void setMinimised(boolean newMinimisedState) {
		this.isMinimised = newMinimisedState;
	}

	public boolean isUseBlockForInputTerminals() {
		return useBlockForInputTerminals;
	}

	public boolean isUseBlockForOutputTerminals() {
		return useBlockForOutputTerminals;
	}

	/**
	 * Returns the live Point shared with the terminals, not a copy.
	 */
	public Point getBlockInputTerminalsConnectionPoint() {
		return blockInputTerminalsConnectionPoint;
	}

	public Point getBlockOutputTerminalsConnectionPoint() {
		return blockOutputTerminalsConnectionPoint;
	}

	public MessageFlowNodeModel getNodeModel() {
		return nodeModel;
	}

	/**
	 * Finds the subflow's split pane in the main tabbed pane; an index of -1 means that tab is no
	 * longer present, so a message is printed instead of selecting it.
	 */
	public void selectSubFlowTab() {
			
		JSplitPane parentSplitPane = nodeStatistics.getSubflowMessageFlowStatistics().getGuiPanel().getParentSplitPane();
		
		int indexOfComponent = VisualiserGUI.getInstance().getMainTabbedPane().indexOfComponent(parentSplitPane);
		
		if (indexOfComponent != -1) {
			VisualiserGUI.getInstance().getMainTabbedPane().setSelectedComponent(nodeStatistics.getSubflowMessageFlowStatistics().getGuiPanel().getParentSplitPane());
		} else {
			System.err.println("Tried to jump to a sub flow which has been closed");
		}
	
	
	}

	
	
}
