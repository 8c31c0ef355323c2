/*
 * Sends a GroupInfo to a message broker through JMS. sendGourpInfo gets an ActiveMQ connection
 * factory for the class-wide url set through setUrl, then opens a connection and a transacted
 * session. It writes the object into a BytesMessage using Java serialization and sends it to the
 * queue named my-queue. The message is delivered only when the session commits. IO and JMS errors
 * are printed and swallowed, and the method returns null in every case.
 */
package com.ah.common.schedule.tranmit;

import com.ah.common.schedule.GroupInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

public class ActiveMQRequestImpl extends BasicRequest {
	
	private boolean configurationLoaded = false;

	public static final String MQ_IMPLEMENT = "mqused";

	public static final String MQ_CONFIG_FILE = "MQ.conf";
	/**
	 * Shared by all instances; while it is null, getConnectionFactory falls back to the broker
	 * default.
	 */
	private static String url;

	public ConnectionFactory getConnectionFactory(String url) {
		// The given address, else the class's url, else the broker's default tcp://localhost:61616.
		return new ActiveMQConnectionFactory(null != url ? url
				: null != ActiveMQRequestImpl.url ? ActiveMQRequestImpl.url : ActiveMQConnectionFactory.DEFAULT_BROKER_BIND_URL);
	}

	public Object sendGourpInfo(GroupInfo result) {
		Connection connection = null;
		try {
			ConnectionFactory connectionFactory = getConnectionFactory(null);
			connection = connectionFactory.createConnection();
			connection.start();

			// Because the session is transacted, the acknowledge mode is ignored and nothing sent
			// reaches the queue until commit.
			final Session session = connection.createSession(Boolean.TRUE,
					Session.AUTO_ACKNOWLEDGE);

			Destination destination = session.createQueue("my-queue");

			MessageProducer producer = session.createProducer(destination);

			BytesMessage message = session.createBytesMessage();
			// 把Object转成byte
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);

			// GroupInfo must be serializable, or writeObject throws; the error lands in the
			// IOException branch and nothing is sent.
			oos.writeObject(result);
			System.out.println("send >>> : " + result.toString());

			oos.flush();
			byte[] bytes = bos.toByteArray();
			// 写object对像
			message.writeBytes(bytes);
			oos.close();
			bos.close();
			producer.send(message);

			session.commit();
			session.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JMSException e) {
			e.printStackTrace();
		} finally {
			// Closing the connection also closes a session that an error left open.
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (JMSException e) {
			}
		}
		return null;
	}

	public static String getUrl() {
		return url;
	}

	public static void setUrl(String url) {
		ActiveMQRequestImpl.url = url;
	}
}
