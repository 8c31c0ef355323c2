/*
 * Exposes JMS request/reply over HTTP. doPost splits the path into an operation and an optional
 * requester and request number, then asks the subclass for a Transformer for that operation. It
 * runs a one-off Messages exchange, in which the Transformer turns the JSON body into a JMS
 * message. The reply message is turned back into JSON on the servlet's async response, which is
 * completed once written. A context listener stops the shared executors and the non-blocking loop
 * when the web application is destroyed.
 */
package com.ah.common.async;

import com.ah.common.async.impl.Messages;
import com.ah.common.config.Configuration;
import com.ah.common.util.StringX;
import com.ah.common.util.dataobjects.JAXB;
import com.ah.common.util.json.JSON;
import com.ah.common.util.network.MessageService;
import com.ah.common.util.stream.NonBlocking;
import com.ah.common.util.stream.Stream;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;

import javax.jms.Message;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.servlet.AsyncContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebListener;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;

/** HttpServlet
 *
 * POST /servlet-name/operation[/requester/request][?revision=version&worker=worker]
 */
public abstract class ServLet extends HttpServlet {

/** Converts between HTTP bodies and JMS messages via JAXB
 */
protected static class Transformer {
/** 
 *@return null for Message */
protected Class request () {
// Returning null makes unmarshal send a plain bodiless Message. A subclass instead returns a class
// that has a static contextJAXB() method.
return null;
}

private JAXBContext requestJAXB;
protected Message unmarshal (ServletRequest request, Session session) throws Exception {
// The type field starts as Class.class, meaning not yet resolved. After the first call it holds
// request()'s result, so null makes every later call send a bodiless message without calling
// request() again.
JAXBContext requestJAXB;Class type = this.type;if (null == type) {return session.createMessage();}
else if (null == (requestJAXB = this.requestJAXB)) {
// The JAXB context is fetched reflectively from the request class's static contextJAXB() and
// cached next to the type.
if (null == (type = this.type = request()) )
return session .createMessage();requestJAXB = this.requestJAXB = (JAXBContext) type .getMethod("contextJAXB").invoke(null);
}
// The HTTP body is read as JSON into an instance of type, then marshalled through JAXB into a text
// message.
return MessageService.createTextMessage(requestJAXB, session, JSON.read(request, type));
}

private Class type = Class.class;

/**
 * Returning null makes replies be written as a plain Response built straight from the message.
 */
protected JAXBContext response () {
return null;
}
JAXBContext responseJAXB;

/**
 * The reply payload is unmarshalled with responseJAXB and wrapped in a Response unless it already
 * is one. A failure yields a Response carrying the exception instead of propagating it.
 */
Object respond (Message message, Exception warning)  {
try {
return Messages.unmarshal (responseJAXB, message) .set(message, warning);
}catch (Exception jaxb_jms) {
return new Response() .set(jaxb_jms);
}
}

protected void marshal (Message message, ServletResponse response, Exception warning) throws IOException {
Object results;
JAXBContext responseJAXB = this.responseJAXB;
if (null == responseJAXB) {
if (null == (responseJAXB = this.responseJAXB = response()) ) {
// JAXB.CONTEXT is stored as a marker that response() gave null, so later calls skip response() and
// take the plain Response branch by identity comparison.
results = new Response(message, warning);this.responseJAXB = JAXB.CONTEXT;
}else {
results = respond(message, warning);
}
}else{
results = JAXB.CONTEXT == responseJAXB ?
new Response(message, warning)
: respond(message,  warning);
}JSON.write(response, results);
}

}

protected static class ResponseTransformer extends Transformer {

protected ResponseTransformer () {
// Presetting responseJAXB means response() is never consulted and replies are unmarshalled with
// Response's own context.
responseJAXB = Response.contextJAXB();
}

}

/**
 * Called once per HTTP request, before the request message is built.
 */
protected abstract Transformer transformer (String operation) ;

protected static final Collection PARAMETERs = new HashSet();

static {

// REVISION and WORKER are constant strings, so their values are inlined here even though they are
// declared further down.
PARAMETERs .add(ServLet.REVISION);PARAMETERs .add(ServLet.WORKER);
}

public void init (ServletConfig config) {
Configuration.init(config);
}

static Short revision (String revision) {
// Short.decode accepts decimal, "0x" or "#" hex and leading-zero octal, so "010" gives 8. A
// non-number throws NumberFormatException, and null or empty gives null, so no revision property
// is set.
return  StringX.empty (revision) ? null : Short.decode(revision);
}

@WebListener
public static class ContextListener implements ServletContextListener {

public void contextInitialized (ServletContextEvent event) {
}

public void contextDestroyed (ServletContextEvent event) {
// Executors are shut down first, then the callback file is closed, then the non-blocking loop is
// told to stop.
Messages.shutdown();
AutoCloseable callBackFile;if (null != (callBackFile = MessageQueue.callBackFile) ) {
Stream.close(callBackFile);
}NonBlocking nb;if (null != (nb = MessageQueue.nbIO) ) {
nb.run = false;
}
}

}

/**
 * Hands back the given response unchanged.
 */
private static final MessageQueue.Responser<HttpServletResponse> RESPONSER = new MessageQueue.Responser<HttpServletResponse>() {
public HttpServletResponse response (HttpServletResponse response) {
return response;
}

};

private static final String REVISION = "revision";private static final String WORKER = "worker";

private static int index (String path, int from) {
return path.indexOf('/', from);
}

protected final void doPost (final HttpServletRequest requestHTTP, final HttpServletResponse responseHTTP) throws IOException {
String path;
if (null == (path = requestHTTP.getPathInfo())) {
responseHTTP.sendError(HttpServletResponse.SC_NOT_FOUND, requestHTTP.getContextPath() + requestHTTP.getServletPath() + "/operation[/requester/request][?revision=...]");
return;
}
int index, source;final String operation;String requester;Long req;
// The search starts at 2, skipping the leading slash and the operation's first character. For
// "/op/peer/42" it finds 3, so operation is "op"; the next search from 5 finds 8, giving requester
// "peer" and request 42.
if (-1 == (index = index(path, 2))) {
operation = path.substring(1);requester = null;req = null;
}else{
operation = path.substring(1, index);
// With only one segment after the operation, requester and request both stay null.
if (-1 == (source = index(path, ++index + 1))) {
requester = null;req = null;
}else{
requester = path.substring(index, source);req = Long.decode(path.substring(++source));
}
}
try {
new Messages() {
private final Transformer transformer = transformer(operation);
private AsyncContext async;private Object marshal (Message message, ServletResponse response) throws IOException {
transformer.marshal(message, response, null);
return null;
}

Object marshal (Session session, ServletResponse response, Exception exception) throws Exception {
return marshal(Response.result(session, exception), response);
}
public Object send (QueueSession session, QueueSender sender, Object[] request) throws Exception {
try {
// Going async lets the reply be written later from another thread. If startAsync fails, the error
// result is written synchronously instead.
async = requestHTTP .startAsync();
}catch (Exception exception) {
return marshal(session, responseHTTP, exception);
}
try {
Message message = transformer.unmarshal(requestHTTP, session);
// A message for which Response.result is true is answered at once. Otherwise it is queued with the
// servlet path, minus its leading slash, as the interface.
return Response.result(message) ? marshal(message, responseHTTP) :  send(message, request, sender, requestHTTP.getServletPath() .substring(1), revision(requestHTTP.getParameter("revision")), requestHTTP.getParameter("worker"), operation, session, requestHTTP, RESPONSER, response);
}catch (Exception exception) {
try {
return marshal(session, async .getResponse(), exception);
}finally {
// The async context is completed even if writing the error fails, so the client is not left
// waiting.
async .complete();
}
}
}

void respond (Message message, ServletResponse response) throws IOException {
Exception warning;
try {
// A failure while binding the HTTP session is not thrown. It is passed to marshal as a warning
// inside the reply.
session(message, RESPONSER, response);warning = null;
}catch (Exception exception) {
warning = exception;
}transformer.marshal(message, response, warning);
}

protected void respond (Message message) throws IOException {
// async is still null when send never reached startAsync, so the original response is written
// directly.
if (null == async) {
respond(message, responseHTTP);
}else{
try {
respond(message, async .getResponse());
}finally {
async .complete();
}
}
}
}.request(requester, req);

}catch (IOException ioException) {
throw ioException;
}catch (Exception exception) {
// Any non-IO failure is wrapped so that doPost only ever throws IOException.
throw new IOException(exception);
}
}

protected void doGet (HttpServletRequest requestHTTP, HttpServletResponse response) throws IOException {
// GET follows exactly the same path and parameter rules as POST.
doPost(requestHTTP, response);
}

}
