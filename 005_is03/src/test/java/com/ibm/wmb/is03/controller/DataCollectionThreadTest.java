/*
 * Checks that DataCollectionThread turns statistics snapshot records into the model of an opened
 * flow and its linked subflow. Each test opens the sample flow, registers both its statistics and
 * the subflow's with a thread built from the loaded settings, then feeds it records. The record
 * helper rewrites a sample snapshot's flow name, wraps it in an ActiveMQ bytes message and
 * converts that with toInputSource. Most tests call processRecord directly on the test thread. The
 * last one starts the thread against an embedded broker from the stub publisher.
 */
package com.ibm.wmb.is03.controller;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.broker.statistics.StatisticsPublisher;
import com.ibm.wmb.is03.gui.VisualiserGUI;
import com.ibm.wmb.is03.model.GraphableFlowStats;
import com.ibm.wmb.is03.model.GraphableNodeStats;
import com.ibm.wmb.is03.model.GraphableThreadStats;
import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.MessageFlowStatisticsDataItem;
import com.ibm.wmb.is03.model.NodeStatistics;
import com.ibm.wmb.is03.model.NodeStatisticsDataItem;
import com.ibm.wmb.is03.model.ThreadStatistic;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.naming.Context;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.activemq.command.ActiveMQBytesMessage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

/** Data collection of the sample flow flows/MyFlow.msgflow, linked to its subflow, from the sample snapshots. */
class DataCollectionThreadTest {

	/**
	 * JUnit 5 makes a new test instance for each test method by default, so every test gets a
	 * fresh thread with nothing yet collected.
	 */
	DataCollectionThread thread = new DataCollectionThread(DataCollectionThread.loadSettings());
	MessageFlowStatistics flow;
	MessageFlowStatistics subflow;

	@BeforeEach
	void show() throws Exception {
		// The flow is opened on a throwaway tabbed pane, and only its statistics are kept.
		flow = VisualiserGUI.openMessageFlow(new File("flows/MyFlow.msgflow"), new JTabbedPane()).getMessageFlowStatistics();
		// The subflow's statistics are reached through the parent's node labelled MySub.
		subflow = flow.getNodeStatisticsByName("MySub").getSubflowMessageFlowStatistics();
		thread.addMessageFlowStatistics(flow);
		// The subflow is registered as well, and the assertions on its Filter and Reformat nodes
		// depend on it.
		thread.addMessageFlowStatistics(subflow);
	}

	/** The sample snapshot as a bytes message's record */
	static InputSource record(String snapshot, String flowName) throws Exception {
		ActiveMQBytesMessage message = new ActiveMQBytesMessage();
		// Replacing the quoted "MyFlow" lets one sample name any flow; passing "MyFlow" leaves the
		// text unchanged.
		message.writeBytes(Files.readString(Path.of("flows", snapshot)).replace("\"MyFlow\"", "\"" + flowName + "\"").getBytes("UTF-8"));
		// reset() puts the JMS bytes message into read-only mode at its first byte, so
		// toInputSource can read back what was just written.
		message.reset();
		return DataCollectionThread.toInputSource(message);
	}

	/**
	 * Reads index 0, which holds the latest item: after a second snapshot, the second test finds
	 * the first snapshot's count at index 1. A node with no items makes get(0) throw.
	 */
	static long node(MessageFlowStatistics mfs, String label, GraphableNodeStats stat) {
		return mfs.getNodeStatisticsByName(label).getNodeStatisticDataItems().get(0).getStatValue(stat);
	}

	@Test
	void aSnapshotFillsTheShownFlowItsThreadsNodesAndTerminalsThenRedrawsThem() throws Exception {
		thread.processRecord(record("snapshot1.xml", "MyFlow"));

		MessageFlowStatisticsDataItem flowItem = flow.getMessageFlowStatisticsDataItems().get(0);
		assertEquals("10:15:40.123456", flowItem.getEndTime());
		assertEquals(10, flowItem.getStatValue(GraphableFlowStats.TOTAL_INPUT_MESSAGES));
		assertEquals(2342, flowItem.getStatValue(GraphableFlowStats.TOTAL_ELAPSED_TIME));
		// 234 is 2342 / 10 with the fraction dropped.
		assertEquals(234, flowItem.getStatValue(GraphableFlowStats.ELAPSED_TIME_PER_MESSAGE));
		assertEquals(123, flowItem.getStatValue(GraphableFlowStats.CPU_TIME_PER_MESSAGE));

		ThreadStatistic thread9 = flow.getThreadStatisticsByID("9");
		// Thread 9 took 4 of the flow's 10 input messages.
		assertEquals(4, thread9.getLatestDataItem().getStatValue(GraphableThreadStats.TOTAL_NUMBER_OF_INPUT_MESSAGES));
		assertEquals(235, thread9.getLatestDataItem().getStatValue(GraphableThreadStats.ELAPSED_TIME_PER_MESSAGE));
		assertEquals(123, thread9.getLatestDataItem().getStatValue(GraphableThreadStats.CPU_TIME_PER_MESSAGE));

		assertEquals(10, node(flow, "Compute", GraphableNodeStats.COUNT_OF_INVOCATIONS));
		assertEquals(200, node(flow, "Compute", GraphableNodeStats.MAXIMUM_ELAPSED_TIME));
		assertEquals(90, node(flow, "Compute", GraphableNodeStats.ELAPSED_TIME_PER_MESSAGE));
		assertEquals(60, node(flow, "Compute", GraphableNodeStats.CPU_TIME_PER_MESSAGE));
		assertEquals(0, node(flow, "Trace", GraphableNodeStats.ELAPSED_TIME_PER_MESSAGE));
		// the subflow node is not in the record; the subflow's nodes are, under its label
		assertEquals(0, node(flow, "MySub", GraphableNodeStats.COUNT_OF_INVOCATIONS));
		assertEquals(7, node(subflow, "Reformat", GraphableNodeStats.COUNT_OF_INVOCATIONS));
		assertEquals(50, node(subflow, "Reformat", GraphableNodeStats.ELAPSED_TIME_PER_MESSAGE));

		NodeStatistics filter = subflow.getNodeStatisticsByName("Filter");
		// The true and false counts, 7 + 3, add up to the flow's 10 input messages.
		assertEquals(7, filter.getTerminalStatisticsByName("true").getTerminalStatisticsDataItems().get(0).getCountOfInvocations());
		assertEquals(3, filter.getTerminalStatisticsByName("false").getTerminalStatisticsDataItems().get(0).getCountOfInvocations());
		// A terminal with no traffic still gets a data item, with a count of 0.
		assertEquals(0, flow.getNodeStatisticsByName("MQ Input").getTerminalStatisticsByName("catch").getTerminalStatisticsDataItems().get(0).getCountOfInvocations());

		// redrawn: node axis up to the largest total drawn, a tab per thread
		assertEquals(900, flow.getNodeStatisticsByName("Trace").getMaxScaleVal());
		// The flow graph's scale matches the flow's total elapsed time of 2342.
		assertEquals(2342, flow.getMaxScaleValMessageFlowGraph());
		// Running an empty task with invokeAndWait returns only after the Swing event queue has
		// run everything posted before it, so the thread tabs exist before they are counted.
		SwingUtilities.invokeAndWait(() -> { });
		// The two tabs are for threads 9 and 7, the threads of the first snapshot.
		assertEquals(2, flow.getGuiPanel().getThreadStatsTabbedPane().getTabCount());
	}

	@Test
	void aSnapshotOfAnotherFlowChangesNothing() throws Exception {
		// OtherFlow is not registered, so the record matches neither the flow nor its subflow.
		thread.processRecord(record("snapshot1.xml", "OtherFlow"));

		assertTrue(flow.getMessageFlowStatisticsDataItems().isEmpty());
		assertTrue(flow.getThreadStatisticsList().isEmpty());
		assertTrue(flow.getNodeStatisticsByName("Compute").getNodeStatisticDataItems().isEmpty());
		assertTrue(subflow.getNodeStatisticsByName("Filter").getNodeStatisticDataItems().isEmpty());
	}

	@Test
	void aThreadThatStopsAppearingGetsANullDataItemAndANewThreadStartsAStatistic() throws Exception {
		thread.processRecord(record("snapshot1.xml", "MyFlow"));
		// The reference is kept to prove the second snapshot reuses the same statistic instead of
		// replacing it.
		ThreadStatistic thread9 = flow.getThreadStatisticsByID("9");
		thread.processRecord(record("snapshot2.xml", "MyFlow"));

		assertEquals("10:16:00.123456", flow.getMessageFlowStatisticsDataItems().get(0).getEndTime());
		// The three threads are 9 and 7 from the first snapshot, plus 12, which is new in the
		// second.
		assertEquals(3, flow.getThreadStatisticsList().size());
		assertSame(thread9, flow.getThreadStatisticsByID("9"));
		// Thread 9 is missing from the second snapshot, so a null data item is added after its
		// first item.
		assertTrue(thread9.getLatestDataItem().isNullDataItem());
		assertEquals(2, thread9.getThreadStatisticsDataItems().size());
		// Thread 12 gets no filler item for the snapshot from before it appeared.
		assertEquals(1, flow.getThreadStatisticsByID("12").getThreadStatisticsDataItems().size());
		assertEquals(15, flow.getThreadStatisticsByID("7").getLatestDataItem().getStatValue(GraphableThreadStats.TOTAL_NUMBER_OF_INPUT_MESSAGES));
		NodeStatisticsDataItem earlier = flow.getNodeStatisticsByName("Compute").getNodeStatisticDataItems().get(1);
		assertEquals(10, earlier.getStatValue(GraphableNodeStats.COUNT_OF_INVOCATIONS));
	}

	@Test
	void aSnapshotPublishedThroughTheBrokerLandsInTheModel() throws Exception {
		String url;
		// Port 0 asks the system for a free port. The socket is closed again so the publisher's
		// broker can listen there.
		try (ServerSocket socket = new ServerSocket(0)) {
			url = "tcp://localhost:" + socket.getLocalPort();
		}
		StatisticsPublisher publisher = new StatisticsPublisher(url, StatisticsPublisher.DEFAULT_TOPIC);
		// The thread's settings are pointed at the same broker before the thread is started.
		thread.settings.setProperty(Context.PROVIDER_URL, url);
		thread.start();
		try {
			// the thread subscribes in its own time: publish until a record lands
			for (int i = 0; i < 100 && flow.getMessageFlowStatisticsDataItems().isEmpty(); i++) {
				// The text goes out unchanged, so it names MyFlow, and 25 is that snapshot's input
				// message total.
				publisher.publish(Files.readString(Path.of("flows/snapshot2.xml")));
				Thread.sleep(100);
			}
			// The model is read while holding the class's MODEL_LOCK, because the started thread
			// may be writing to it at the same time.
			synchronized (DataCollectionThread.MODEL_LOCK) {
				assertEquals(25, flow.getMessageFlowStatisticsDataItems().get(0).getStatValue(GraphableFlowStats.TOTAL_INPUT_MESSAGES));
			}
		} finally {
			// This runs even when the assertion fails: it closes the broker and interrupts the
			// collection thread.
			publisher.stop();
			thread.interrupt();
		}
	}
}
