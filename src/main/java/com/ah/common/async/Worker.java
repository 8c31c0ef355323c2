package com.ah.common.async;

import com.ah.common.util.stream.NonBlocking;

import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueSession;
import javax.servlet.http.HttpSession;

/** Business processor
 */
public interface Worker {

/**
 * Message property names and configuration keys. INTERFACE is a prefix followed by an interface
 * name, as in interface.orders built by workerLookUp in Messages.
 */
public static final String REVISION = "revision",
OPERATION = "operation",
INTERFACE = "interface.",
SESSIONsSTORAGE = "SessionsStorage",
SESSIONsTHRESHOLD = "SessionsThreshold",
DATA_SOURCE = "DataSource",
DATA_DRIVER = "DataDriver"
;

/** Business processor
 * 
 *@param message headers: CorrelationID ReplyTo, properties interface
 */
public Message work (Message message, QueueSession session, SessionHTTP session_)
throws JMSException ;

/** Access to the HTTP Session of a message
 */
public static interface SessionHTTP {
/**
 *@param create to create a new Session
 *@return null if create is false, and this is not created
 */
public HttpSession getSession (boolean create) throws IOException ;
/** @see javax.servlet.http.HttpServletResponse#encodeURL(String) */
public String encodeURL (String url) ;
/** @see javax.servlet.http.HttpServletResponse#encodeRedirectURL(String) */
public String encodeRedirectURL (String url) ;
/**
 * Messages implements this by registering the request with the non-blocking loop that also
 * receives messages.
 */
public void request (NonBlocking.Request request) throws IOException ;
public void worked (Message message) throws Exception ;
}

}
