package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.controller.DataCollectionThread;
import com.ibm.wmb.is03.model.MessageFlowLoader;
import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.NodeStatistics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The main window of the statistics visualiser: one tab for each message
 * flow that is open, each showing the flow above its data tables.
 */
public class VisualiserGUI extends JFrame {
	public static final String copyright =
		"\nLicensed Materials - Property of Examplesoft "+
		"(c) Copyright Examplesoft Ltd. 2000, 2011  All Rights Reserved. "+
		"US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Examplesoft Ltd.\n";

	private static VisualiserGUI singleton = null;

	private JTabbedPane mainTabbedPane = new JTabbedPane();

	private JFileChooser fileChooser = new JFileChooser(".");

	/**
	 * Start the visualiser with the message flows (.msgflow files) named on the command line.
	 */
	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (String msgflowFile : args) {
					getInstance().openMessageFlow(new File(msgflowFile));
				}
				getInstance().setVisible(true);
				DataCollectionThread.getInstance().start();
			}
		});
	}

	// Singleton Pattern
	public static synchronized VisualiserGUI getInstance() {
		if (singleton == null) {
			singleton = new VisualiserGUI();
		}
		return singleton;
	}

	private VisualiserGUI() {
		super("Message Flow Statistics Visualiser");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		fileChooser.setFileFilter(new FileNameExtensionFilter("Message flows (*.msgflow)", "msgflow"));

		JMenu fileMenu = new JMenu("File");
		fileMenu.add(menuItem("Open...", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (fileChooser.showOpenDialog(VisualiserGUI.this) == JFileChooser.APPROVE_OPTION) {
					openMessageFlow(fileChooser.getSelectedFile());
				}
			}
		}));
		fileMenu.add(menuItem("Reset Statistics", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GUIMessageFlowPanel panel = getSelectedMessageFlowPanel();
				if (panel != null) {
					panel.resetAllData();
					mainTabbedPane.getSelectedComponent().repaint();
				}
			}
		}));
		fileMenu.add(menuItem("Close", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GUIMessageFlowPanel panel = getSelectedMessageFlowPanel();
				if (panel != null) {
					panel.disposeOfGUIMessageFlowPanel();
					mainTabbedPane.remove(mainTabbedPane.getSelectedComponent());
				}
			}
		}));
		fileMenu.addSeparator();
		fileMenu.add(menuItem("Exit", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		}));
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		setJMenuBar(menuBar);

		add(mainTabbedPane);
		setSize(1280, 900);
	}

	private static JMenuItem menuItem(String text, ActionListener action) {
		JMenuItem menuItem = new JMenuItem(text);
		menuItem.addActionListener(action);
		return menuItem;
	}

	public JTabbedPane getMainTabbedPane() {
		return mainTabbedPane;
	}

	/**
	 * The message flow panel of the tab that is shown, null when no flow is open.
	 */
	GUIMessageFlowPanel getSelectedMessageFlowPanel() {
		JSplitPane splitPane = (JSplitPane) mainTabbedPane.getSelectedComponent();
		if (splitPane == null) {
			return null;
		}
		return (GUIMessageFlowPanel) ((JScrollPane) splitPane.getTopComponent()).getViewport().getView();
	}

	void openMessageFlow(File msgflowFile) {
		try {
			// Opened and linked as a whole, so that no statistics record finds a subflow not yet linked
			synchronized (DataCollectionThread.MODEL_LOCK) {
				mainTabbedPane.setSelectedComponent(openMessageFlow(msgflowFile, mainTabbedPane).getParentSplitPane());
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Cannot open the message flow " + msgflowFile + ":\n" + e, "Open", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Open a message flow in a new tab: its panel above its data tables. Each of its subflows,
	 * the <type>.msgflow beside it, opens in a tab of its own and is linked to the subflow node.
	 */
	public static GUIMessageFlowPanel openMessageFlow(File msgflowFile, JTabbedPane tabbedPane) throws Exception {
		JTabbedPane dataTableTabbedPane = new JTabbedPane();
		GUIMessageFlowPanel panel = new GUIMessageFlowPanel(MessageFlowLoader.load(msgflowFile), dataTableTabbedPane);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(panel), dataTableTabbedPane);
		splitPane.setResizeWeight(0.7);
		panel.setParentSplitPane(splitPane);
		tabbedPane.addTab(panel.toString(), splitPane);

		MessageFlowStatistics messageFlowStatistics = panel.getMessageFlowStatistics();
		for (NodeStatistics ns : messageFlowStatistics.getNodeStatistics()) {
			if (ns.getNodeModel().isSubflow()) {
				File subflowFile = new File(msgflowFile.getAbsoluteFile().getParentFile(), ns.getNodeModel().getNodeType() + ".msgflow");
				MessageFlowStatistics subflowStatistics = openMessageFlow(subflowFile, tabbedPane).getMessageFlowStatistics();
				ns.setSubflowMessageFlowStatistics(subflowStatistics);
				subflowStatistics.setSubflowMessageFlow(true);
				subflowStatistics.setParentMessageFlowStatistics(messageFlowStatistics);
				subflowStatistics.setParentNodeStatistic(ns);
			}
		}
		return panel;
	}
}
