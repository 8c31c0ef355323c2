/*
 * Receives configuration changes from a remote ChangeNotifier over RMI, applies each one on
 * Configuration.EXECUTOR_SERVICE, and reports the result back under the change's id.
 * context(change, properties) rebuilds the shared JNDI context and rewrites the properties file at
 * location. name(change, name, value) records the value in names, passes it to the registered
 * NamesListeners, serializes it into the cache directory, and then reports. bind(port) exports an
 * instance and records its URL in listener, and listen(url) sends that URL to the notifier, so
 * bind has to run first. The PORT and CONTEXT listeners call these two steps when their own names
 * change.
 */
package com.ah.common.config.impl;

import com.ah.common.config.ChangeNotifier;
import com.ah.common.config.Configuration;
import com.ah.common.config.NamesListener;
import com.ah.common.util.network.RMI;
import com.ah.common.util.stream.Stream;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ChangeListener extends UnicastRemoteObject implements com.ah.common.config.ChangeListener {
	public static final ConcurrentMap<Object, Collection<NamesListener>> LISTENERs =
		new ConcurrentHashMap<Object, Collection<NamesListener>>();
	public static Context context;
	public static ConcurrentMap<Object, HighAvailability> names;
	public static String location;
	public static Properties configuration;
	private static final String HIGH_AVAILABILITY = "JNDI.HighAvailability";
	private static final String CONFIGURATION_HA = Configuration.WORK_DIRECTORY + HIGH_AVAILABILITY;
	private static final String LISTENER = "/ConfigurationChangeListener";

	/**
	 * Creates the logger on first use and keeps it in the static field for later calls.
	 */
	private static Logger logger() {
		return null == logger ?
			(logger = Configuration.logger(ChangeListener.class)) :
			logger;
	}

	public ChangeListener() throws RemoteException {}

	/**
	 * Replaces the shared context and advances HighAvailability.generation, so entries stored
	 * after this call carry a higher stamp than entries stored before it.
	 */
	public static void context(Hashtable configuration) throws NamingException {
		context = new InitialContext(configuration);
		HighAvailability.generation++;
	}

	/**
	 * Reports the outcome, together with this process's listener URL, to the given notifier. A
	 * RemoteException is only logged. For a failed change 7 with two exceptions the message is "7,
	 * e1, e2". For a successful change it is "7 changed".
	 */
	private static void changes(
		ChangeNotifier changes, long change, boolean changed, Iterable<Exception> exceptions) {
		try {
			changes.changed(change, listener, changed, exceptions);
		} catch (RemoteException re) {
			if (!logger().isLoggable(Level.WARNING))
				return;
			StringBuilder buffer = new StringBuilder().append(change);
			if (changed)
				buffer.append(" changed");
			else if (null != exceptions)
				for (Object exception : exceptions)
					buffer.append(", ").append(exception);
			logger.log(Level.WARNING, buffer.toString(), re);
		}
	}

	/**
	 * Passing a null exception sends a null collection, not an empty one, to the current notifier.
	 */
	static void changed(long change, boolean changed, Exception exception) {
		changes(changes, change, changed, null == exception ? null : Collections.singleton(exception));
	}

	@Override
	public void context(final long change, final Properties properties) {
		Configuration.EXECUTOR_SERVICE.execute(new Runnable() {
			@Override
			public void run() {
				try {
					ChangeListener.context(properties);
				} catch (NamingException exception) {
					ChangeListener.changed(change, false, exception);
					return;
				}
				// Reads the setting from the old configuration before it is replaced, so the cache
				// directory setting carries over into the new properties.
				Object cache = configuration.getProperty(HIGH_AVAILABILITY);
				ChangeListener.configuration = properties;
				String comment;
				// When no directory was set, the default key=value pair goes into the file header
				// comment instead of into the properties.
				if (null == cache)
					comment = HIGH_AVAILABILITY + '=' + CONFIGURATION_HA;
				else {
					comment = null;
					properties.put(HIGH_AVAILABILITY, cache);
				}
				Exception exception;
				try (Writer writer = new FileWriter(location)) {
					properties.store(writer, comment);
					exception = null;
				} catch (IOException ex) {
					exception = ex;
				}
				// A failed write is still reported as changed=true, with the IOException attached.
				ChangeListener.changed(change, true, exception);
			}
		});
	}

	/**
	 * Counts outstanding listener acknowledgements and fires changed(succeeded) once, when the
	 * count reaches zero. With two listeners, pending goes 1→3, each report lowers it to 2 and
	 * then 1, and the owner's final changed() brings it to 0.
	 */
	public static abstract class NotifierImpl implements NamesListener.Notifier {
		final String name;
		final Object serializable;
		protected Collection<Exception> failures;

		protected NotifierImpl(String name, Object serializable) {
			this.name = name;
			this.serializable = serializable;
		}

		/**
		 * Creates the failure queue lazily with double-checked locking. It is concurrent because
		 * listeners may report from other threads.
		 */
		Collection<Exception> exceptions() {
			if (null == failures)
				synchronized (this) {
					if (null == failures)
						failures = new ConcurrentLinkedQueue<>();
				}
			return failures;
		}

		/**
		 * Only the decrement that reaches zero delivers the result, so the abstract
		 * changed(boolean) runs once per notification.
		 */
		void changed() {
			if (0 == pending.decrementAndGet())
				changed(succeeded);
		}

		protected abstract void changed(boolean succeeded);

		private boolean succeeded = true;

		public final void run(Iterable<NamesListener> listeners) {
			Collection notified = new HashSet<>();
			Iterator<NamesListener> iterator = listeners.iterator();
			while (iterator.hasNext()) {
				NamesListener listener = iterator.next();
				// A listener is notified at most once. Repeats are removed from the caller's
				// collection through its iterator, so that collection has to support remove.
				if (notified.add(listener)) {
					try {
						// Counted before the call, since a listener may report its change within it.
						pending.incrementAndGet();
						listener.name(name, serializable, this);
					} catch (RuntimeException runtime) {
						pending.decrementAndGet();
						exceptions().add(runtime);
						succeeded = false;
					}
				} else
					iterator.remove();
			}
		}

		// Starts at one so the final changed() after run() completes the notification.
		private final AtomicInteger pending = new AtomicInteger(1);

		@Override
		public void changed(boolean changed, Iterable<? extends Exception> exceptions) {
			if (null != exceptions) {
				exceptions();
				for (Exception exception : exceptions)
					failures.add(exception);
			}
			if (!changed)
				succeeded = false;
			changed();
		}
	}

	private static Path cache;

	/**
	 * Resolves the cache directory once and keeps it for the life of the process, even if
	 * configuration later changes. A failure to create the directory is ignored here and surfaces
	 * later when a file is written. Requires configuration to be set.
	 */
	public static Path file(String name) {
		if (null == cache) {
			Path directory =
				Paths.get(configuration.getProperty(HIGH_AVAILABILITY, CONFIGURATION_HA));
			try {
				Files.createDirectories(directory);
			} catch (IOException ignored) {}
			cache = directory;
		}
		return cache.resolve(Stream.encodeFileName(name));
	}

	/**
	 * Returns the IOException instead of throwing it, so callers can collect it with the listener
	 * failures. The return is null on success.
	 */
	public static IOException cache(Path file, Object serializable) {
		try {
			Stream.serialize(serializable, file);
			return null;
		} catch (IOException exception) {
			return exception;
		}
	}

	public static IOException cache(String name, Object serializable) {
		return cache(file(name), serializable);
	}

	/**
	 * One queued name change. It captures the notifier current at construction, so the report goes
	 * to it even if listen(url) later replaces changes.
	 */
	private static class Notifier extends NotifierImpl implements Runnable {
		private final long change;
		private final ChangeNotifier context = changes;

		Notifier(long change, String name, Object serializable) {
			super(name, serializable);
			this.change = change;
		}

		@Override
		protected void changed(boolean succeeded) {
			changes(context, change, succeeded, failures);
		}

		protected final void cacheValue() {
			Exception exception = cache(name, serializable);
			if (null != exception)
				exceptions().add(exception);
		}

		@Override
		public void run() {
			// Updates the in-memory entry first, under the entry's lock when it already exists.
			HighAvailability ha = names.get(name);
			if (null == ha)
				names.put(name, new HighAvailability(serializable));
			else
				synchronized (ha) {
					ha.change(serializable);
				}
			Iterable<NamesListener> listeners = LISTENERs.get(name);
			// With no listeners, the initial count of one is never used, and success is reported
			// directly after caching.
			if (null == listeners) {
				cacheValue();
				changed(true);
				return;
			}
			run(listeners);
			// The value is cached before the final changed(), so any write failure is included in
			// the report.
			cacheValue();
			changed();
		}
	}

	@Override
	public void name(long change, String name, Object serializable) {
		Configuration.EXECUTOR_SERVICE.execute(new Notifier(change, name, serializable));
	}

	private static ChangeNotifier changes;

	public static void changed(NamesListener.Notifier notifier, boolean changed, Exception exception) {
		notifier.changed(changed, Collections.singleton(exception));
	}

	static void listen() throws RemoteException {
		changes.listen(listener);
	}

	/**
	 * Returns the failure instead of throwing it. If the lookup fails, changes is left as it was.
	 * If registration fails, changes has already been replaced.
	 */
	public static Exception listen(String url) {
		try {
			changes = (ChangeNotifier)Naming.lookup(url);
			listen();
			return null;
		} catch (Exception exception) {
			return exception;
		}
	}

	/**
	 * Treats the new value as a notifier URL and reconnects to it asynchronously, then reports to
	 * the notifier that delivered the value.
	 */
	public static final NamesListener<String> CONTEXT = new NamesListener<String>() {
		@Override
		public void name(
			String name, final String serializable, final NamesListener.Notifier notifier) {
			Configuration.EXECUTOR_SERVICE.execute(new Runnable() {
				@Override
				public void run() {
					Exception exception = listen(serializable);
					if (null == exception)
						Configuration.changed(notifier);
					else
						Configuration.changed(exception, notifier);
				}
			});
		}
	};

	/**
	 * Returns null if both steps succeed. Otherwise it returns a two-element array of {registry
	 * failure, rebind failure}, with null for the step that worked. The rebind is still tried
	 * after a registry failure, since a registry may already be serving that port.
	 */
	public static Exception[] bind(int port) {
		Exception[] exceptions;
		try {
			LocateRegistry.createRegistry(port);
			exceptions = null;
		} catch (Exception exception) {
			exceptions = new Exception[]{exception, null};
		}
		try {
			Naming.rebind("//:" + port + LISTENER, new ChangeListener());
			// The URL is set only after a successful rebind, and listen() sends this URL.
			listener = "rmi://" + RMI.localHostName() + ':' + port + LISTENER;
		} catch (IOException ex) {
			if (null == exceptions)
				return new Exception[]{null, ex};
			else
				exceptions[1] = ex;
		}
		return exceptions;
	}

	private static String listener;

	private static void changed(NamesListener.Notifier notifier, Exception... exceptions) {
		notifier.changed(false, Arrays.asList(exceptions));
	}

	public static final NamesListener<Number> PORT = new NamesListener<Number>() {
		@Override
		public void name(String name, final Number serializable, final NamesListener.Notifier notifier) {
			Configuration.EXECUTOR_SERVICE.execute(new Runnable() {
				@Override
				public void run() {
					// Four cases. If both steps succeed, it registers and reports success. If only
					// the registry failed, it registers and passes that failure along. If the
					// rebind failed, it does not register and reports failure with whichever
					// exceptions exist.
					Exception[] exceptions = bind(serializable.intValue());
					if (null == exceptions)
						try {
							listen();
							Configuration.changed(notifier);
						} catch (RemoteException re) {
							Configuration.changed(re, notifier);
						} else if (null == exceptions[1])
						try {
							listen();
							Configuration.changed(notifier, exceptions[0]);
						} catch (RemoteException re) {
							changed(notifier, exceptions[0], re);
						}
					else if (null == exceptions[0])
						changed(notifier, exceptions[1]);
					else
						changed(notifier, exceptions);
				}
			});
		}
	};

	private static Logger logger;

	/**
	 * Expects two arguments, the name and the string value to serialize into that name's cache
	 * file.
	 */
	public static void main(String[] arguments) throws IOException {
		Configuration.load();
		cache(arguments[0], arguments[1]);
	}
}
