/*
 * Carries a worker's outcome as a result byte, an optional stack trace and optional data, and
 * converts it to and from JMS text messages. The result byte and exception travel as message
 * properties. Data, when present, is marshalled as XML text with a JAXB context that covers
 * Response and the map and list wrappers. set(Message) reads the properties back, and the static
 * helpers build success or failure replies directly.
 */
package com.ah.common.async;

import com.ah.common.util.Catch;
import com.ah.common.util.dataobjects.JAXB;
import com.ah.common.util.network.MessageService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.log4j.Logger;

/**
 * @param <T>
 */
@XmlRootElement(name = "response")
public class Response<T> {
	protected final Logger logger = Logger.getLogger(getClass());

	private static final String RESULT = "result", EXCEPTION = "exception";
	/**
	 * Success is 0 and failure is -1; other result values pass through unchanged.
	 */
	private static final byte SUCCESS = 0, EXCEPTED = -1;
	private static JAXBContext contextJAXB;

	/**
	 * Public fields that JAXB binds when the object is marshalled into the message text.
	 */
	public byte result;
	public String exception;
	public T data;

	public static TextMessage result(Session response, byte value) throws JMSException {
		TextMessage result = response.createTextMessage();
		result.setByteProperty(RESULT, value);
		return result;
	}

	public static Message result0(Session response) throws JMSException {
		return result(response, Response.SUCCESS);
	}

	/**
	 * Tells whether the message carries a result property.
	 */
	public static boolean result(Message response) throws JMSException {
		return response.propertyExists(RESULT);
	}

	static TextMessage result(Session response, byte value, String stackTrace) throws JMSException {
		TextMessage result = result(response, value);
		result.setStringProperty(EXCEPTION, stackTrace);
		return result;
	}

	/**
	 * Sets this result and exception as properties. With data present, the exception is cleared
	 * before the object is marshalled into the text, so the stack trace appears only as a
	 * property.
	 */
	public final Message result(Session response) throws JMSException, JAXBException {
		final TextMessage result = result(response, this.result, this.exception);
		if (null == data)
			return result;

		exception = null;
		MessageService.setMessageText(result, contextJAXB(), this);
		return result;
	}

	/**
	 * Failure result carrying the stack trace of the throwable.
	 * 
	 * @param response
	 * @param throwable
	 * @return
	 * @throws JMSException
	 */
	public static Message result(Session response, Throwable throwable) throws JMSException {
		return result(response, EXCEPTED, Catch.getStackTrace(throwable));
	}

	/**
	 * The public JAXB field refers to the map itself, so the map's content is reachable as a
	 * field.
	 */
	@SuppressWarnings("serial")
	public static final class MapJAXB<K, V> extends HashMap<K, V> {
		public final Map<K, V> JAXB = this;

		public MapJAXB() {}

		public MapJAXB(Map<? extends K, ? extends V> map) {
			super(map);
		}
	}

	@SuppressWarnings("serial")
	public static final class LinkedMapJAXB<K, V> extends LinkedHashMap<K, V> {
		public final Map<K, V> JAXB = this;

		public LinkedMapJAXB() {}

		public LinkedMapJAXB(Map<? extends K, ? extends V> map) {
			super(map);
		}
	}

	@SuppressWarnings("serial")
	public static final class ListJAXB<T> extends ArrayList<T> {
		public final List<T> JAXB = this;

		public ListJAXB() {}

		public ListJAXB(Collection<? extends T> collection) {
			super(collection);
		}
	}

	/**
	 * Builds the JAXB context once on first use; LinkedMapJAXB is not among its classes.
	 */
	public static JAXBContext contextJAXB() {
		return null == contextJAXB
				? (contextJAXB = JAXB.context(new Class[] { Response.class, MapJAXB.class, ListJAXB.class })) : contextJAXB;
	}

	public Response(byte result) {
		this.result = result;
	}

	public Response(byte result, String exception) {
		this(result);
		this.exception = exception;
	}

	/**
	 * Copies the result when the message has one and the exception when it has one, and returns
	 * true only when the message carries no exception.
	 */
	public final boolean set(Message response) throws JMSException {
		if (result(response))
			result = response.getByteProperty(RESULT);

		if (!response.propertyExists(EXCEPTION))
			return true;

		exception = response.getStringProperty(EXCEPTION);
		return false;
	}

	Response() {}

	protected final void except(Throwable throwable) {
		exception = Catch.getStackTrace(throwable);
	}

	protected final Object set(Throwable throwable) {
		result = EXCEPTED;
		except(throwable);
		return this;
	}

	/**
	 * The given exception is recorded only if the message carried none; a JMS failure while
	 * reading turns this into a failed response with that failure's stack trace.
	 */
	protected final Object set(Message result, Exception exception) {
		try {
			if (set(result) && null != exception)
				except(exception);
			return this;
		} catch (JMSException e) {
			return set(e);
		}
	}

	protected Response(Message result, Exception exception) {
		set(result, exception);
	}

	public Response(T value) {
		this.data = value;
	}

	/**
	 * Also drops any data, so only the result and exception remain.
	 */
	public final void set(byte result, String exception) {
		this.result = result;
		this.exception = exception;
		this.data = null;
	}

	/**
	 * Creates a plain Response when none is given; otherwise it updates the given one in place and
	 * returns it.
	 */
	@SuppressWarnings("unchecked")
	public static <R extends Response> R set(R response, byte result, String exception) {
		if (null == response)
			return (R) new Response(result, exception);

		response.set(result, exception);
		return response;
	}

	public static interface Handler<T> {
		void responded(Response<T> response);
	}
}
