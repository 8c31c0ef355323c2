package com.ah.common.util.network;

import com.ah.common.util.reflect.Reflection;

import java.io.StringReader;
import java.io.StringWriter;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * JMS queues of one service: the connection its sessions are made on, and the reception that
 * consumes from it.
 *
 * @param <T> what a closing reports to
 */
public abstract class MessageService<T> {

	/** Returned by a Receiver to say that the message is masked */
	public static final Message MESSAGE = Reflection.pseudo(Message.class);

	/** null until a reception is created */
	public QueueReception<T> reception;

	public Queues queueS = new Queues(this, null);

	protected MessageService() {}

	/** a reception was closed */
	protected abstract void closed(T request);

	/** a reception was closed with the exception */
	protected abstract void closed(T request, Exception fail);

	/** The connection that the sessions of the service are made on */
	public static class Queues {
		public QueueConnection connection;

		public Queues(MessageService service, QueueConnection connection) {
			this.connection = connection;
		}
	}

	/** A session and a receiver on a queue; creating one makes it the service's reception. */
	public static class QueueReception<T> {
		protected final MessageService<T> service;
		public final QueueSession session;
		public QueueReceiver receiver;

		public QueueReception(MessageService<T> service, Queue queue, String selector) throws JMSException {
			this.service = service;
			session = service.queueS.connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			receiver = session.createReceiver(queue, selector);
			service.queueS.connection.start();
			service.reception = this;
		}

		/** replaces the receiver by one on the queue with the selector */
		public void requeue(Queue queue, String selector) throws JMSException {
			QueueReceiver old = receiver;
			receiver = session.createReceiver(queue, selector);
			old.close();
		}

		private void close() throws JMSException {
			if (service.reception == this)
				service.reception = null;
			receiver.close();
			session.close();
		}

		/** closes this reception; only a failure is reported */
		public void close(T request) {
			try {
				close();
			} catch (JMSException fail) {
				service.closed(request, fail);
			}
		}

		/** closes this reception and the consuming connection, and reports the outcome */
		public void closes(T request) {
			try {
				close();
				service.queueS.connection.close();
			} catch (JMSException fail) {
				service.closed(request, fail);
				return;
			}
			service.closed(request);
		}
	}

	/** A reception whose receiver delivers to the listener */
	public static class QueueListening<T> extends QueueReception<T> {
		private final MessageListener listener;

		public QueueListening(MessageService<T> service, Queue queue, String selector, MessageListener listener) throws JMSException {
			super(service, queue, selector);
			receiver.setMessageListener(this.listener = listener);
		}

		@Override
		public void requeue(Queue queue, String selector) throws JMSException {
			super.requeue(queue, selector);
			receiver.setMessageListener(listener);
		}
	}

	public static interface Sender<R> {
		R send(QueueSession session, QueueSender sender, Object[] request) throws Exception;
	}

	/** hands a session and a sender on the queue to the Sender, and closes the session after */
	public static <R> R send(QueueConnection connection, Queue queue, Sender<R> sender, Object[] request) throws Exception {
		QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		try {
			return sender.send(session, session.createSender(queue), request);
		} finally {
			session.close();
		}
	}

	public static interface Receiver<M, F> {
		M receive(QueueSession session, Queue queue, String selector, QueueReceiver receiver, F from) throws Exception;
	}

	/**
	 * @param getters the selector, then what the Receiver gets as from
	 * @return what the Receiver returned
	 */
	public static <M, F> M receive(QueueConnection connection, Queue queue, Receiver<M, F> receiver, Object[] getters) throws Exception {
		String selector = (String) getters[0];
		QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		try {
			connection.start();
			QueueReceiver receiverQ = session.createReceiver(queue, selector);
			try {
				return receiver.receive(session, queue, selector, receiverQ, (F) getters[1]);
			} finally {
				receiverQ.close();
			}
		} finally {
			session.close();
		}
	}

	private static String marshal(JAXBContext context, Object object) throws JAXBException {
		StringWriter text = new StringWriter();
		context.createMarshaller().marshal(object, text);
		return text.toString();
	}

	/** @return a TextMessage whose text is the object marshalled with the context */
	public static TextMessage createTextMessage(JAXBContext context, Session session, Object object) throws JMSException, JAXBException {
		TextMessage message = session.createTextMessage();
		message.setText(marshal(context, object));
		return message;
	}

	public static void setMessageText(TextMessage message, JAXBContext context, Object object) throws JMSException, JAXBException {
		message.setText(marshal(context, object));
	}

	/** @return the object in the message's text, null where it carries no text */
	public static Object unmarshal(JAXBContext context, Message message) throws JMSException, JAXBException {
		String text;
		if (!(message instanceof TextMessage) || null == (text = ((TextMessage) message).getText()))
			return null;
		return context.createUnmarshaller().unmarshal(new StringReader(text));
	}
}
