/*
 * Keeps HTTP session state on the file system. Each session is a directory under a shared sessions
 * root, named by a random long id. It holds one serialized file per attribute, an "access"
 * directory whose last-modified time marks the last access, and a directory named by the maximum
 * inactive interval in seconds. create() makes a fresh directory and, once more sessions exist
 * than a configured threshold, sweeps the root in the background to delete expired ones. access()
 * returns a session object at once and checks expiry on the shared executor; path is set only when
 * that check ends, and valid() waits for it.
 */
package com.ah.common.async.impl;

import com.ah.common.async.MessageQueue;
import com.ah.common.async.Worker;
import com.ah.common.config.Configuration;
import com.ah.common.config.NamesListener;
import com.ah.common.util.StringX;
import com.ah.common.util.iterable.IteratorDecorator;
import com.ah.common.util.iterable.IteratorX;
import com.ah.common.util.stream.Stream;

import java.io.IOException;
import java.security.SecureRandom;
import java.nio.file.DirectoryStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

class SessionHTTP
implements HttpSession
{
	/**
	 * Name of the subdirectory whose modification time is the last access; every scan of a session
	 * directory skips it when looking for the interval directory or for leftovers to delete.
	 */
	private static final String ACCESS	= "access";
	private static final SecureRandom RANDOM	= new SecureRandom();

	/**
	 * Both are looked up lazily on first need, with 0 meaning not loaded yet, and their listeners
	 * keep them current after that; maxInactiveInterval is passed to invalidate as milliseconds.
	 */
	private static int	threshold, maxInactiveInterval;
	/**
	 * Sessions created minus sessions deleted through invalidate(Path); create() compares it with
	 * threshold to decide whether to sweep.
	 */
	private static final AtomicInteger	created = new AtomicInteger();

	private static Logger logger;
	static Logger logger()
	{
		return null == logger ? (logger = Configuration.logger(SessionHTTP.class)) : logger;
	}
	protected static boolean logging()
	{
		return logger().isLoggable(Level.WARNING);
	}
	protected static void warn(String log, Throwable t){logger().log(Level.WARNING, log, t);}

	private static Path		sessions;
	
			boolean			invalidated;
	private final	String	id, port;
	/**
	 * Written by the access task, access before path, and volatile so that once valid() sees path,
	 * the final access value is visible too.
	 */
	private	volatile Path	path, access;
	private	long			creation;
	SessionHTTP(String id, String port){this.id = id;this.port = port;}

	/**
	 * For a session from access(), path stays null until its background check finishes; the result
	 * is true only if the directory existed and had not expired.
	 */
	boolean valid()
	{	//	Wait for asynchronous access
		while (null == path) Thread.yield();
		return null != access;
	}
	/**
	 * Attribute names map to file names within the session directory, so every attribute method
	 * depends on path having been set.
	 */
	Path encode(String name){return path.resolve(Stream.encodeFileName(name));}
	/**
	 * A missing file means the attribute is unset and yields null; read or deserialization
	 * failures are rethrown unchecked.
	 */
	public final Object getAttribute(String name)
	{	try
		{return Stream.input(encode(name));
		}catch (NoSuchFileException unset)
		{	return null;
		}catch (IOException | ClassNotFoundException exception)
		{	throw new RuntimeException(exception);}
	}
	@Override
	public Enumeration<String> getAttributeNames()
	{	try(DirectoryStream<Path> files = Stream.files(path))
		{	return
			IteratorX.EnumerationAdapter
			(	new IteratorDecorator<Path, String>(files)
				{	@Override
					protected String decorate(Path data)
					{	return Stream.decodeFileName(data);}
				}
			);
		}catch (IOException eIO)
		{	throw new RuntimeException(eIO);}
	}
	private static long	getCreationTime(Path path) throws IOException
	{	return Files.readAttributes(path, BasicFileAttributes.class).creationTime().toMillis();
	}
	/**
	 * 0 marks the creation time as not yet read; the directory's creation time is read once and
	 * then cached.
	 */
	@Override
	public final long getCreationTime()
	{	if (0L == creation)
			try
			{	creation = getCreationTime(path);
			}catch (IOException eIO)
			{	throw new RuntimeException(eIO);}
		return creation;
	}
	@Override
	public final String getId(){return id;}
	/**
	 * Falls back to the creation time while no access directory is known or it has been deleted.
	 */
	@Override
	public long getLastAccessedTime()
	{	try
		{return null != access && Files.exists(access) ? Stream.getLastModifiedTime(access) : getCreationTime();
		}catch (IOException eIO)
		{	throw new RuntimeException(eIO);}
	}
	/**
	 * Deletes every given entry except the access directory; callers pass the directories found
	 * after the first interval directory, so at most one interval stays.
	 */
	static void maintain(final Iterator<Path> file)
	{	while (file.hasNext())
		{	Path path = file.next();
			if (!ACCESS.equals(Stream.getFileName(path)))
			{	Stream.delete(path);
			}
		}
	}
	/**
	 * The first non-access directory name is the interval in seconds; any directories after it are
	 * handed to maintain() on the executor, and the name is returned without waiting.
	 */
	@Override
	public int getMaxInactiveInterval()
	{	try(DirectoryStream<Path> files = Stream.directories(path))
		{	for (final Iterator<Path> file = files.iterator(); file.hasNext();)
			{	String name = Stream.getFileName(file.next());
				if (!ACCESS.equals(name))
				{	final List<Path> rest = new ArrayList<>();
					file.forEachRemaining(rest::add);
					Configuration.EXECUTOR_SERVICE.execute
					(	new Runnable()
						{	@Override
							public void run()
							{	maintain(rest.iterator());}
						}
					);
					return Integer.parseInt(name);
				}
			}
			// No interval directory, so the port's default is used, converted from milliseconds:
			// 1800000 gives 1800.
			return MessageQueue.maxInactiveInterval(port) / 1000;
		}catch (Exception exception)
		{	throw new RuntimeException(exception);}
	}
	
	/**
	 * Runs a file operation and logs any Throwable with the text of warning() instead of throwing;
	 * logging() is called first because it initializes the logger field read next.
	 */
	private static abstract class AsynchronousWriter implements Runnable
	{	protected abstract void write()	throws IOException;
		protected abstract String warning();
		@Override
		public void run()
		{	try
			{	write();
			}catch (Throwable throwable)
			{	if (logging()) logger.log(Level.WARNING, warning(), throwable);}
		}
	}
	/**
	 * Runs on the caller's thread despite the class name; failures are only logged.
	 */
	@Override
	public void setMaxInactiveInterval(final int interval)
	{	(	new AsynchronousWriter()
			{	private String maxInactiveInterval;
				@Override
				protected final String warning()
				{	String s; 
					// Caches the interval as text, since it serves both as the log message and as
					// the directory name.
					if (null == maxInactiveInterval)
						maxInactiveInterval = s = String.valueOf(interval);
					else
						s = maxInactiveInterval;
					return s;
				}
				@Override
				protected void write() throws IOException
				{	try(DirectoryStream<Path> files = Stream.directories(path))
					{	boolean different = true;
						// Keeps the first directory already named after the new interval and
						// deletes every other interval directory; only when none matched is one
						// created, so setting 900 over an existing "1800" leaves a single "900".
						for (Path file : files)
						{	String name = Stream.getFileName(file);
							if (!ACCESS.equals(name))
							{	if (different && warning().equals(name))
								{	different = false;
									continue;
								}	Files.deleteIfExists(file);
							}
						}	if (different) Stream.createDirectory(path.resolve(warning()));
					}
				}
			}
		).run();
	}
	@Override
	public ServletContext getServletContext(){return null;}
	@Override
	public HttpSessionContext getSessionContext(){return null;}
	@Override
	public Object getValue(String attribute){return getAttribute(attribute);}
	/**
	 * The list is allocated only on the first file, and an empty directory yields the shared empty
	 * array.
	 */
	@Override
	public String[] getValueNames()
	{	Collection<String> attributes = null;
		try(DirectoryStream<Path> files = Stream.files(path))
		{	for (Path file : files)
			{	if (null == attributes) attributes = new ArrayList<>();
				attributes.add(Stream.decodeFileName(file));
			}
		}catch (IOException eIO)
		{	throw new RuntimeException(eIO);}
		return null == attributes ? StringX.EMPTY_ARRAY : attributes.toArray(StringX.EMPTY_ARRAY);
	}
	/**
	 * Empties the session directory, removes it and lowers the session count; run on the executor
	 * by invalidate() and on the current thread when a session is found expired.
	 */
	private static Runnable invalidate(final Path path)
	{	return
		new AsynchronousWriter()
		{	@Override
			protected void write() throws IOException
			{	try(DirectoryStream<Path> files = Files.newDirectoryStream(path))
				{	for (Path file : files) Files.deleteIfExists(file);
				}	Files.deleteIfExists(path);
				created.decrementAndGet();
			}
			@Override
			protected String warning(){return path.toString();}
		};
	}
	/**
	 * The object is marked at once while the directory is deleted in the background, so attribute
	 * files remain until that task runs.
	 */
	@Override
	public void invalidate()
	{	invalidated = true;
		Configuration.EXECUTOR_SERVICE.execute(invalidate(path));
	}
	@Override
	public boolean isNew(){return false;}
	@Override
	public void putValue(String attribute, final Object value)
	{	setAttribute(attribute, value);
	}
	@Override
	public final void removeAttribute(final String name)
	{	(	new AsynchronousWriter()
			{	@Override
				protected void write() throws IOException
				{	Path attribute = encode(name);
					// Directories are left alone, so the access and interval directories are not
					// deleted here.
					if (!Files.isDirectory(attribute))
						Files.deleteIfExists(attribute);
				}
				@Override
				protected String warning(){return name;}
			}
		).run();
	}
	@Override
	public void removeValue(String attribute){removeAttribute(attribute);}
	/**
	 * A null value removes the attribute; otherwise the value is serialized over the attribute
	 * file, and failures are logged as name=value.
	 */
	@Override
	public final void setAttribute(final String name, final Object value)
	{	if (null == value)
			removeAttribute(name);
		else
			(	new AsynchronousWriter()
				{	@Override
					protected void write() throws IOException
					{	Stream.serialize(value, encode(name));
					}
					@Override
					protected String warning(){return name + '=' + value;}
				}
			).run();
	}
	
	/**
	 * Resolved once and cached; the lookup's listener recreates and replaces the root when the
	 * configured path changes, and a failed lookup falls back to a sessions folder under the work
	 * directory.
	 */
	static Path sessions() throws IOException
	{	if (null != sessions) return sessions;
		String path;
		try
		{	path =
			Configuration.lookup
			(	Worker.SESSIONsSTORAGE,
				new Configuration.NameListener<String>()
				{	@Override
					protected void change(String name, String path) throws IOException
					{	sessions = Stream.createDirectories(path);}
				}
			);
		}catch (NamingException | ClassNotFoundException exception)
		{	path = Configuration.WORK_DIRECTORY + "sessions";
			warn(Worker.SESSIONsSTORAGE, exception);
		}	return sessions = Stream.createDirectories(path);
	}
	
	/**
	 * @param access		Path to "access"
	 * @param maxInactive	Maximum inactive time in milliseconds, 0 or less for no limit
	 * @param path			Session directory
	 * @return	TRUE if session was invalidated
	 * @throws IOException
	 */
	private static boolean invalidate(Path access, long maxInactive, Path path) throws IOException
	{	long	time = System.currentTimeMillis();
		boolean	accessed = Files.exists(access);
		// A limit of 0 or less disables expiry: the session is never deleted here and only its
		// access time is refreshed.
		if (0L < maxInactive)
		{	long lastAccess = accessed ? Stream.getLastModifiedTime(access) : getCreationTime(path);
			// With a 1800000 ms limit, a last access 2000000 ms ago deletes the session, while one
			// 1000000 ms ago keeps it.
			if (time - lastAccess > maxInactive)
			{	invalidate(path).run();
				return true;
			}
		}
		
		// A surviving session is stamped with the current time, creating the access directory if
		// absent, so every call counts as an access, including those from the sweep in create().
		if (accessed)
			Files.setLastModifiedTime(access, FileTime.fromMillis(time));
		else
			Stream.createDirectory(access);
		return false;
	}
	/**
	 * @param path		Session directory
	 * @param access	Path to "access"
	 * @return	{@link IteratorX#PSEUDO} if the session was invalidated, null if "access" is the only directory
	 * @throws IOException
	 */
	static Iterator<Path> invalidate(Path path, Path access) throws IOException
	{	try(DirectoryStream<Path> files = Stream.directories(path))
		{	for (Iterator<Path> iterator = files.iterator(); iterator.hasNext();)
			{	String name = Stream.getFileName(iterator.next());
				if (!ACCESS.equals(name))
				{   int maxInactive = Integer.parseInt(name);
				    // Directories after the first interval directory are collected before the
				    // stream closes so callers can pass them to maintain().
				    final List<Path> rest = new ArrayList<>();
				    iterator.forEachRemaining(rest::add);
				    return invalidate(access, 0 < maxInactive ? maxInactive * 1000L : 0L, path) ? IteratorX.PSEUDO : rest.iterator();
				}
			}	return null;
		}
	}

	/**
	 * Returns at once; the existence and expiry check runs on the executor, and valid() waits for
	 * its result.
	 */
	protected static Object access(final String id, final String port)
	{	final SessionHTTP session = new SessionHTTP(id, port);
		Configuration.EXECUTOR_SERVICE.execute
		(	new Runnable()
			{	@Override
				public void run()
				{	Path path = Stream.PATH, access;
					Iterator<Path> file = null;
					try
					{	if (!Files.exists(path = sessions().resolve(session.getId()))) return;
						
				        access = path.resolve(ACCESS);
				        
				        // A session without an interval directory falls back to the port's default
				        // limit in milliseconds.
				        Iterator<Path> iterator = invalidate(path, access);
				        if (IteratorX.PSEUDO == iterator)
				        	return;
				        if (null != iterator)
				        	file = iterator;
				        else
				        if
				        (	invalidate
				        	(	access,
				        		MessageQueue.maxInactiveInterval(session.port),
				        		path
				        	)
				        )
				        	return;
				        
				        // Set only when the directory exists and has not expired, and before path
				        // is written in the finally block, so valid() reads a settled value.
				        session.access = access;
					}catch (Throwable throwable)
					{	if (logging()) logger.log(Level.WARNING, session.getId(), throwable);}
					finally
					{	session.path = path;
						// Leftover interval directories are deleted after path is published, so
						// valid() callers do not wait on this cleanup.
						if (null != file) maintain(file);
					}
				}
			}
		);
		return session;
	}
	/**
	 * Unlike access(), the path is set before return, so valid() does not wait; access stays null
	 * on this object.
	 */
	protected static SessionHTTP create(String port) throws IOException
	{	String id;
		Path dir;
		
		// The threshold is read once, defaulting to 65536 sessions when the lookup fails.
		if (0 == threshold)
			try
			{	threshold =
				Configuration.lookup
				(	Worker.SESSIONsTHRESHOLD,
					new NamesListener<Integer>()
					{	@Override
						public void name(String name, Integer value, final NamesListener.Notifier notifier)
						{	threshold = value;
							Configuration.changed(notifier);
						}
					}
				);
			}catch (NamingException | ClassNotFoundException exception)
			{	threshold = 65536;
				warn(Worker.SESSIONsTHRESHOLD, exception);
			}
		
		sessions();
		// A random long id is tried until creating its directory succeeds;
		// FileAlreadyExistsException means the id is taken, and any other IOException ends the
		// call.
		while (true)
			try
			{	id = String.valueOf(RANDOM.nextLong());
				dir = sessions.resolve(id);
				Files.createDirectory(dir);
				break;
			}catch (FileAlreadyExistsException eFileAlreadyExists)
			{	//	Id already taken, try another one
			}
		
		SessionHTTP session = new SessionHTTP(id, port);
		session.path = dir;
		// While the count exceeds the threshold, each creation schedules its own sweep; with the
		// default 65536, the 65537th counted session starts the first one.
		if (created.incrementAndGet() > threshold)
		{	//	Too many sessions, clean up expired ones
			Configuration.EXECUTOR_SERVICE.execute
			(	new Runnable()
				{	@Override
					public void run()
					{	try(DirectoryStream<Path> paths = Stream.directories(sessions))
						{	for (Path path : paths)
							{	Path access = path.resolve(ACCESS);
								// Sessions with their own interval directory use it and have their
								// extra directories removed; the rest fall back to the global
								// limit.
								Iterator<Path> iterator = invalidate(path, access);
								if (IteratorX.PSEUDO == iterator) continue;
								if (null != iterator) maintain(iterator);
								else
								{	if (0 == maxInactiveInterval)
										try
										{	maxInactiveInterval =
											Configuration.lookup
											(	MessageQueue.SESSION_MaxInactiveInterval,
												new NamesListener<Integer>()
												{	@Override
													public void name(String name, Integer value, final NamesListener.Notifier notifier)
													{	maxInactiveInterval = value;
														Configuration.changed(notifier);
													}
												}
											);
										}catch (NamingException | ClassNotFoundException exception)
										{	maxInactiveInterval = 60000;
											warn(MessageQueue.SESSION_MaxInactiveInterval, exception);
										}
									// The global limit is in milliseconds and defaults to 60000
									// when its lookup fails.
									invalidate(access, maxInactiveInterval, path);
								}
							}
						}catch (IOException eIO)
						{	warn("Cleaning up sessions", eIO);}
					}
				}
			);
		}	return session;
	}
}
