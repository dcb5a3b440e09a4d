/*
 * Opens the sample flow with VisualiserGUI.openMessageFlow and checks the results. It checks the
 * model built from the file, the subflow's own linked tab, the painted image, and how the panel
 * reacts to mouse input. Before each test the flow is opened into a fresh tabbed pane and painted
 * off-screen. The paint helper sizes the panel to its preferred size and draws it into an RGB
 * image, so tests can check single pixels. The mouse helper calls the panel's listener methods
 * directly and then repaints, so every change it makes is already visible when it returns.
 */
package com.ibm.wmb.is03.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.wmb.is03.model.ColorPalet;
import com.ibm.wmb.is03.model.DataModel;
import com.ibm.wmb.is03.model.MessageFlowConnectionModel;
import com.ibm.wmb.is03.model.MessageFlowModel;
import com.ibm.wmb.is03.model.MessageFlowNodeModel;
import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.NodeStatistics;
import com.ibm.wmb.is03.model.NodeTerminalType;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Opens the sample flow (flows/MyFlow.msgflow and its subflow MySub.msgflow) as the visualiser does. */
class MessageFlowPanelTest {

	JTabbedPane tabs = new JTabbedPane();
	GUIMessageFlowPanel panel;
	BufferedImage image;

	@BeforeEach
	void open() throws Exception {
		panel = VisualiserGUI.openMessageFlow(new File("flows/MyFlow.msgflow"), tabs);
		paint();
	}

	void paint() {
		// The panel is never shown in a window, so nothing lays it out. Without an explicit size
		// its width and height stay 0, and BufferedImage rejects a zero size.
		panel.setSize(panel.getPreferredSize());
		image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
	}

	GUINode node(String name) {
		// The first node with that name is used. A missing name makes get() throw
		// NoSuchElementException.
		return panel.nodeModelToGUINodeMap.values().stream().filter(n -> n.getNodeName().equals(name)).findFirst().get();
	}

	void mouse(int id, int x, int y) {
		// This is a single click at (x, y), with no time, no modifiers and no popup trigger.
		MouseEvent me = new MouseEvent(panel, id, 0, 0, x, y, 1, false);
		if (id == MouseEvent.MOUSE_PRESSED) panel.mousePressed(me);
		if (id == MouseEvent.MOUSE_CLICKED) panel.mouseClicked(me);
		if (id == MouseEvent.MOUSE_DRAGGED) panel.mouseDragged(me);
		// Repainting here means pixel checks and hit tests after each event see the new state.
		paint();
	}

	@Test
	void openingAFlowBuildsItsNodesTerminalsAndConnectionsAndPaintsThem() {
		MessageFlowModel model = panel.getMessageFlowStatistics().getMessageFlowModel();
		assertEquals("MyFlow", model.getMessageFlowName());
		assertTrue(DataModel.getInstance().getMessageFlowModels().contains(model));
		assertEquals("MQ Input:ComIbmMQInputNode Compute:ComIbmComputeNode MySub:MySub MQ Output:ComIbmMQOutputNode Trace:ComIbmTraceNode",
				model.getNodes().stream().map(n -> n.getNodeName() + ":" + n.getNodeType()).collect(Collectors.joining(" ")));
		// Terminal names keep their OutTerminal. or InTerminal. prefix. The catch terminal is an
		// output, like out.
		MessageFlowNodeModel mqInput = model.getNodeByID("FCMComposite_1_1");
		assertEquals("OutTerminal.out OutTerminal.catch", mqInput.getTerminals().stream().map(t -> t.getTerminalName()).collect(Collectors.joining(" ")));
		assertEquals(NodeTerminalType.OUTPUT, mqInput.getTerminalByName("OutTerminal.catch").getTerminalType());
		assertEquals(NodeTerminalType.INPUT, model.getNodeByID("FCMComposite_1_3").getTerminalByName("InTerminal.Input").getTerminalType());

		assertEquals(4, model.getConnections().size());
		MessageFlowConnectionModel catchToTrace = model.getConnections().get(1);
		// assertSame shows that connections hold the very terminal objects their nodes hold, not
		// copies.
		assertSame(mqInput.getTerminalByName("OutTerminal.catch"), catchToTrace.getSourceTerminal());
		assertSame(model.getNodeByID("FCMComposite_1_5").getTerminalByName("InTerminal.in"), catchToTrace.getTargetTerminal());
		// Each of the 4 model connections gets its own GUI connection.
		assertEquals(4, panel.connectionModelToGUIConnectionMap.size());

		// data tables: the flow, the threads, then one per node
		JTabbedPane dataTables = (JTabbedPane) panel.getParentSplitPane().getBottomComponent();
		// The node tabs follow the same order as the model's node list checked above.
		assertEquals("[Message Flow Stats] [Thread Stats] MQ Input Compute MySub MQ Output Trace",
				IntStream.range(0, dataTables.getTabCount()).mapToObj(dataTables::getTitleAt).collect(Collectors.joining(" ")));

		// MQ Input (40,230) is drawn expanded; its "out" connection runs from x 211 to Compute's input at x 349, y 255
		assertEquals(ColorPalet.LIGHT_GREY.getRGB(), image.getRGB(125, 370));
		// (240, 255) lies on the connection, between x 211 and x 349, while (240, 270), 15 pixels
		// below it, is left blank.
		assertNotEquals(Color.WHITE.getRGB(), image.getRGB(240, 255));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(240, 270));
	}

	@Test
	void aSubflowOpensInItsOwnTabLinkedToItsParent() {
		assertEquals("MyFlow", tabs.getTitleAt(0));
		// The subflow's tab is added after its parent's tab.
		assertEquals("MySub", tabs.getTitleAt(1));
		MessageFlowStatistics parent = panel.getMessageFlowStatistics();
		NodeStatistics subflowNode = parent.getNodeStatisticsByName("MySub");
		MessageFlowStatistics subflow = subflowNode.getSubflowMessageFlowStatistics();

		// The subflow's tab holds the split pane of the subflow's own panel.
		assertSame(tabs.getComponentAt(1), subflow.getGuiPanel().getParentSplitPane());
		assertTrue(subflow.isSubflowMessageFlow());
		assertSame(parent, subflow.getParentMessageFlowStatistics());
		assertSame(subflowNode, subflow.getParentNodeStatistic());
		// Parent and subflow share one list object for flow data items, so a flow-level item added
		// for one appears in the other.
		assertSame(parent.getMessageFlowStatisticsDataItems(), subflow.getMessageFlowStatisticsDataItems());
		// The subflow's own input and output are typed InputNode and OutputNode.
		assertEquals("Input:InputNode Filter:ComIbmFilterNode Reformat:ComIbmComputeNode Output:OutputNode",
				subflow.getNodeStatistics().stream().map(n -> n.getNodeModel().getNodeName() + ":" + n.getNodeModel().getNodeType()).collect(Collectors.joining(" ")));
		assertNull(parent.getNodeStatisticsByName("Compute").getSubflowMessageFlowStatistics());
	}

	@Test
	void pressingANodeSelectsItClickingItsIconMinimisesAndExpandsItDraggingMovesIt() {
		GUINode mqInput = node("MQ Input");
		JTabbedPane dataTables = (JTabbedPane) panel.getParentSplitPane().getBottomComponent();

		// (120, 310) is inside MQ Input, which is drawn at (40, 230). Pressing there also brings
		// its data table tab forward.
		mouse(MouseEvent.MOUSE_PRESSED, 120, 310);
		assertTrue(mqInput.isSelected());
		assertSame(mqInput.getDataTableScrollPane(), dataTables.getSelectedComponent());
		// Dragging from (120, 310) to (130, 330) moves the node by (10, 20), from (40, 230) to
		// (50, 250).
		mouse(MouseEvent.MOUSE_DRAGGED, 130, 330);
		assertEquals(50, mqInput.getNodeXPos());
		assertEquals(250, mqInput.getNodeYPos());
		// The release ends the press and drag before the icon is clicked.
		panel.mouseReleased(null);

		// the expanded node's small icon sits above its top left corner
		mouse(MouseEvent.MOUSE_CLICKED, 55, 235);
		assertTrue(mqInput.isMinimised());
		// Once minimised, the node no longer covers (130, 330) as a graph.
		assertFalse(mqInput.isPointInsideNodeGraph(130, 330));
		// the minimised node's icon sits in the middle of its area
		mouse(MouseEvent.MOUSE_CLICKED, 130, 330);
		assertFalse(mqInput.isMinimised());
	}
}
