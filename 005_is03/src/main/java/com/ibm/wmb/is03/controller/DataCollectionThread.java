/*
 * Subscribes to a JMS topic of broker statistics records and feeds each record into the statistics
 * models of the message flows on screen. run repeats collect, which looks up the connection
 * factory and topic through JNDI settings read off the classpath and turns each received message
 * into an XML InputSource. processRecord parses it and, holding MODEL_LOCK, hands it to each shown
 * top-level flow of the same name. addDataItems then adds a data item per flow, thread, node and
 * terminal, with derived per-message averages, recursing into linked subflows and redrawing each
 * flow. The GUI changes the same flow list under the same lock.
 */
package com.ibm.wmb.is03.controller;

import com.ibm.wmb.is03.gui.GUIMessageFlowPanel;
import com.ibm.wmb.is03.model.GraphableFlowStats;
import com.ibm.wmb.is03.model.GraphableNodeStats;
import com.ibm.wmb.is03.model.GraphableThreadStats;
import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.MessageFlowStatisticsDataItem;
import com.ibm.wmb.is03.model.NodeStatistics;
import com.ibm.wmb.is03.model.NodeStatisticsDataItem;
import com.ibm.wmb.is03.model.TerminalStatistics;
import com.ibm.wmb.is03.model.TerminalStatisticsDataItem;
import com.ibm.wmb.is03.model.ThreadStatistic;
import com.ibm.wmb.is03.model.ThreadStatisticDataItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The thread that subscribes to the statistics snapshots the broker publishes
 * and adds each of them to every message flow that is shown.
 */
public class DataCollectionThread extends Thread {

	public static final String copyright =
		"\nLicensed Materials - Property of Examplesoft "+
		"(c) Copyright Examplesoft Ltd. 2000, 2011  All Rights Reserved. "+
		"US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Examplesoft Ltd.\n";

	/** Lock held while the statistics model is changed or painted */
	public static final Object MODEL_LOCK = new Object();

	/** The statistics connection settings: the JNDI environment and the JNDI names of the connection factory and topic */
	static final String SETTINGS = "/datacollection.properties";

	/** How long to wait before subscribing again when the broker can't be reached */
	static final long RETRY_INTERVAL = 10000;

	/** Key of the statistics values that are averages per message of the totals */
	static final String CALCULATED = "CALCULATED";

	private static DataCollectionThread instance;

	/** The statistics of every message flow that is shown */
	ArrayList<MessageFlowStatistics> messageFlowStatisticsList = new ArrayList<MessageFlowStatistics>();

	Properties settings;

	/**
	 * Only creates the thread; the caller must start it once, as a second start on a Thread throws
	 * IllegalThreadStateException.
	 */
	public static synchronized DataCollectionThread getInstance() {
		if (instance == null) {
			instance = new DataCollectionThread(loadSettings());
		}
		return instance;
	}

	static Properties loadSettings() {
		Properties settings = new Properties();
		try (InputStream in = DataCollectionThread.class.getResourceAsStream(SETTINGS)) {
			settings.load(in);
		} catch (IOException e) {
			// On a read failure the settings stay empty, collect's lookups then fail on every
			// attempt, and run keeps retrying.
			System.err.println("Cannot read the statistics settings " + SETTINGS + ": " + e);
		}
		return settings;
	}

	DataCollectionThread(Properties settings) {
		super("DataCollectionThread");
		this.settings = settings;
		// A daemon thread does not keep the JVM alive, so the program can end while this thread is
		// blocked waiting for a message.
		setDaemon(true);
	}

	public void addMessageFlowStatistics(MessageFlowStatistics messageFlowStatistics) {
		synchronized (MODEL_LOCK) {
			messageFlowStatisticsList.add(messageFlowStatistics);
		}
	}

	public void removeMessageFlowStatistics(MessageFlowStatistics messageFlowStatistics) {
		synchronized (MODEL_LOCK) {
			messageFlowStatisticsList.remove(messageFlowStatistics);
		}
	}

	/**
	 * Collect statistics until the program ends, subscribing again whenever the broker can't be reached.
	 */
	@Override
	public void run() {
		while (true) {
			try {
				collect();
			} catch (Exception e) {
				System.err.println("Cannot collect statistics from the broker: " + e + " (retrying in " + RETRY_INTERVAL / 1000 + "s)");
			}
			try {
				// The pause follows both a failure and a normal return of collect, so a lost
				// connection is retried after the interval; an interrupt during the pause ends the
				// thread.
				Thread.sleep(RETRY_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Subscribe to the statistics topic and process each record received until the connection ends.
	 */
	void collect() throws Exception {
		// The settings double as the JNDI environment; the context is closed as soon as the two
		// objects are looked up, since nothing else needs it.
		Context context = new InitialContext(settings);
		ConnectionFactory connectionFactory;
		Topic topic;
		try {
			connectionFactory = (ConnectionFactory) context.lookup(settings.getProperty("statistics.connectionFactory"));
			topic = (Topic) context.lookup(settings.getProperty("statistics.topic"));
		} finally {
			context.close();
		}
		Connection connection = connectionFactory.createConnection();
		try {
			// Non-transacted with automatic acknowledgement, so a record that fails processing is
			// acknowledged anyway and not delivered again.
			MessageConsumer consumer = connection.createSession(false, Session.AUTO_ACKNOWLEDGE).createConsumer(topic);
			// Delivery to the consumer begins only once the connection is started.
			connection.start();
			System.out.println("Collecting statistics from " + topic.getTopicName());
			// receive blocks until a message arrives and returns null once the connection is
			// closed, which ends collect normally.
			for (Message message = consumer.receive(); message != null; message = consumer.receive()) {
				try {
					// A bad record is reported and skipped; only failures outside this loop end
					// the subscription.
					processRecord(toInputSource(message));
				} catch (Exception e) {
					System.err.println("Cannot process the statistics record " + message.getJMSMessageID() + ": " + e);
				}
			}
		} finally {
			connection.close();
		}
	}

	static InputSource toInputSource(Message message) throws Exception {
		if (message instanceof TextMessage) {
			return new InputSource(new StringReader(((TextMessage) message).getText()));
		}
		// Any message that isn't text is taken to be a bytes message; another type throws
		// ClassCastException, which collect reports per record.
		BytesMessage bytesMessage = (BytesMessage) message;
		byte[] bytes = new byte[(int) bytesMessage.getBodyLength()];
		bytesMessage.readBytes(bytes);
		return new InputSource(new ByteArrayInputStream(bytes));
	}

	/**
	 * Add a snapshot record to every shown message flow that it names, then redraw them.
	 */
	void processRecord(InputSource record) throws Exception {
		// The factory isn't namespace aware by default, so getElementsByTagName matches tag names
		// exactly as written, prefix and all.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(record);
		// Only the first MessageFlow element is used; its name selects the flows and its EndTime
		// labels the flow data item.
		Element messageFlow = (Element) document.getElementsByTagName("MessageFlow").item(0);
		synchronized (MODEL_LOCK) {
			for (MessageFlowStatistics mfs : messageFlowStatisticsList) {
				// A subflow is filled from its parent's record
				if (!mfs.isSubflowMessageFlow() && mfs.getMessageFlowModel().getMessageFlowName().equals(messageFlow.getAttribute("MessageFlowName"))) {
					addDataItems(mfs, messageFlow, document);
				}
			}
		}
	}

	void addDataItems(MessageFlowStatistics mfs, Element messageFlow, Document document) {
		MessageFlowStatisticsDataItem flowDataItem = new MessageFlowStatisticsDataItem(messageFlow.getAttribute("EndTime"));
		// For a stat whose attribute is absent, getAttribute gives an empty string and parseLong
		// throws NumberFormatException, abandoning the rest of the record.
		for (GraphableFlowStats stat : GraphableFlowStats.values()) {
			if (!stat.getKey().equals(CALCULATED)) {
				flowDataItem.addStat(stat, value(messageFlow, stat.getKey()));
			}
		}
		// Averages need the totals, so they are added after the loop; e.g. TotalElapsedTime 9000
		// over 4 input messages gives 2250.
		long messages = flowDataItem.getStatValue(GraphableFlowStats.TOTAL_INPUT_MESSAGES);
		flowDataItem.addStat(GraphableFlowStats.ELAPSED_TIME_PER_MESSAGE, average(flowDataItem.getStatValue(GraphableFlowStats.TOTAL_ELAPSED_TIME), messages));
		flowDataItem.addStat(GraphableFlowStats.CPU_TIME_PER_MESSAGE, average(flowDataItem.getStatValue(GraphableFlowStats.TOTAL_CPU_TIME), messages));
		mfs.addDataItem(flowDataItem);

		// Every known thread gets a data item: a null one when the record lacks it
		ArrayList<ThreadStatistic> threadsNotInRecord = new ArrayList<ThreadStatistic>(mfs.getThreadStatisticsList());
		// Thread elements are taken from the whole document and matched to known threads by their
		// Number attribute; an unknown number creates a new ThreadStatistic first.
		NodeList threads = document.getElementsByTagName("ThreadStatistics");
		for (int i = 0; i < threads.getLength(); i++) {
			Element thread = (Element) threads.item(i);
			ThreadStatistic ts = mfs.getThreadStatisticsByID(thread.getAttribute("Number"));
			if (ts == null) {
				ts = new ThreadStatistic(thread.getAttribute("Number"));
				mfs.addThreadStatistic(ts);
			}
			threadsNotInRecord.remove(ts);

			ThreadStatisticDataItem threadDataItem = new ThreadStatisticDataItem();
			for (GraphableThreadStats stat : GraphableThreadStats.values()) {
				if (!stat.getKey().equals(CALCULATED)) {
					threadDataItem.addStat(stat, value(thread, stat.getKey()));
				}
			}
			messages = threadDataItem.getStatValue(GraphableThreadStats.TOTAL_NUMBER_OF_INPUT_MESSAGES);
			threadDataItem.addStat(GraphableThreadStats.ELAPSED_TIME_PER_MESSAGE, average(threadDataItem.getStatValue(GraphableThreadStats.TOTAL_ELAPSED_TIME), messages));
			threadDataItem.addStat(GraphableThreadStats.CPU_TIME_PER_MESSAGE, average(threadDataItem.getStatValue(GraphableThreadStats.TOTAL_CPU_TIME), messages));
			ts.addDataItem(threadDataItem);
		}
		for (ThreadStatistic ts : threadsNotInRecord) {
			ts.addDataItem(new ThreadStatisticDataItem(true));
		}

		HashMap<String, Element> nodesByLabel = new HashMap<String, Element>();
		NodeList nodes = document.getElementsByTagName("NodeStatistics");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element node = (Element) nodes.item(i);
			nodesByLabel.put(node.getAttribute("Label"), node);
		}
		addNodeDataItems(mfs, "", nodesByLabel);
	}

	/**
	 * Add a data item to every node and terminal of a flow, zeros for those the record lacks;
	 * the nodes of a linked subflow are reported as "subflow node's label.node's label".
	 */
	void addNodeDataItems(MessageFlowStatistics mfs, String labelPrefix, HashMap<String, Element> nodesByLabel) {
		for (NodeStatistics ns : mfs.getNodeStatistics()) {
			// With prefix "Sub." a node named Compute is looked up as "Sub.Compute"; a missing
			// label leaves node null, so every stat and terminal count is zero.
			String label = labelPrefix + ns.getNodeModel().getNodeName();
			Element node = nodesByLabel.get(label);

			NodeStatisticsDataItem nodeDataItem = new NodeStatisticsDataItem();
			for (GraphableNodeStats stat : GraphableNodeStats.values()) {
				if (!stat.getKey().equals(CALCULATED)) {
					nodeDataItem.addStat(stat, value(node, stat.getKey()));
				}
			}
			long invocations = nodeDataItem.getStatValue(GraphableNodeStats.COUNT_OF_INVOCATIONS);
			nodeDataItem.addStat(GraphableNodeStats.ELAPSED_TIME_PER_MESSAGE, average(nodeDataItem.getStatValue(GraphableNodeStats.TOTAL_ELAPSED_TIME), invocations));
			nodeDataItem.addStat(GraphableNodeStats.CPU_TIME_PER_MESSAGE, average(nodeDataItem.getStatValue(GraphableNodeStats.TOTAL_CPU_TIME), invocations));
			ns.addDataItem(nodeDataItem);

			for (TerminalStatistics ts : ns.getTerminalStatistics()) {
				// The long count is cast to int; matching is by the terminal's short name against
				// the Label attribute.
				ts.addDataItem(new TerminalStatisticsDataItem((int) terminalInvocations(node, ts.getMessageFlowNodeTerminalModel().getTerminalShortName())));
			}

			if (ns.getSubflowMessageFlowStatistics() != null) {
				// Subflows are filled only through this recursion, since processRecord skips them;
				// each is redrawn before its parent.
				addNodeDataItems(ns.getSubflowMessageFlowStatistics(), label + ".", nodesByLabel);
			}
		}
		redraw(mfs);
	}

	/**
	 * Scans every TerminalStatistics element under the node and returns the first whose Label
	 * matches; zero when the node or terminal is absent.
	 */
	static long terminalInvocations(Element node, String terminalName) {
		if (node != null) {
			NodeList terminals = node.getElementsByTagName("TerminalStatistics");
			for (int i = 0; i < terminals.getLength(); i++) {
				Element terminal = (Element) terminals.item(i);
				if (terminal.getAttribute("Label").equals(terminalName)) {
					return value(terminal, "CountOfInvocations");
				}
			}
		}
		return 0;
	}

	/** The value of a record's attribute; zero for an element the record lacks */
	static long value(Element element, String attribute) {
		return element == null ? 0 : Long.parseLong(element.getAttribute(attribute));
	}

	/**
	 * Integer division truncates, e.g. 10 over 4 gives 2; zero messages gives zero rather than an
	 * ArithmeticException.
	 */
	static long average(long total, long messages) {
		return messages == 0 ? 0 : total / messages;
	}

	/**
	 * Recalculate the axes, add tabs for new threads, tell the data tables their data changed and repaint.
	 */
	void redraw(MessageFlowStatistics mfs) {
		// The axes and thread tabs are updated on this thread while MODEL_LOCK is held.
		mfs.recalculateAxis();
		final GUIMessageFlowPanel panel = mfs.getGuiPanel();
		panel.getThreadStatsTabbedPane().addThreadTabsIfNotExist();
		// Table-changed events are posted to the event dispatch thread, where Swing models are
		// meant to notify their tables; repaint itself may be called from any thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged(panel.getDataTables());
				fireTableDataChanged(panel.getThreadStatsTabbedPane().getThreadStatisticJTables());
			}
		});
		panel.repaint();
	}

	/**
	 * Each table's model must be an AbstractTableModel, or the cast throws ClassCastException.
	 */
	static void fireTableDataChanged(ArrayList<JTable> tables) {
		for (JTable table : tables) {
			((AbstractTableModel) table.getModel()).fireTableDataChanged();
		}
	}
}
