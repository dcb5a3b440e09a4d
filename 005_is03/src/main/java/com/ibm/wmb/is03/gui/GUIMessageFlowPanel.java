package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.controller.DataCollectionThread;
import com.ibm.wmb.is03.model.ColorPalet;
import com.ibm.wmb.is03.model.GraphableNodeStats;
import com.ibm.wmb.is03.model.MessageFlowConnectionModel;
import com.ibm.wmb.is03.model.MessageFlowModel;
import com.ibm.wmb.is03.model.MessageFlowNodeModel;
import com.ibm.wmb.is03.model.MessageFlowNodeTerminalModel;
import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.MessageFlowTimelineController;
import com.ibm.wmb.is03.model.NodeStatistics;
import com.ibm.wmb.is03.model.TerminalStatistics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * Draws one message flow: its nodes and connections, two statistics graphs, a key and a timeline.
 * It also ties each node to its own tab in the shared data table pane, and handles selection and
 * dragging through its own mouse listeners.
 */
public class GUIMessageFlowPanel
	extends JPanel
	implements MouseListener, MouseMotionListener {
	
	public static final String copyright =
	"\nLicensed Materials - Property of Acme (c) Copyright Acme Ltd. 2000, 2011" +
	"  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Acme Ltd.\n";

	JScrollPane parentScrollPane;
	
	MessageFlowModel messageFlowModel;
	
	/**
	 * The value -1 never equals a computed size, so the first resize call always sets a preferred
	 * size.
	 */
	int guiPanelPreferredWidth = -1;
	int guiPanelPreferredHeight = -1;
	
	static int KEY_FIXED_HEIGHT = 40;
	static int KEY_COLOR_BOX_WIDTH = 16;

	HashMap<MessageFlowNodeModel, GUINode> nodeModelToGUINodeMap = new HashMap<MessageFlowNodeModel, GUINode>();
	HashMap<MessageFlowNodeTerminalModel, GUINodeTerminal> terminalModelToGUITerminalMap = new HashMap<MessageFlowNodeTerminalModel, GUINodeTerminal>();
	HashMap<MessageFlowConnectionModel, GUINodeConnection> connectionModelToGUIConnectionMap = new HashMap<MessageFlowConnectionModel, GUINodeConnection>();
	
	private ArrayList<GUINode> guiNodes = new ArrayList<GUINode>();
	private ArrayList<GUINodeTerminal> guiNodeTerminals = new ArrayList<GUINodeTerminal>();
	private ArrayList<GUINodeConnection> guiNodeConnections = new ArrayList<GUINodeConnection>();
	
	private MessageFlowStatistics messageFlowStatistics;
	
	private GUIMessageFlowStatisticsGraph guiMessageFlowStatisticsGraph;
	private GUIThreadStatisticsGraph guiThreadStatisticsGraph;
	
	private JTabbedPane dataTableTabbedPane;
	
	private ArrayList<JTable> dataTables = new ArrayList<JTable>();
	private ArrayList<DataTableModel_Node> dataTableModels = new ArrayList<DataTableModel_Node>();
	
	private GUIThreadStatsTabbedPane threadStatsTabbedPane;
	
	private MessageFlowTimelineController messageFlowTimelineController;
	private GUITimeline guiTimeline;
	
	GUINode selectedNode = null;
	
	boolean selectedNodeBeingDragged = false;
	boolean messageFlowGraphBeingDragged = false;
	boolean threadStatisticsGraphBeingDragged = false;
	boolean timelineSliderBeingDragged = false;
	
	int dragPointXOffset = -1;
	int dragPointYOffset = -1;
	
	JSplitPane parentSplitPane;
	
	/**
	 * Order matters here. The statistics object is passed to the timeline controller, the timeline
	 * and both graphs. createGUIComponents calls into both graphs, and layout needs the nodes to
	 * exist.
	 */
	public GUIMessageFlowPanel(MessageFlowModel messageFlowModel, JTabbedPane dataTableTabbedPane) {
		super();
		
		this.messageFlowModel = messageFlowModel;
		this.dataTableTabbedPane = dataTableTabbedPane;
		this.dataTableTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		
		this.messageFlowStatistics = new MessageFlowStatistics(messageFlowModel, this);
		
		this.messageFlowTimelineController = new MessageFlowTimelineController(messageFlowStatistics);
		this.guiTimeline = new GUITimeline(messageFlowStatistics, this.messageFlowTimelineController, messageFlowModel);
		
		this.guiMessageFlowStatisticsGraph = new GUIMessageFlowStatisticsGraph(this.messageFlowStatistics, this.messageFlowTimelineController);
		this.guiThreadStatisticsGraph = new GUIThreadStatisticsGraph(this.messageFlowStatistics, this.messageFlowTimelineController);
		
    	createGUIComponents(messageFlowModel);
            
    	this.setBackground(Color.WHITE);
    	
    	resizeMessageFlowPanelAndLayoutNodes();
    	
    	addListeners();
    	
    	// Registered last, so the collection thread is handed these statistics only after every
    	// node statistic has been added.
    	DataCollectionThread.getInstance().addMessageFlowStatistics(this.messageFlowStatistics);
	}
	
	private void createGUIComponents(MessageFlowModel model) {
		
		// A zero minimum lets the split pane divider shrink the data tables completely.
		Dimension minSplitPaneDimension = new Dimension(0, 0);
		
		// Add a tabbed data table for the message flow overall summary statistics data.
		DataTableModel_MessageFlow dtmMessageFlow = new DataTableModel_MessageFlow(messageFlowStatistics);
		JTable dataTableMessageFlow = new JTable(dtmMessageFlow);
		// The message flow table sits at index 0 of dataTables and node tables follow in model
		// order. dataTableModels holds only node models, so model i pairs with table i + 1.
		dataTables.add(dataTableMessageFlow);
		JScrollPane scrollPaneMessageFlow = new JScrollPane(dataTableMessageFlow);
		scrollPaneMessageFlow.setMinimumSize(minSplitPaneDimension);            
		// Tab order is message flow stats, then thread stats, then one tab per node in model
		// order.
		dataTableTabbedPane.addTab("[Message Flow Stats]", scrollPaneMessageFlow);
		guiMessageFlowStatisticsGraph.setDataTableScrollPane(scrollPaneMessageFlow);
		
		// Add the tabbed data table for the thread summary statistics data.
		threadStatsTabbedPane = new GUIThreadStatsTabbedPane(messageFlowStatistics);
		guiThreadStatisticsGraph.setDataTablePane(threadStatsTabbedPane);
		threadStatsTabbedPane.setMinimumSize(minSplitPaneDimension);
		dataTableTabbedPane.addTab("[Thread Stats]", threadStatsTabbedPane);
		
		// Create data structures to represent all MRM nodes, terminals and connections at run-time.
		
		// Create all nodes
		ArrayList<MessageFlowNodeModel> modelNodes = model.getNodes();
		for (MessageFlowNodeModel aNodeModel: modelNodes) {
			// Create the node statistics object
			NodeStatistics ns = new NodeStatistics(aNodeModel);
			
			// Create the node GUI object passing the node statistics object so that it can be initialised from it.
			GUINode guiNode = new GUINode(aNodeModel, ns, this.messageFlowTimelineController);
			
			// This node will subsribe to the statistics collection and calculation process.
			messageFlowStatistics.addNodeStatistics(ns);
			
			// Create all terminals for this node
			ArrayList<MessageFlowNodeTerminalModel> modelTerminals = aNodeModel.getTerminals();
			for (MessageFlowNodeTerminalModel aModelTerminal: modelTerminals) {
				// Create the node terminal statistics object
				TerminalStatistics ts = new TerminalStatistics(aModelTerminal);
				
				// Create the node terminal GUI object. Passing the terminal statistics object to initialised from. 
				GUINodeTerminal guiNodeTerminal = new GUINodeTerminal(aModelTerminal.getTerminalName(), guiNode, aModelTerminal.getTerminalType(), ts, this.messageFlowTimelineController);
				
				// Add the terminal statistics object to the node statistics object
				ns.addTerminalStatistics(ts);
				
				// Keep track of all guiNodeTerminal objects to bind connections to
				guiNodeTerminals.add(guiNodeTerminal);
				terminalModelToGUITerminalMap.put(aModelTerminal, guiNodeTerminal); 
				
				// Add this terminal to the node
				guiNode.addTerminal(guiNodeTerminal);
			}
			
			// Save a reference to the node GUI object to bind terminals to.
			guiNodes.add(guiNode);
			
			// Create a HashMap of MRM node to associated GUINode for faster access
			nodeModelToGUINodeMap.put(aNodeModel, guiNode);
			
            // Create data table for the node - each node has its own tab in the tabbed pane.
            DataTableModel_Node dtm = new DataTableModel_Node(messageFlowStatistics, ns);
            JTable dataTable = new JTable(dtm);
            JScrollPane scrollPane = new JScrollPane(dataTable);
            scrollPane.setMinimumSize(minSplitPaneDimension);
            
            // Keep a reference to the dataTable scroll pane. That is used to make tab selection easier and links to the mouse click event on a node.
            guiNode.setDataTableScrollPane(scrollPane);
            
            dataTableModels.add(dtm);
            dataTables.add(dataTable);
            dataTableTabbedPane.addTab(aNodeModel.getNodeName(), scrollPane);
		}
				
		// Create all the connections
		ArrayList<MessageFlowConnectionModel> modelConnections = model.getConnections();
		// Connections are built after every node and terminal is mapped. An endpoint not among
		// model.getNodes() or their terminals comes back from the map as null.
		for (MessageFlowConnectionModel aModelConnection: modelConnections) {
			GUINode sourceGUINode = nodeModelToGUINodeMap.get(aModelConnection.getSourceNode());
			GUINode targetGUINode = nodeModelToGUINodeMap.get(aModelConnection.getTargetNode());
			GUINodeTerminal sourceGUINodeTerminal = terminalModelToGUITerminalMap.get(aModelConnection.getSourceTerminal());
			GUINodeTerminal targetGUINodeTerminal = terminalModelToGUITerminalMap.get(aModelConnection.getTargetTerminal());
			
			GUINodeConnection guiNodeConnection = new GUINodeConnection(sourceGUINode, targetGUINode, sourceGUINodeTerminal, targetGUINodeTerminal);
			guiNodeConnections.add(guiNodeConnection);
			connectionModelToGUIConnectionMap.put(aModelConnection, guiNodeConnection);
		}
		
	}
	

    @Override
    public void paintComponent(Graphics g) {
        // The whole paint holds DataCollectionThread.MODEL_LOCK. Nodes, graphs and statistics are
        // therefore read as one consistent snapshot while the collection thread is kept out of the
        // same lock.
        synchronized ( DataCollectionThread.MODEL_LOCK ) {
        	super.paintComponent(g);
        	Graphics2D g2 = (Graphics2D)g;
        	RenderingHints rh = g2.getRenderingHints();
    		rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    		rh.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    		rh.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
    		g2.setRenderingHints(rh);

    		// Paint order sets stacking. Graphs go first, then nodes, then connections, and the
    		// key and timeline are drawn last so they sit on top.
    		guiMessageFlowStatisticsGraph.paintComponent(g2);
    		guiThreadStatisticsGraph.paintComponent(g2);
    		
    		Iterator<GUINode> guiNodeIter = guiNodes.iterator();
    		while (guiNodeIter.hasNext()) {
    			GUINode next = guiNodeIter.next();
    			next.paintComponent(g2);
    		}
    		
    		Iterator<GUINodeConnection> guiConnIter = guiNodeConnections.iterator();
    		while (guiConnIter.hasNext()) {
    			GUINodeConnection next = guiConnIter.next();
    			next.paintComponent(g2);
    		}
    		
    		/*
    		 * Draw the FIXED position key box centred at the top of the panel
    		 */ 	    			
    	    String messageFlowName = messageFlowModel.getMessageFlowName();
    	    FontMetrics fm = g2.getFontMetrics(ColorPalet.FONT_KEY_LARGE_FONT);
    	    int messageFlowNameWidth = fm.stringWidth(messageFlowName);

    	    int width = this.getWidth();
    	    // The name is padded 10 pixels on each side. Example: a 100-pixel name in an 800-pixel
    	    // panel gives a 120-wide box at x 340.
    	    int keyBoxWidth = messageFlowNameWidth + 20; 
    	    int xPos = width / 2 - keyBoxWidth / 2;
    	    
    		// fill in background of the key box
    		g2.setColor( ColorPalet.COLOR_KEY_BACKGROUND );
    		// The box starts 10 pixels above the panel, so only its lower corners show and 30 of
    		// its 40 pixels are visible.
    		g2.fillRoundRect( xPos,	-10,	keyBoxWidth, KEY_FIXED_HEIGHT, 5, 5 );
    		// draw a border around the key box
    		g2.setColor( ColorPalet.COLOR_KEY_BORDER );
    		g2.setStroke( ColorPalet.STROKE_2PT );
    		g2.drawRoundRect( xPos + 1, -10, keyBoxWidth,	KEY_FIXED_HEIGHT, 5, 5 );

    		// Draw the message flow name at the top
    		g2.setFont( ColorPalet.FONT_KEY_LARGE_FONT );
    		g2.setColor( ColorPalet.BLACK );
    		// The baseline sits at y 20, half the key height.
    		g2.drawString( messageFlowName, xPos + 10, KEY_FIXED_HEIGHT / 2 );
    		
    		/*
    		 * Draw the Key Color for the statistics
    		 */
			fm = g2.getFontMetrics(ColorPalet.FONT_SERIF_BOLD);
			g2.setFont(ColorPalet.FONT_SERIF_BOLD);

    		g2.setStroke( ColorPalet.STROKE_1PT );

    		
    		// start off packed to the right of the fixed position key box
			int curXPos = xPos + keyBoxWidth + 10;
			int curYPos = 2;
    		// Only statistics whose shouldDrawLine is true take space in the legend.
    		for (int i = 0; i < GraphableNodeStats.values().length; i++) {
    			GraphableNodeStats graphableNodeStat = GraphableNodeStats.values()[i];

				if (graphableNodeStat.shouldDrawLine()) {
					g2.setColor(graphableNodeStat.getLineColor());
					g2.fillRoundRect(curXPos, curYPos, KEY_COLOR_BOX_WIDTH, KEY_COLOR_BOX_WIDTH, 5, 5);
			    			    			    			
					g2.setColor(Color.BLACK);
					g2.drawRoundRect(curXPos, curYPos, KEY_COLOR_BOX_WIDTH, KEY_COLOR_BOX_WIDTH, 5, 5);
					curXPos += KEY_COLOR_BOX_WIDTH + 5;

    			    int keyItemWidth = fm.stringWidth(graphableNodeStat.getDescription());
    			    
					g2.drawString(graphableNodeStat.getDescription(), curXPos, curYPos + 12);

					curXPos += keyItemWidth + 5;
				}
			}
			
    		
    		guiTimeline.paintComponent(g2);
        }
    	
    	
    }

    public void addListeners() {
        addMouseListener(this);
        addMouseMotionListener(this);
        
    }
    
    @Override
    public void mouseClicked(MouseEvent me) {
    	// The first node hit wins. On a subflow node the subflow button is checked before the
    	// minimise icon, and nodes are checked before either graph icon.
    	Iterator<GUINode> iterator = guiNodes.iterator();
    	while (iterator.hasNext()) {
    		GUINode aNode = iterator.next();

    		// Check to see if subflow button (jump into sub flow) pressed
    		if (aNode.getNodeModel().isSubflow() && aNode.isPointInsideSubflowButton(me.getX(), me.getY())) {
   
    			aNode.selectSubFlowTab();
    			
    			return;
    		}
    		
    		// Check to see if minimise or expand button pressed.
    		if (aNode.isPointInsideIcon(me.getX(), me.getY())) {
    			
    			// User triggers minimise or expand
    			if (aNode.isMinimised()) {
    				aNode.setMinimised(false);
    			} else {
    				aNode.setMinimised(true);
    			}
    			
    			repaint();
    			
    			return;
    		} 
    	}
    	
		// Check to see if message flow graph minimise or expand button pressed.
		if (guiMessageFlowStatisticsGraph.isPointInsideIcon(me.getX(), me.getY())) {
			
			// User triggers minimise or expand
			if (guiMessageFlowStatisticsGraph.isMinimised()) {
				guiMessageFlowStatisticsGraph.setMinimised(false);
			} else {
				guiMessageFlowStatisticsGraph.setMinimised(true);
			}
			
			repaint();
			
			return;
		} 

		// Check to see if thread statistics graph minimise or expand button pressed.
		if (guiThreadStatisticsGraph.isPointInsideIcon(me.getX(), me.getY())) {
			
			// User triggers minimise or expand
			if (guiThreadStatisticsGraph.isMinimised()) {
				guiThreadStatisticsGraph.setMinimised(false);
			} else {
				guiThreadStatisticsGraph.setMinimised(true);
			}
			
			repaint();
			
			return;
		} 
		
    	
    } 

    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mouseExited(MouseEvent me) {
    }
   
    @Override
    public void mousePressed(MouseEvent me) {
    	
    	// Swing delivers mousePressed before mouseClicked. A press on a minimised node's icon
    	// selects and arms a drag, then the click that follows expands it. Nodes are tested first,
    	// then the message flow graph, then the thread graph, then the timeline slider.
    	Iterator<GUINode> iterator = guiNodes.iterator();
    	while (iterator.hasNext()) {
    		GUINode aNode = iterator.next();
    		
    		if (aNode.isPointInsideNodeGraph(me.getX(), me.getY())) {
				if (selectedNode != null) {
					selectedNode.setSelected(false);
				}
				
				guiMessageFlowStatisticsGraph.setSelected(false);
				guiThreadStatisticsGraph.setSelected(false);
				
				selectedNode = aNode;
				selectedNode.setSelected(true);
				
				selectedNodeBeingDragged = true;
				// The offset is the pointer's distance from the node's top-left, so dragging keeps
				// that grip point. Example: a press at (150,90) on a node at (100,80) stores
				// (50,10). Dragging to (300,200) puts the node at (250,190).
				this.dragPointXOffset = me.getX() - aNode.getNodeXPos();
				this.dragPointYOffset = me.getY() - aNode.getNodeYPos();
				
				dataTableTabbedPane.setSelectedComponent(aNode.getDataTableScrollPane());
				
				repaint();
				
				return; 
    		} else if (aNode.isPointInsideIcon(me.getX(), me.getY())) {
    			
    			// A minimised node shows only its icon, so a press there acts like a press on the
    			// node body.
    			if (aNode.isMinimised()) {
    				if (selectedNode != null) {
    					selectedNode.setSelected(false);
    				}
    				
        			guiMessageFlowStatisticsGraph.setSelected(false);
    				guiThreadStatisticsGraph.setSelected(false);	

    				selectedNode = aNode;
    				selectedNode.setSelected(true);

    				selectedNodeBeingDragged = true;
    				this.dragPointXOffset = me.getX() - aNode.getNodeXPos();
    				this.dragPointYOffset = me.getY() - aNode.getNodeYPos();
    				
    				dataTableTabbedPane.setSelectedComponent(aNode.getDataTableScrollPane());
    				
    				repaint();

    			}
    			
    			// A press on the icon of an expanded node selects nothing.
    			return; 
    		}
    	}
        
		if (guiMessageFlowStatisticsGraph.isPointInsideMessageFlowGraph(me.getX(), me.getY())) {
			// Clicking in this area should select this.
			
			messageFlowGraphBeingDragged = true;
			this.dragPointXOffset = me.getX() - guiMessageFlowStatisticsGraph.getMsgFlowGraphXPos();
			this.dragPointYOffset = me.getY() - guiMessageFlowStatisticsGraph.getMsgFlowGraphYPos();

			if (selectedNode != null) {
				selectedNode.setSelected(false);
				selectedNode = null;
			}
			guiMessageFlowStatisticsGraph.setSelected(true);
			
			guiThreadStatisticsGraph.setSelected(false);	
			
			dataTableTabbedPane.setSelectedComponent(guiMessageFlowStatisticsGraph.getDataTableScrollPane());
			
			repaint();
			
			return;
		} else if (guiMessageFlowStatisticsGraph.isPointInsideIcon(me.getX(), me.getY())) {
			messageFlowGraphBeingDragged = true;
			this.dragPointXOffset = me.getX() - guiMessageFlowStatisticsGraph.getMsgFlowGraphXPos();
			this.dragPointYOffset = me.getY() - guiMessageFlowStatisticsGraph.getMsgFlowGraphYPos();
			
			repaint();
			
			return;
		} 
        
		if (guiThreadStatisticsGraph.isPointInsideThreadStatsGraph(me.getX(), me.getY())) {
			// Clicking in this area should select this.
			
			threadStatisticsGraphBeingDragged = true;
			this.dragPointXOffset = me.getX() - guiThreadStatisticsGraph.getThreadStatsGraphXPos();
			this.dragPointYOffset = me.getY() - guiThreadStatisticsGraph.getThreadStatsGraphYPos();

			if (selectedNode != null) {
				selectedNode.setSelected(false);
				selectedNode = null;
			}
			
			guiThreadStatisticsGraph.setSelected(true);
			guiMessageFlowStatisticsGraph.setSelected(false);
			
			dataTableTabbedPane.setSelectedComponent(guiThreadStatisticsGraph.getDataTablePane());
			
			repaint();
			
			return;
			
		} else if (guiThreadStatisticsGraph.isPointInsideIcon(me.getX(), me.getY())) {
			
			threadStatisticsGraphBeingDragged = true;
			this.dragPointXOffset = me.getX() - guiThreadStatisticsGraph.getThreadStatsGraphXPos();
			this.dragPointYOffset = me.getY() - guiThreadStatisticsGraph.getThreadStatsGraphYPos();
			
			repaint();
			
			return;
		}
		
		if (guiTimeline.isPointInsideSlider(me.getX(), me.getY())) {
			
			timelineSliderBeingDragged = true;
			this.dragPointXOffset = me.getX() - guiTimeline.getSliderLeftX();
			this.dragPointYOffset = me.getY() - guiTimeline.getSliderTopY();
			
			repaint();
			
			return;
		}
        

    }
    
    @Override
    public void mouseReleased(MouseEvent me) {
    	// Every drag flag is cleared, whichever one was set.
    	selectedNodeBeingDragged = false;
    	messageFlowGraphBeingDragged = false;
    	threadStatisticsGraphBeingDragged = false;
    	timelineSliderBeingDragged = false;
    } 
    
    @Override
    public void mouseDragged(MouseEvent me) {
    	// selectedNode outlives the drag, so the flag is what tells a node drag apart. When
    	// several flags are set, the node drag takes precedence.
    	if (selectedNode != null && selectedNodeBeingDragged) {
    		selectedNode.setNodeXPos(me.getX() - dragPointXOffset);
    		selectedNode.setNodeYPos(me.getY() - dragPointYOffset);
    		
    		resizeMessageFlowPanelAndLayoutNodes();
    		
    		repaint();

    	} else if (messageFlowGraphBeingDragged) {

    		guiMessageFlowStatisticsGraph.setMsgFlowGraphXPos(me.getX() - dragPointXOffset);
    		guiMessageFlowStatisticsGraph.setMsgFlowGraphYPos(me.getY() - dragPointYOffset);
    		
    		resizeMessageFlowPanelAndLayoutNodes();
    		
    		repaint();
    		
    	} else if (threadStatisticsGraphBeingDragged) {  

    		guiThreadStatisticsGraph.setThreadStatsGraphXPos(me.getX() - dragPointXOffset);
    		guiThreadStatisticsGraph.setThreadStatsGraphYPos(me.getY() - dragPointYOffset);

    		resizeMessageFlowPanelAndLayoutNodes();

    		repaint();

    	} else if (timelineSliderBeingDragged) {  
		
    		// Moving the slider changes the time window, so the axis is recalculated. The panel
    		// size does not change.
    		guiTimeline.setSliderXPos(me.getX() - dragPointXOffset);
    		messageFlowStatistics.recalculateAxis();
    		
    		repaint();

    	} 
    }

	/**
	 * Fits the panel to everything on it and moves content so nothing has a negative coordinate.
	 * Example: nodes span x from -30 to 170 and the graphs lie inside that. Width becomes 200 and
	 * every item moves right by 30.
	 */
	public void resizeMessageFlowPanelAndLayoutNodes() {
		// Work out the minimum size that we can shrink the panel to if node positions shifted by offset.
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		
		// With no nodes the bounds stay at the integer extremes until the two graph areas are
		// folded in below. Those areas always make the result finite.
		for (GUINode aNode: guiNodes) {
			minX = Math.min(minX, aNode.getNodeXPos());
			maxX = Math.max(maxX, aNode.getNodeXPos() + GUINode.NODE_WIDTH);
			
			minY = Math.min(minY, aNode.getNodeYPos());
			maxY = Math.max(maxY, aNode.getNodeYPos() + GUINode.NODE_HEIGHT);
		}
		
		// Also include the Message Flow statistics graph area in the bounds
		minX = Math.min(minX, guiMessageFlowStatisticsGraph.getMsgFlowGraphXPos());
		maxX = Math.max(maxX, guiMessageFlowStatisticsGraph.getMsgFlowGraphXPos() + GUIMessageFlowStatisticsGraph.MESSAGE_FLOW_STATS_GRAPH_AREA_WIDTH);
		
		minY = Math.min(minY, guiMessageFlowStatisticsGraph.getMsgFlowGraphYPos());
		maxY = Math.max(maxY, guiMessageFlowStatisticsGraph.getMsgFlowGraphYPos() + GUIMessageFlowStatisticsGraph.MESSAGE_FLOW_STATS_GRAPH_AREA_HEIGHT);
		
		// Also include the Thread Statistics graph area in the bounds
		minX = Math.min(minX, guiThreadStatisticsGraph.getThreadStatsGraphXPos());
		maxX = Math.max(maxX, guiThreadStatisticsGraph.getThreadStatsGraphXPos() + GUIThreadStatisticsGraph.THREAD_STATS_GRAPH_AREA_WIDTH);
		
		minY = Math.min(minY, guiThreadStatisticsGraph.getThreadStatsGraphYPos());
		maxY = Math.max(maxY, guiThreadStatisticsGraph.getThreadStatsGraphYPos() + GUIThreadStatisticsGraph.THREAD_STATS_GRAPH_AREA_HEIGHT);
		
		// With a positive minimum the sum gives maxX, which keeps the empty left margin. With a
		// negative one it gives maxX - minX, which equals the right edge after the shift below.
		// Example: minX 40 and maxX 240 give a width of 240.
		int requiredSizeX = maxX - minX;
		int requiredSizeY = maxY - minY;
		
		if (minX > 0) {
			// Keep the empty margin on the left inside the panel
			requiredSizeX += minX;
		}
		
		if (minY > 0) {
			// Keep the empty margin at the top inside the panel
			requiredSizeY += minY;
		}

		
		// Check if the currently layout needs optimised to save space.
		if (requiredSizeX != guiPanelPreferredWidth || requiredSizeY != guiPanelPreferredHeight) {
			guiPanelPreferredWidth = requiredSizeX;
			guiPanelPreferredHeight = requiredSizeY;
			
			// Shift everything right so that nothing lies left of the panel.
			if (minX < 0) {
				for (GUINode aNode: guiNodes) {
					aNode.setNodeXPos(aNode.getNodeXPos() - minX);
				}
				
				guiMessageFlowStatisticsGraph.setMsgFlowGraphXPos(guiMessageFlowStatisticsGraph.getMsgFlowGraphXPos() - minX);
				
				guiThreadStatisticsGraph.setThreadStatsGraphXPos(guiThreadStatisticsGraph.getThreadStatsGraphXPos() - minX);
				
			}

			// Shift everything down so that nothing lies above the panel.
			if (minY < 0) {
				for (GUINode aNode: guiNodes) {
					aNode.setNodeYPos(aNode.getNodeYPos() - minY);
				}
				
				guiMessageFlowStatisticsGraph.setMsgFlowGraphYPos(guiMessageFlowStatisticsGraph.getMsgFlowGraphYPos() - minY);
				
				guiThreadStatisticsGraph.setThreadStatsGraphYPos(guiThreadStatisticsGraph.getThreadStatsGraphYPos() - minY);
				
			}
			
			// Redraw the message flow panel to the new size and relayout.
			this.setPreferredSize(new Dimension(requiredSizeX, requiredSizeY));
			// Revalidate so the enclosing scroll pane sees the new preferred size.
			this.revalidate();
		}
	}

	@Override
	public void mouseMoved(MouseEvent me) {
    }

	public ArrayList<JTable> getDataTables() {
		return dataTables;
	}

	public MessageFlowStatistics getMessageFlowStatistics() {
		return messageFlowStatistics;
	}

	/**
	 * Clears collected data in the statistics and thread tabs and moves the timeline back to index
	 * 0.
	 */
	public void resetAllData() {
		this.messageFlowStatistics.resetAllData();
		this.threadStatsTabbedPane.resetAllData();
		this.messageFlowTimelineController.setCurrentTimeIndex(0);
	}

    @Override
    public String toString() {
    	return messageFlowModel.getMessageFlowName();
    }

	public GUIThreadStatsTabbedPane getThreadStatsTabbedPane() {
		return threadStatsTabbedPane;
	}

	public GUITimeline getGuiTimeline() {
		return guiTimeline;
	}

	public MessageFlowTimelineController getMessageFlowTimelineController() {
		return messageFlowTimelineController;
	}
	
	/**
	 * Undoes the registration made in the constructor.
	 */
	public void disposeOfGUIMessageFlowPanel() {
		DataCollectionThread.getInstance().removeMessageFlowStatistics(this.messageFlowStatistics);
	}

	public JSplitPane getParentSplitPane() {
		return parentSplitPane;
	}

	public void setParentSplitPane(JSplitPane parentSplitPane) {
		this.parentSplitPane = parentSplitPane;
	}

	
}
