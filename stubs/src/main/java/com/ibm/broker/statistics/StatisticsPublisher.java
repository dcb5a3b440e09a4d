// Stands in for WebSphere Message Broker publishing its statistics snapshots: starts an embedded ActiveMQ broker on this machine and publishes the snapshot XML files it is given to the statistics topic, one every few seconds, over and over until stopped.
package com.ibm.broker.statistics;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

/**
 * Usage: java [-Dbroker.url=tcp://localhost:61616] [-Dstatistics.topic=...] [-Dstatistics.interval=5]
 * com.ibm.broker.statistics.StatisticsPublisher snapshot.xml...
 */
public class StatisticsPublisher {

	public static final String DEFAULT_URL = "tcp://localhost:61616";
	public static final String DEFAULT_TOPIC = "$SYS/Broker/StatisticsAccounting/SnapShot";

	private final BrokerService broker = new BrokerService();
	private final Connection connection;
	private final Session session;
	private final MessageProducer producer;

	/** Starts the broker, listening at the URL, and a publisher to the topic. */
	public StatisticsPublisher(String url, String topic) throws Exception {
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(url);
		broker.start();
		connection = new ActiveMQConnectionFactory(broker.getVmConnectorURI()).createConnection();
		session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		producer = session.createProducer(session.createTopic(topic));
	}

	/** Publishes one snapshot record as a text message. */
	public void publish(String record) throws JMSException {
		producer.send(session.createTextMessage(record));
	}

	public void stop() throws Exception {
		connection.close();
		broker.stop();
	}

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("Usage: StatisticsPublisher snapshot.xml...");
			System.exit(1);
		}
		List<String> records = new ArrayList<String>();
		for (String file : args) {
			records.add(Files.readString(Path.of(file)));
		}
		String url = System.getProperty("broker.url", DEFAULT_URL);
		String topic = System.getProperty("statistics.topic", DEFAULT_TOPIC);
		long interval = Long.getLong("statistics.interval", 5) * 1000;

		StatisticsPublisher publisher = new StatisticsPublisher(url, topic);
		System.out.println("Broker listening at " + url + ", publishing to " + topic + " every " + interval / 1000 + "s; Ctrl-C stops");
		for (int i = 0; ; i = (i + 1) % records.size()) {
			publisher.publish(records.get(i));
			System.out.println("Published " + args[i]);
			Thread.sleep(interval);
		}
	}
}
