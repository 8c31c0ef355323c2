/*
 * Sends and consumes the JMS messages behind the asynchronous interfaces. Instance methods tag a
 * request message with its interface, revision, worker and operation before sending. Static
 * helpers unmarshal replies into Response objects and run one-off exchanges outside HTTP. main
 * runs a standalone consumer: it connects, receives from the request queue through a message
 * selector, and runs each message's worker on the shared executor. Interfaces with no worker are
 * excluded by growing a "not in" clause in the selector. The loop stops when Management is
 * invoked, then shutdown releases executors and the consuming connection.
 */
package com.ah.common.async.impl;

import com.ah.common.async.MessageQueue;
import com.ah.common.async.Response;
import com.ah.common.async.Worker;
import com.ah.common.config.Configuration;
import com.ah.common.config.NamesListener;
import com.ah.common.util.StringX;
import com.ah.common.util.iterable.IterableX;
import com.ah.common.util.network.MessageService;
import com.ah.common.util.network.RMI;
import com.ah.common.util.stream.NonBlocking;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.bind.JAXBContext;

public abstract class Messages extends MessageQueue {

public static final String WORKER = "worker";

/**
 * Stops both shared executors before anything else. The consuming connection is closed only if a
 * service was created.
 */
public static void shutdown () {
Configuration.EXECUTOR_SERVICE.shutdown();
NonBlocking.SCHEDULER.shutdown();
if (null == service) return;
MessageService.QueueReception reception;if (null != (reception = service.reception) ) {
reception.closes(new NamesListener.Notifier() {

// A close that did not change state is logged as a warning; a successful close with an exception
// is logged at INFO.
public void changed (boolean changed, Iterable<? extends Exception> exceptions) {
Throwable exception = IterableX.first(exceptions);
if (! changed)
log("Message consuming connection closing failure:", exception);else{
if (null == exception)
logger().fine("Message consuming connection closed");else
logger().log(Level.INFO, "Message consuming connection closed:", exception);
}
}
});
}
}

/**
 * The interface property is always set. Revision is set only when non-null, worker only when
 * non-empty, and operation only when non-null.
 */
protected final Object send (Message message, Object[] request, QueueSender sender, String port, Object revision, String worker, String operation, QueueSession session, HttpServletRequest http, Responser responser, Object response) throws JMSException {
message .setStringProperty(INTERFACE, port);
if (null != revision)
message .setObjectProperty(Worker.REVISION, revision);
if (! StringX.empty(worker))
message .setStringProperty(WORKER, worker);
if (null != operation)
message .setStringProperty(Worker.OPERATION, operation);
return send(message, request, sender, session, http, responser, response);
}

public static Response unmarshal (JAXBContext responseJAXB, Message message) throws Exception {
Object data = MessageService.unmarshal(responseJAXB, message);
// Payloads that are not already a Response are wrapped in one, so callers always get a Response.
return data instanceof Response ? (Response) data : new Response(data);
}

/**
 * Supplies the JAXB contexts for a non-HTTP exchange: marshal() for the outgoing data, unmarshal()
 * for the reply, which defaults to Response's context.
 */
public static abstract class Context {

public JAXBContext unmarshal () {
return Response.contextJAXB();
}

public abstract JAXBContext marshal () ;

}

/**
 * Runs one exchange without an HTTP request: no revision, worker, HTTP request or responser is
 * attached, and the unmarshalled reply goes to responder.
 */
public static void send (String requester, Long request, final Context context, final Object data, final String port, final String operation, final Response.Handler responder) throws Exception {
new Messages() {

public Object send (QueueSession session, QueueSender sender, Object[] request) throws Exception {
return send(MessageService.createTextMessage(context.marshal(), session, data), request, sender, port, null, null, operation, session, null, null, null);
}

protected void respond (Message message) throws Exception {
Response response = unmarshal(context.unmarshal(), message);
response.set(message);
responder.responded(response);
}

}.request(requester, request);

}

/**
 * selection holds the selector with the growing "not in" clause, or null when no interface is
 * excluded.
 */
private static StringBuilder selection;private static QueueSender sender;private static NonBlockingIO nb;
private static StringBuilder buffer;private static int length;

/**
 * Only messages that carry an interface property are consumed.
 */
private static String messageSelector = "interface is not null";
private static Logger logger;static {

try {
// Restricts consumption to messages with no worker or with this host's name. If the host name is
// unknown, the worker clause is left out.
messageSelector += " and(worker is null or worker='" + RMI.localHostName() + "')";
}catch (UnknownHostException unknownHost) {
log("Won't be able to stop/debug", unknownHost);
}
}

static Logger logger () {
// The logger is created lazily on first use.
return null == logger ? (logger = Configuration.logger(Messages.class)) : logger;
}

static void log (String message, Throwable throwable) {
logger() .log(Level.WARNING, message, throwable);
}

static void select () throws JMSException {
// Reapplies the current selector to the request queue's reception.
service .reception .requeue(request, messageSelector);
}

static void select (String selector) throws JMSException {
// The selector is stored before being applied, so later exclusions build on it.
messageSelector=selector;
select();
}

public static void main (String[] arguments) throws Exception {
service = new Service() {

public void create () throws JMSException {
reception = new MessageService.QueueReception(this, request, messageSelector);
if (null != sender)
sender = reception .session .createSender(response);
}

};
// The connection is created before the request queue lookup, whose change listener re-selects on
// the new queue.
service .queueS .connection = Configuration .lookup(CONNECTION_FACTORY, service .reconnect() ).createQueueConnection();
request = Configuration .lookup(REQUEST, new Configuration.NameListener<Queue>() {

protected void change (String name, Queue serializable) throws JMSException {
request = serializable;
select();
}

});
service.create();
final Messages messages = new Messages() {

public Object send (QueueSession session, QueueSender sender, Object[] request) {
return null;
}

/** Configuration key of the worker for the interface
*/
protected String workerLookUp (String port) {
// The shared buffer is filled with Worker.INTERFACE once and truncated back to that length each
// call, so port "orders" gives "interface.orders".
if (0 == length) {
buffer = new StringBuilder(Worker.INTERFACE);
length = buffer.length();
}else buffer.setLength(length);
return buffer.append(port).toString();
}

/** interface not in()
*/
protected void worker (String port) throws JMSException {
// A null selection means no interface is excluded, so there is nothing to remove.
if (null == selection) return;
int clause = messageSelector.indexOf(" and interface not in(");
// indexOf gives -1 when the quoted port is absent, so index is 0 and nothing changes. Otherwise
// index points just past the opening quote, and length points at the closing quote.
int index = messageSelector.indexOf('\'' + port + '\'', clause) + 1;
if (0 == index) return;
int length=index + port .length();
// With not in('a','b'), removing a keeps the ( and skips a', giving ('b'); removing b drops ,'b'
// and gives ('a'); removing the only one drops the clause.
String selector =
'(' == messageSelector .charAt(index -= 2) ? ')' == messageSelector .charAt(length + 1) ? messageSelector.substring(0, clause) :
messageSelector.substring(0, ++index) + messageSelector.substring(length + 2) :
messageSelector.substring(0,   index) +  messageSelector.substring(++length);
// If removal left only the text before the clause, the clause is gone and selection is reset to
// null.
selection = clause == selector.length() ? null : new StringBuilder(selector);
select(selector);
}

protected Map<Object, Worker[]> factories () {
// A new empty map is returned on each call.
return new HashMap();
}

};
nb = new NonBlockingIO() {

protected Object timedOut (long timeOut) throws IOException {
// Once run is false, timeouts fall back to the base behaviour.
if (! run) return  super.timedOut(timeOut);
// Pending non-blocking requests with ready channels take priority over reading the queue.
if (0 != requests && 0 != selector.selectNow())
return Boolean.FALSE;try {
Message message;
// With no message waiting, the thread yields and the loop carries on.
if (null == (message = service .reception .receiver .receiveNoWait()) ) {
Thread.yield();return null;
}String port = port(message);
Worker factory = messages.getWorkerFactory(port);
if (null == factory) {
if (null == selection)
selection = new StringBuilder(messageSelector) .append(" and interface not in('") .append(port) .append("')") ;
else{
int length = selection.length();
// For "in('a')" of length L, ",''" goes in before the final ')', then the port goes between the
// new quotes at L+1, giving "in('a','b')".
selection.insert(length - 1, ",''") .insert(++length, port);
}select(selection.toString());return null;
}Configuration.EXECUTOR_SERVICE .execute(messages. new WorkerSession<com.ah.common.async.impl.SessionHTTP>(message, service .reception .session, message.propertyExists(SESSION) ? com.ah.common.async.impl.SessionHTTP.access(message.getStringProperty(SESSION), port) : null, factory) {
// Holds the id of a session created in getSession, so send can attach it to the reply.
private String session;

public HttpSession getSession (boolean create) throws IOException {
// An existing valid session is reused before any new one is created.
com.ah.common.async.impl.SessionHTTP session;if (null != request && request.valid())
return request;
if (! create) return null;
session = com.ah.common.async.impl.SessionHTTP.create(port);
this.request = session;
this.session = session.getId() ;
return this.request;
}

public String encodeURL (String url) {
return null;
}

public String encodeRedirectURL (String url) {
return null;
}

protected void send (Message copy, Message message) throws Exception {
// The response sender is created once under the class lock. A rename of the response queue
// recreates it.
synchronized (Messages.class) {
if (null == sender) {
sender = sessionQ .createSender(Messages.response = Configuration .lookup(RESPONSE , new Configuration.NameListener<Queue>() {
protected void change (String name, Queue serializable) throws JMSException {
sender = sessionQ .createSender(Messages.response = serializable);
}

}) );
}
}
// An invalidated session clears the session property on the reply; otherwise a newly created
// session's id is attached.
if (null != request)
if (request.invalidated) {
message .setStringProperty(SESSION, null);
}else{
if (null != session)
message .setStringProperty(SESSION, session);
}Messages.send(copy, message, sender);
}

public void request (NonBlocking.Request request) throws IOException {
// Non-blocking work from a worker is registered with this loop.
register(request);
}

});} catch (Throwable exception) {
// Any failure while dispatching one message is logged and the loop keeps running.
log("Message Distribution", exception);
}

return null;
}

};
// Blocks until run becomes false, then releases resources.
nb.run();
shutdown();
}

public static class Management implements Worker {

public Message work (Message message, QueueSession session, SessionHTTP session_) {
// Stops the consumer loop in main, after which shutdown runs.
nb.run = false;
return null;
}

}

}
