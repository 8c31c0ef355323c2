/*
 * Sends JMS request messages for a caller and routes each response back to the MessageQueue
 * instance that sent it. Each outgoing call gets a CallBack id from a counter that is persisted in
 * a file. The sending instance waits in CALL_BACKs under that id until the response listener
 * removes it and calls respond. The static Service holds the connection and the response listener,
 * and the public request methods create it before anything else uses it. When sending throws, or
 * the sender is the in-memory fallback, the call is handled in the calling thread by the Worker
 * configured for the message's interface property.
 */
package com.ah.common.async;

import com.ah.common.config.Configuration;
import com.ah.common.config.NamesListener;
import com.ah.common.util.iterable.ArrayX;
import com.ah.common.util.iterable.MapX;
import com.ah.common.util.network.MessageService;
import com.ah.common.util.network.RMI;
import com.ah.common.util.reflect.ClassX;
import com.ah.common.util.reflect.Reflection;
import com.ah.common.util.stream.NonBlocking;
import com.ah.common.util.stream.Stream;

import java.io.DataInput;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.ws.WebServiceContext;

public abstract class MessageQueue implements MessageService.Sender {
	/**
	 * Configuration names and property keys; CALL_BACK_IDs names the file that keeps the last
	 * issued call-back id, and SESSION_MaxInactiveInterval names the per-worker session timeout.
	 */
	public static final String CALL_BACK_IDs = "CallBackId", REQUEST = "message.queue.request",
			RESPONSE = "message.queue.response", CONNECTION_FACTORY = "message.ConnectionFactory", SUBMISSIONs = "submissions",
			SESSION_MaxInactiveInterval = "MaxInactiveInterval";

	protected static final String SESSION = "session", INTERFACE = "interface";
	protected static Service service;
	protected static Queue response, request;
	/**
	 * Holds the last issued call-back id as one long at offset 0; the "rwd" mode makes each
	 * content write reach the device synchronously.
	 */
	static RandomAccessFile callBackFile;
	/**
	 * Shared non-blocking IO loop, created on the first non-blocking request and run on its own
	 * thread.
	 */
	static NonBlockingIO nbIO;

	/**
	 * Instances waiting for a response, keyed by the CallBack id stamped on their call; an entry
	 * leaves the map when its response arrives or when the call is worked locally.
	 */
	private static final Map<Object, MessageQueue> CALL_BACKs = new ConcurrentHashMap<>();

	private static final String CALL_BACK = "CallBack", REQUESTER = "requester", REQUEST_ID = "request", RESPONDER = "responder";

	private static Logger logger;

	/**
	 * Lazily resolves the logger on first use, so class loading does not depend on Configuration.
	 */
	private static Logger logger() {
		return null == logger ? (logger = Configuration.logger(MessageQueue.class)) : logger;
	}

	/**
	 * Response selector for messages that have a CallBack and name this host as responder; it is
	 * built once in request.
	 */
	private static String selector;
	/**
	 * Set to false right after the call-back file is reopened; the fresh file is already at
	 * position 0, so the next write skips the seek.
	 */
	private static boolean seek = true;
	private static AtomicLong callBackId;
	/**
	 * Highest id already written to the file, so a late run with an older, smaller id cannot
	 * overwrite a newer one.
	 */
	private static long written = Long.MIN_VALUE;

	/**
	 * One worker per interface name, each kept in a one-element array so a configuration change
	 * can swap the worker in place.
	 */
	private static Map<Object, Worker[]> factories;

	/**
	 * In-memory fallback objects, each created once and then shared by every caller.
	 */
	private static QueueConnection connection;
	private static Object session, receiver, browser, senderQ;

	/**
	 * Yields the servlet response for a response object, so cookies and URL encoding can reach it
	 * only when needed.
	 */
	protected static interface Responser<T> {
		HttpServletResponse response(T response);
	}

	/**
	 * Copies a message's session property into a JSESSIONID cookie for the whole site; nothing
	 * happens when the property is absent, and a present but null value produces a cookie that
	 * removes the browser's session.
	 */
	protected static void session(Message session, final Responser responser, final Object response) throws JMSException {
		if (!session.propertyExists(SESSION))
			return;

		final String id = session.getStringProperty(SESSION);
		final Cookie cookie = new Cookie("JSESSIONID", id);
		cookie.setPath("/");

		// Force removal if not set
		if (null == id)
			// 0 means delete the cookie
			cookie.setMaxAge(0);

		responser.response(response).addCookie(cookie);
	}

	/**
	 * Message service that reports close notifications to Configuration; it owns the listener on
	 * the response queue and rebuilds the connection when the connection factory changes.
	 */
	protected static class Service extends MessageService<NamesListener.Notifier> {
		protected Service() {}

		@Override
		protected void closed(NamesListener.Notifier request) {
			Configuration.changed(request);
		}

		@Override
		protected void closed(NamesListener.Notifier request, Exception fail) {
			Configuration.changed(request, fail);
		}

		class Listening extends QueueListening {
			Listening() throws JMSException {
				// Listens on the response queue with the host selector and matches each response
				// to its sender by the CallBack property.
				super(Service.this, response, selector, new MessageListener() {
					/**
					 * post-action after remote execution has completed to respond
					 * message to its caller
					 * 
					 * @param call
					 */
					@Override
					public void onMessage(Message call) {
						try {
							// Removing the entry delivers each response to its sender at most
							// once; a response with no waiting sender, for example one for a call
							// answered locally, is only logged and discarded.
							final MessageQueue worker = CALL_BACKs.remove(call.getLongProperty(CALL_BACK));
							if (null != worker)
								worker.respond(call);
							else if (logger().isLoggable(Level.INFO))
								MessageQueue.logger.info("Alternative: exclude its CallBack out of listening selection"
										+ " and limit queue size by deleting old responses. Now: discard\t" + call);
						} catch (Exception exception) {
							if (logger().isLoggable(Level.SEVERE))
								MessageQueue.logger.log(Level.SEVERE, call.toString(), exception);
						}
					}
				});
			}
		}

		/**
		 * Starts a new response listener; listen calls this only while service.reception is null.
		 */
		public void create() throws JMSException {
			new Listening();
		}

		/**
		 * Handles a changed connection factory by opening a connection from it and pointing queueS
		 * at a Queues over that connection.
		 */
		public final NamesListener<QueueConnectionFactory> reconnect() {
			return new NamesListener<QueueConnectionFactory>() {
				@Override
				public void name(final String name, final QueueConnectionFactory factory, final Notifier notifier) {
					final QueueConnection connection = MessageQueue.createQueueConnection(factory);
					// With no response listener yet, only the old connection is closed and
					// replaced.
					if (null == reception) {
						try {
							queueS.connection.close();
							Configuration.changed(notifier);
						} catch (JMSException failed) {
							Configuration.changed(notifier, failed);
						}
						queueS = new Queues(Service.this, connection);
						return;
					}

					// The old reception is kept so it can be closed after the new listener is up;
					// if creating the listener fails, the new connection is closed and the old
					// setup stays in use.
					final QueueReception backup = reception;
					try {
						create();
					} catch (JMSException e) {
						try {
							connection.close();
						} catch (JMSException closing) {
						}
						Configuration.changed(e, notifier);
						return;
					}
					queueS = new Queues(Service.this, connection);

					backup.close(notifier);
					Configuration.changed(notifier);
				}
			};
		}
	}

	/**
	 * Runs one call through its Worker, and passes any message the worker returns to send, which
	 * by default hands it to respond on the enclosing instance; subclasses give the worker HTTP
	 * session access.
	 */
	protected abstract class WorkerSession<T> implements Runnable, Worker.SessionHTTP {
		protected T request;
		private final Message message;
		private final Worker factory;
		protected final QueueSession sessionQ;

		protected WorkerSession(Message call, QueueSession called, Object request, Worker factory) {
			this.message = call;
			// Unchecked cast, so the caller must pass a request of type T.
			this.request = (T) request;
			this.factory = factory;
			sessionQ = called;
		}

		/**
		 * Hook for delivering the worker's result; the original call is passed along but this
		 * default ignores it.
		 */
		protected void send(Message call, Message worked) throws Exception {
			respond(worked);
		}

		@Override
		public final void worked(Message worked) throws Exception {
			send(message, worked);
		}

		@Override
		public final void run() {
			try {
				// A null result means the worker answered nothing; any failure of the worker or of
				// delivery is logged as a warning and not rethrown.
				Message worked = factory.work(message, sessionQ, this);
				if (null != worked)
					worked(worked);
			} catch (Exception e) {
				warn("Job Failure", e);
			}
		}
	}

	/**
	 * Session timeout configured for the worker; the looked-up value must be an Integer or the
	 * cast throws.
	 */
	public static int maxInactiveInterval(String worker) throws Exception {
		return (Integer) Configuration.lookup(SESSION_MaxInactiveInterval, worker);
	}

	/**
	 * Configuration name of a worker's class; for example, worker "order" gives "interface.order".
	 */
	protected String workerLookUp(String worker) {
		return INTERFACE + '.' + worker;
	}

	/**
	 * Called after a configuration change has replaced a worker's class; it does nothing here.
	 */
	protected void worker(final String worker) throws JMSException {}

	/**
	 * Looks up the worker's class name, creates an instance and caches it under the worker name.
	 * The listener registered with the lookup writes a new instance into the same array stored in
	 * factories, so later calls to getWorkerFactory return the new worker.
	 */
	@SuppressWarnings("unchecked")
	Worker factory(final String worker) throws Exception {
		final Worker[] f = new Worker[1];
		final String engine = Configuration.lookup(workerLookUp(worker), new Configuration.NameListener<String>() {
			@Override
			protected void change(String name, String engine) throws Exception {
				f[0] = (Worker) ClassX.newInstance(engine);
				MessageQueue.this.worker(worker);
			}
		});

		final Worker factory = f[0] = (Worker) ClassX.newInstance(engine);
		factories.put(worker, f);
		return factory;
	}

	/**
	 * Worker name the call is addressed to, taken from its interface property.
	 */
	protected static String port(Message call) throws JMSException {
		return call.getStringProperty(INTERFACE);
	}

	/**
	 * Creates the worker cache on first use; a subclass may return another map.
	 */
	protected Map<Object, Worker[]> factories() {
		return new ConcurrentHashMap<>();
	}

	/**
	 * Returns the cached worker, or creates one on a miss; configuration failures are logged as
	 * severe and yield null.
	 */
	protected final Worker getWorkerFactory(String worker) {
		try {
			if (null == factories) {
				factories = factories();
				return factory(worker);
			} else {
				final Worker[] found = factories.get(worker);
				return null == found ? factory(worker) : found[0];
			}
		} catch (Exception configuration) {
			log(Level.SEVERE, "Worker Configuration", configuration);
		}
		return null;
	}

	/**
	 * Runs the worker configured for the message's interface in the calling thread.
	 * 
	 * @param call
	 * @param called
	 * @param requestHTTP
	 * @param responser
	 * @param response
	 * @throws JMSException
	 */
	Object work(final Message call, final QueueSession called, final Object requestHTTP, final Responser responser, final Object response)
			throws JMSException {
		final String worker = port(call);
		// Answered here, so no response will come for its call-back.
		CALL_BACKs.remove(call.getLongProperty(CALL_BACK));
		// With no worker the call is left unanswered; work returns null in every case.
		final Worker factory = getWorkerFactory(worker);
		if (null != factory)
			new WorkerSession<HttpServletRequest>(call, called, requestHTTP, factory) {
				private HttpServletResponse http;

				@Override
				public HttpSession getSession(boolean may) {
					// Returns the existing session; when may is true and none exists, it creates
					// one with the worker's configured timeout. If the timeout lookup fails, that
					// is only warned and the session is still returned.
					HttpSession session = request.getSession(false);
					if (may && null == session) {
						try {
							(session = request.getSession()).setMaxInactiveInterval(maxInactiveInterval(worker));
						} catch (Exception configuration) {
							warn(SESSION_MaxInactiveInterval, configuration);
						}
					}
					return session;
				}

				// Resolves the servlet response once through the responser and reuses it
				// afterwards.
				HttpServletResponse response() {
					final HttpServletResponse servlet;
					if (null == http)
						http = servlet = responser.response(response);
					else
						servlet = http;
					return servlet;
				}

				@Override
				public String encodeURL(String request) {
					return response().encodeURL(request);
				}

				@Override
				public String encodeRedirectURL(String request) {
					return response().encodeRedirectURL(request);
				}

				@Override
				public void request(NonBlocking.Request request) throws IOException {
					// Double-checked start of the shared IO thread, locking on the REQUESTER
					// string constant.
					if (null == nbIO)
						synchronized (REQUESTER) {
							if (null == nbIO)
								new Thread(nbIO = new NonBlockingIO()).start();
						}
					nbIO.register(request);
				}
			}.run();

		return null;
	}

	/**
	 * Runs the shared non-blocking loop with fixed arguments and logs the IO failures it reports
	 * as warnings.
	 */
	protected static class NonBlockingIO extends NonBlocking implements Runnable {
		protected NonBlockingIO() throws IOException {}

		public void thrown(IOException throwable) {
			warn("NonBlocking IO", throwable);
		}

		@Override
		public final void run() {
			this.run(10 * 60 * 1000, 512);
		}
	}

	/**
	 * Stamps the call with this host as responder, the caller's ids when given, a new CallBack id
	 * and the HTTP session id. It then registers this instance for the response and sends the
	 * call. After a successful send it makes sure the response listener runs and persists the id
	 * counter in the background.
	 */
	protected final Object send(Message call, Object[] callerSession, QueueSender caller, QueueSession called, HttpServletRequest request,
			Responser responser, Object response) throws JMSException {
		responder(call);

		// callerSession holds the requester at index 0 and the request id at index 1.
		if (!ArrayX.empty(callerSession)) {
			call.setObjectProperty(REQUESTER, callerSession[0]);
			call.setObjectProperty(REQUEST_ID, callerSession[1]);
		}

		// The first call loads the counter from the call-back file, starting at Long.MIN_VALUE if
		// the file cannot be read. A later change of the configured file name reopens the file
		// while holding the counter's lock.
		if (null == callBackId)
			synchronized (CALL_BACK_ID) {
				if (null == callBackId) {
					String name;
					try {
						name = Configuration.lookup(CALL_BACK_IDs, new Configuration.NameListener<String>() {
							@Override
							protected void change(String name, String id) throws FileNotFoundException {
								AutoCloseable backUp = callBackFile;
								synchronized (callBackId) {
									writeCallBack(id);
								}
								Stream.close(backUp);
							}
						});
					} catch (Exception never) {
						name = null;
					}
					try {
						callBackId = new AtomicLong(callBackFile(name).readLong());
					} catch (IOException e) {
						callBackId = new AtomicLong(Long.MIN_VALUE);
						warn("Failed to read Call Back identification", e);
					}
				}
			}

		// Ids rise by one per call across all instances; for example, a stored 41 gives the next
		// call 42.
		final long callBackId = MessageQueue.callBackId.incrementAndGet();

		call.setLongProperty(CALL_BACK, callBackId);
		CALL_BACKs.put(callBackId, this);
		if (null != request) {
			final String session = request.getRequestedSessionId();
			if (null != session)
				call.setStringProperty(SESSION, session);
		}

		// senderQ is set only by the fallback session, so this matches only when caller is the
		// in-memory pseudo sender.
		if (senderQ == caller)
			return work(call, called, request, responser, response);

		try {
			// Priority 9 is the highest JMS priority, and the default time to live of 0 means the
			// message never expires.
			caller.send(call, DeliveryMode.PERSISTENT, 9, Message.DEFAULT_TIME_TO_LIVE);
		} catch (JMSException throwable) {
			log(Level.INFO, "Directly invoking workers", throwable);
			return work(call, called, request, responser, response);
		}

		try {
			listen();
		} finally {
			// Runs even when listen throws, so the new id is persisted either way.
			Configuration.EXECUTOR_SERVICE.execute(CALL_BACK_ID);
		}

		return null;
	}

	/**
	 * Writes the current counter to offset 0 of the call-back file. A value not above written is
	 * skipped, so runs that finish out of order never lower the stored id; with written at 42,
	 * runs that read 42 or 41 return at once. A failed write leaves written unchanged, so a later
	 * run writes again.
	 */
	static final Runnable CALL_BACK_ID = new Runnable() {
		@Override
		public void run() {
			final long write = callBackId.get();
			synchronized (callBackId) {
				if (write <= written)
					// someone other has written with higher or equal
					// position
					return;

				try {
					if (seek)
						callBackFile.seek(0);
					else
						seek = true;
					callBackFile.writeLong(write);
				} catch (IOException throwable) {
					warn("Failed to write Call Back identification", throwable);
					return;
				}
				written = write;
			}
		}
	};

	/**
	 * Marks this host as the one whose response listener should take the reply, which the response
	 * selector matches on.
	 */
	static void responder(Message call) throws JMSException {
		call.setStringProperty(RESPONDER, RMI.localHostName);
	}

	/**
	 * Opens the shared call-back file, replacing the previous handle; a null name means
	 * CallBack.id in the work directory.
	 */
	static DataInput callBackFile(String file) throws FileNotFoundException {
		return callBackFile = new RandomAccessFile(null == file ? Configuration.WORK_DIRECTORY + "CallBack.id" : file, "rwd");
	}

	static void writeCallBack(String file) throws FileNotFoundException {
		callBackFile(file);
		MessageQueue.seek = false;
	}

	private static void log(final Level level, final String message, final Throwable throwable) {
		logger().log(level, message, throwable);
	}

	private static void warn(final String warning, final Throwable throwable) {
		log(Level.WARNING, warning, throwable);
	}

	/**
	 * Starts the response listener only if none exists yet.
	 */
	static void listen() throws JMSException {
		if (null == service.reception)
			service.create();
	}

	/**
	 * Sends through the service's current connection, which reconnect may have replaced.
	 */
	static <R> void send(final Queue queue, final MessageService.Sender<R> sender, Object... getters) throws Exception {
		MessageService.send(service.queueS.connection, queue, sender, getters);
	}

	/**
	 * Tries to take a matching response without waiting. If there is none, it takes the first
	 * matching request still in the request queue, re-sends it with this host as responder and
	 * registers the caller for its CallBack. It then returns MessageService.MESSAGE to mean the
	 * request was taken over; null means neither a response nor a request was found.
	 */
	protected static final MessageService.Receiver<Message, MessageQueue> RECEIVER = new MessageService.Receiver<Message, MessageQueue>() {
		@Override
		public Message receive(QueueSession sessionQ, Queue queue, String selector, QueueReceiver receiverQ, MessageQueue from)
				throws Exception {
			Message masked = receiverQ.receiveNoWait();
			if (null != masked)
				return masked;

			final QueueBrowser browser = sessionQ.createBrowser(request(), selector);
			try {
				Enumeration masking = browser.getEnumeration();
				if (null == masking || !masking.hasMoreElements())
					return null;

				final Object found = masking.nextElement();
				if (null == found)
					return null;
				masked = (Message) found;
				// take the queued request itself, so that its re-stamped copy replaces it
				final QueueReceiver queued = sessionQ.createReceiver(request(), "JMSMessageID='" + masked.getJMSMessageID() + '\'');
				try {
					// Waits up to one second for that message by its id; if another consumer took
					// it first, nothing is re-sent.
					if (null == (masked = queued.receive(1000)))
						return null;
				} finally {
					queued.close();
				}

				// re-stamp the request with this host as responder and queue it again
				final Map<String, Object> propertiesQ = new HashMap<>();
				masking = masked.getPropertyNames();
				while (masking.hasMoreElements()) {
					final String property = (String) masking.nextElement();
					propertiesQ.put(property, masked.getObjectProperty(property));
				}
				// Properties of a received JMS message are read-only until clearProperties, so
				// they are saved, cleared and written back; RESPONDER is dropped from the copy so
				// the new host value is kept.
				masked.clearProperties();
				responder(masked);
				propertiesQ.remove(RESPONDER);
				for (Map.Entry<String, ?> property : propertiesQ.entrySet())
					masked.setObjectProperty(property.getKey(), property.getValue());

				// Keyed by the Long read back from the property, the same key type that send
				// stores and the listener removes.
				CALL_BACKs.put(propertiesQ.get(CALL_BACK), from);
				sessionQ.createSender(request()).send(masked, DeliveryMode.PERSISTENT, 9, Message.DEFAULT_TIME_TO_LIVE);
				listen();
			} finally {
				browser.close();
			}

			return MessageService.MESSAGE;
		}
	};

	/**
	 * On first use it builds the host selector and looks up the response queue, and it re-points
	 * the reception if that queue later changes. Without caller ids it sends a fresh request. With
	 * them it looks for the caller's earlier response: a found response goes to respond, a
	 * taken-over request ends here, and otherwise the request is sent again with the caller ids.
	 */
	protected final void request(final Long callerSessionId, final String caller) throws Exception {
		if (null == response) {
			selector = CALL_BACK + " is not null and " + RESPONDER + "='" + RMI.localHostName() + '\'';
			response = Configuration.lookup(RESPONSE, new Configuration.NameListener<Queue>() {
				@Override
				protected void change(String name, Queue queue) throws JMSException {
					final MessageService.QueueReception reception = service.reception;
					response = queue;
					reception.requeue(queue, selector);
				}
			});
		}

		if (null == caller || null == callerSessionId) {
			send(request(), this);
		} else {
			// Single quotes in the caller are doubled, as the JMS selector syntax requires; for
			// example, a'b becomes a''b.
			final Message call = MessageService.receive(service.queueS.connection, response, RECEIVER,
					new Object[] { REQUESTER + "='" + caller.replace("'", "''") + "'and " + REQUEST_ID + '=' + callerSessionId, this });
			if (MessageService.MESSAGE == call)
				// masked
				return;

			if (null == call)
				send(request, this, caller, callerSessionId);
			else
				// receipt
				respond(call);
		}
	}

	/**
	 * Creates the shared Service and connects it once, looking up the connection factory through
	 * the web service context.
	 */
	public final void request(WebServiceContext context, final String caller, final Long callerSessionId) throws Exception {
		if (null == service)
			synchronized (REQUEST_ID) {
				if (null == service) {
					final Service reception = new Service();
					connect(Configuration.lookup(context, CONNECTION_FACTORY, reception.reconnect()), reception);
				}
			}

		request(callerSessionId, caller);
	}

	/**
	 * Same as the context variant, but looks up the connection factory from plain configuration.
	 */
	public final void request(final String caller, final Long callerSessionId) throws Exception {
		if (null == service)
			synchronized (REQUEST_ID) {
				if (null == service) {
					final Service reception = new Service();
					connect(Configuration.lookup(CONNECTION_FACTORY, reception.reconnect()), reception);
				}
			}

		request(callerSessionId, caller);
	}

	/**
	 * Looks up the request queue on first use; a later configuration change replaces it and
	 * reports the change.
	 */
	static Queue request() throws Exception {
		return null == request ? (request = Configuration.lookup(REQUEST, new NamesListener<Queue>() {
			@Override
			public void name(String name, Queue queue, Notifier notifier) {
				MessageQueue.request = queue;
				Configuration.changed(notifier);
			}
		})) : request;
	}

	/**
	 * Receives the response, or the locally worked result, for this instance's call; it does
	 * nothing here.
	 */
	protected void respond(Message called) throws Exception {}

	/**
	 * If the factory throws, returns one shared proxy connection instead. Its session hands out
	 * shared pseudo senders, receivers and browsers and a fresh in-memory text message per call,
	 * and returns null from every other method.
	 */
	static QueueConnection createQueueConnection(final QueueConnectionFactory factory) {
		try {
			return factory.createQueueConnection();
		} catch (JMSException eJMS) {
			// fall back to an in-memory connection with pseudo senders, receivers and browsers
			return null == connection ? (connection = Reflection.proxy(new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) {
					switch (method.getName()) {
					case "createQueueSession":
						return null == session ? (session = Reflection.proxy(new InvocationHandler() {
							@Override
							public Object invoke(Object proxy, Method method, Object[] args) {
								switch (method.getName()) {
								case "createSender":
									return null == senderQ ? (senderQ = Reflection.pseudo(QueueSender.class)) : senderQ;
								case "createReceiver":
									return null == receiver ? (receiver = Reflection.pseudo(QueueReceiver.class)) : receiver;
								case "createBrowser":
									return null == browser ? (browser = Reflection.pseudo(QueueBrowser.class)) : browser;
								case "createTextMessage":
									return Reflection.proxy(new InvocationHandler() {
										// Keeps the text and properties in memory; property
										// getters throw until some property has been set, and
										// after that return null for names never set.
										Object text;
										/**
										 * null until the first property is set
										 */
										Map properties;

										@Override
										public Object invoke(Object proxy, Method method, Object[] args) throws JMSException {
											switch (method.getName()) {
											case "setText":
												return text = args[0];
											case "getText":
												return text;
											case "propertyExists":
												return MapX.containsKey(properties, args[0]);
											case "getBooleanProperty":
											case "getByteProperty":
											case "getDoubleProperty":
											case "getFloatProperty":
											case "getIntProperty":
											case "getLongProperty":
											case "getShortProperty":
											case "getStringProperty":
											case "getObjectProperty":
												if (null == properties)
													throw new JMSException("not exists");
												else
													return properties.get(args[0]);

											case "setBooleanProperty":
											case "setByteProperty":
											case "setDoubleProperty":
											case "setFloatProperty":
											case "setIntProperty":
											case "setLongProperty":
											case "setShortProperty":
											case "setStringProperty":
											case "setObjectProperty":
												if (null == properties)
													properties = new HashMap();
												properties.put(args[0], args[1]);
											// Setters fall through to here and return null, as
											// does every other method.
											default:
											}
											return null;
										}
									}, TextMessage.class);
								default:
								}
								return null;
							}
						}, QueueSession.class)) : session;
					default:
					}
					return null;
				}
			}, QueueConnection.class)) : connection;
		}
	}

	/**
	 * Copies a long property only when the source has it; the string overload is told apart by its
	 * argument order.
	 */
	private static void copy(final Message from, final Message to, final String property) throws JMSException {
		if (from.propertyExists(property))
			to.setLongProperty(property, from.getLongProperty(property));
	}

	private static void copy(final String property, final Message from, final Message to) throws JMSException {
		if (from.propertyExists(property))
			to.setStringProperty(property, from.getStringProperty(property));
	}

	/**
	 * Carries the routing properties of a request over to its reply, so the reply reaches the
	 * requesting host and CallBack; properties the request lacks are skipped.
	 */
	protected static void send(final Message from, final Message to, final QueueSender sender) throws JMSException {
		copy(RESPONDER, from, to);
		copy(from, to, CALL_BACK);
		copy(REQUESTER, from, to);
		copy(from, to, REQUEST_ID);
		sender.send(to);
	}

	/**
	 * Gives the service its connection before making it the shared service.
	 */
	protected static void connect(final QueueConnectionFactory factory, Service service) {
		service.queueS.connection = createQueueConnection(factory);
		MessageQueue.service = service;
	}
}
