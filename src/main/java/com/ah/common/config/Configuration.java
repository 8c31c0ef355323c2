package com.ah.common.config;

import com.ah.common.config.impl.ChangeListener;
import com.ah.common.config.impl.HighAvailability;
import com.ah.common.util.stream.Stream;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.InterruptedNamingException;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/**
 * Configuration is a simple wrapper of javax.naming.
 * <p>
 * Looked-up names are cached to files and kept available when the naming
 * context fails; registered listeners are notified about changes.
 */
public class Configuration {

    /**
     * executor for asynchronous caching
     */
    public static final ExecutorService EXECUTOR_SERVICE = Executors.newCachedThreadPool();

    public static Logger logger(Class type) {
        return Logger.getLogger(type.getName());
    }

    private static Logger logger;

    static Logger logger() {
        // Unsynchronized lazy init; a race at worst calls Logger.getLogger twice, which returns
        // the same named logger.
        return null == logger ? (logger = logger(Configuration.class)) : logger;
    }

    static void info(String log, Throwable[] t) {
        // Uses the field, not logger(), so logger() must have run first. Only t[0] is logged.
        logger.log(Level.INFO, log, t[0]);
    }

    /**
     * name of the change notifier url
     */
    public static final String CONTEXT = "ConfigurationContext";

    /**
     * rebind the servlet init parameter l in the naming context
     *
     * @param l name of the init parameter. If it is not set, nothing is bound
     *          and no Exception is thrown.
     * @return true if the parameter is not set, false otherwise
     * @throws NamingException
     */
    public static boolean bind(String l, ServletConfig config) throws NamingException {
        // ChangeListener.context must already be set, for example by load(). An absent parameter
        // leaves the context untouched.
        Object url = config.getInitParameter(l);
        if (null == url) {
            return true;
        } else {
            ChangeListener.context.rebind(l, url);
            return false;
        }
    }

    /**
     * rebind the servlet init parameter l as an integer in the naming context
     *
     * @param l name of the init parameter. If it is not set, nothing is bound
     *          and no Exception is thrown.
     * @return true if the parameter is not set, false otherwise
     * @throws NamingException
     */
    public static boolean bindInt(String l, ServletConfig config)
            throws NamingException {
        String val = config.getInitParameter(l);
        if (null == val) {
            return true;
        } else {
            // Integer.decode accepts decimal, hex and octal: "0x10" and "020" both bind 16. A
            // malformed value throws NumberFormatException, not NamingException.
            ChangeListener.context.rebind(l, Integer.decode(val));
            return false;
        }
    }

    /**
     * rebind the first character of the servlet init parameter l in the
     * naming context
     *
     * @return character or Character.MIN_VALUE if the parameter is not set
     * @throws NamingException
     */
    public static char bindChar(String l, ServletConfig config)
            throws NamingException {
        String val = config.getInitParameter(l);
        if (null == val) {
            // '\0' equals Character.MIN_VALUE. Only the first character is bound, so "yes" binds
            // 'y'. An empty value throws StringIndexOutOfBoundsException.
            return '\0';
        } else {
            char c = val.charAt(0);
            ChangeListener.context.rebind(l, c);
            return c;
        }
    }

    /**
     * name of the change listener port
     */
    public static final String LISTENER = "ConfigurationChangeListener";

    public static final String ConnectionFactoryTOPIC = "message.ConnectionFactory";

    public static final String TOPIC_CHANGER = "message.topic.ConfigChanger";

    public static final String TOPIC_LISTENER = "message.topic.ConfigListener";

    /**
     * directory of the default configuration file
     */
    public static final String WORK_DIRECTORY = "/HiveManager/work/";

    /**
     * Null until retry() computes it, then Boolean.TRUE or Boolean.FALSE. context() resets it to
     * null.
     */
    private static Object retry;

    /**
     * Only these two failures count as transient. Any other type, or null, means retrying is not
     * worthwhile.
     */
    private static boolean retry(Object exception) {
        return exception instanceof InterruptedNamingException
                || exception instanceof ServiceUnavailableException;
    }

    static boolean retry() {
        if (null != retry) {
            // Identity comparison works because autoboxing goes through Boolean.valueOf, which
            // yields the canonical TRUE and FALSE.
            return Boolean.TRUE == retry;
        } else {
            boolean worth = retry(exceptionInitialContext);
            retry = worth;
            return worth;
        }
    }

    static void init(ServletContext config) {
        String location = config.getInitParameter(CONFIGURATION);
        if (null != location) {
            ChangeListener.location = location;
        }
    }

    /**
     * Returns true when a location was already set. Otherwise it reads the location from the
     * servlet context and returns false, even if no parameter was found.
     */
    public static boolean init(ServletConfig config) {
        if (null != ChangeListener.location) {
            return true;
        } else {
            init(config.getServletContext());
            return false;
        }
    }

    private static final String CONFIGURATION = "configuration";

    /**
     * Failures to listen are only logged, never thrown.
     */
    protected static void listen(Object url) {
        Exception changed = ChangeListener.listen((String) url);
        if (null != changed) {
            logger().log(Level.WARNING, (String) url, changed);
        }
    }

    /**
     * Returns the entry already registered for name, which callers must use instead of ha. Returns
     * null when ha was stored.
     */
    private static synchronized HighAvailability cache(Object name, HighAvailability ha) {
        if (null != ChangeListener.names) {
            return ChangeListener.names.putIfAbsent(name, ha);
        } else {
            (ChangeListener.names = new ConcurrentHashMap()).put(name, ha);
            return null;
        }
    }

    /**
     * put the serializable at name asynchronously
     */
    protected static void cacheAsync(final String name, final Object serializable) {
        // The caller does not wait, and a failing write is not seen by the lookup that started it.
        EXECUTOR_SERVICE.execute(new Runnable() {
            public void run() {
                ChangeListener.cache(name, serializable);
            }
        });
    }

    /**
     * Null when the file cannot be read or holds a cached NamingException. If another thread
     * registered an entry first, that entry takes the file value and is returned, so all callers
     * share one entry per name.
     */
    private static HighAvailability cached(String name, Path file) throws ClassNotFoundException {
        try {
            Object value = Stream.input(file);
            if (value instanceof NamingException) {
                return null;
            }
            HighAvailability ha = new HighAvailability(value);
            HighAvailability changed = cache(name, ha);
            if (null == changed) {
                return ha;
            } else {
                changed.changeUnlessListening(value);
                return changed;
            }
        } catch (IOException exception) {
            return null;
        }
    }

    static Object cached(String name) throws NamingException,
            ClassNotFoundException {
        HighAvailability ha = cached(name, ChangeListener.file(name));
        if (null == ha) {
            // Nothing is cached, so the last failure creating the initial context is thrown.
            throw exceptionInitialContext;
        } else {
            return ha.value;
        }
    }

    /**
     * if it is not currently set, load the configuration properties from the
     * location set in the servlet context or from the default file, then
     * create the InitialContext from them.
     *
     * @return InitialContext or the exception creating it
     */
    public static Object load() throws IOException {
        // Properties are read only once; later calls reuse them and only rebuild the
        // InitialContext. The default location is /HiveManager/work/configuration.properties.
        if (null == ChangeListener.configuration) {
            if (null == ChangeListener.location) {
                ChangeListener.location = WORK_DIRECTORY + CONFIGURATION + ".properties";
            }
            try (Reader reader = new FileReader(ChangeListener.location)) {
                Properties configuration = new Properties();
                configuration.load(reader);
                ChangeListener.configuration = configuration;
            }
        }
        // A naming failure is stored and returned, not thrown. Only reading the properties file
        // throws.
        try {
            return ChangeListener.context = new InitialContext(ChangeListener.configuration);
        } catch (NamingException exception) {
            exceptionInitialContext = exception;
            return exception;
        }
    }

    private static NamingException exceptionInitialContext;

    /**
     * Tries to create the context again from the loaded configuration.
     *
     * @return false if it still doesn't work
     */
    static boolean context() {
        try {
            ChangeListener.context(ChangeListener.configuration);
            return true;
        } catch (NamingException exception) {
            exceptionInitialContext = exception;
            // Clearing retry makes retry() judge this new exception rather than the old one.
            retry = null;
            return false;
        }
    }

    /**
     * @return LISTENERs if the context is available again, the cached value
     *         otherwise
     * @throws NamingException if nothing is cached
     */
    protected static Object cachedWoContext(String name) throws NamingException, ClassNotFoundException {
        // LISTENERs serves as a sentinel meaning the context is back. Callers compare it by
        // identity and then look up live.
        return retry() && context()
                ? ChangeListener.LISTENERs
                : cached(name);
    }

    /**
     * Null until the change listener is bound, and CONTEXT once that is done or abandoned.
     * Otherwise it holds the NamingException of the last failed attempt.
     */
    private static Object exceptionChangeNotifier;

    /**
     * Looks name up and registers l to be notified about its changes.
     * <p>
     * The first lookup binds the change listener at the port named LISTENER
     * (9901 by default). If the context fails, the cached value is returned.
     */
    public static <T> T lookup(String name, NamesListener<T> l) throws NamingException, ClassNotFoundException, IOException {
        // Registers l once per name. putIfAbsent keeps one queue per name when threads race.
        if (null != l) {
            Collection<NamesListener> nameListeners = ChangeListener.LISTENERs.get(name);
            if (null == nameListeners) {
                Collection<NamesListener> ownCollection = ChangeListener.LISTENERs.putIfAbsent(
                        name, nameListeners = new ConcurrentLinkedQueue<>());
                if (null != ownCollection) {
                    nameListeners = ownCollection;
                }
            }
            if (!nameListeners.contains(l)) {
                nameListeners.add(l);
            }
        }

        // bind the change listener unless already done
        if (CONTEXT != name && LISTENER != name && CONTEXT != exceptionChangeNotifier) {
            // Names are compared by identity. The nested lookups pass these constants, so they
            // skip this block instead of recursing.
            try {
                Object rmi = lookup(CONTEXT, ChangeListener.CONTEXT);
                // Marked done before the port lookup, so later failures below never repeat the
                // binding.
                exceptionChangeNotifier = CONTEXT;
                int port;
                try {
                    port = (Integer) lookup(LISTENER, ChangeListener.PORT);
                } catch (Exception exception) {
                    // Any failure, including a missing or non-Integer value, falls back to port
                    // 9901.
                    port = 9901;
                }
                // A null result, or a null second element, lets listen proceed. A non-null second
                // element skips listen and is only logged.
                Exception[] registry = ChangeListener.bind(port);
                if (null == registry) {
                    listen(rmi);
                } else if (null == registry[1]) {
                    listen(rmi);
                    if (logger().isLoggable(Level.INFO)) {
                        info(String.valueOf(port), registry);
                    }
                } else if (logger().isLoggable(Level.WARNING)) {
                    String log = String.valueOf(port);
                    if (null != registry[0]) {
                        info(log, registry);
                    }
                    // The field is set here because logger() ran in the condition above.
                    logger.log(Level.WARNING, log, registry[1]);
                }
            } catch (NamingException exception) {
                // The same exception object failing twice ends the attempts by marking them done.
                // A new one is kept for the next call.
                exceptionChangeNotifier = exception == exceptionChangeNotifier ? CONTEXT : exception;
            }
        }
        HighAvailability ha;
        if (null != ChangeListener.names) {
            ha = ChangeListener.names.get(name);
            if (null != ha) {
                // When ha.cache equals HighAvailability.generation, the stored value is returned without
                // touching the context.
                if (ha.cache == HighAvailability.generation) {
                    return (T) ha.value();
                } else if (null == ChangeListener.context) {
                    // Without a context, a non-transient failure serves the stored value. A
                    // transient one retries the context and only on success falls through to a
                    // live lookup.
                    if (!retry()) {
                        return (T) ha.value();
                    } else if (!context()) {
                        return (T) ha.value(exceptionInitialContext);
                    }
                }
                try {
                    Object value = ChangeListener.context.lookup(name);
                    // A successful lookup updates the shared entry and persists the value in the
                    // background.
                    ha.change(value);
                    cacheAsync(name, value);
                    return (T) value;
                } catch (NamingException exception) {
                    // A non-transient failure sets ha.cache to HighAvailability.generation, so later
                    // lookups skip the context.
                    if (!retry(exception)) {
                        ha.cache = HighAvailability.generation;
                    }
                    // An entry with no recorded exception keeps answering with its last value. One
                    // that already holds an exception records, persists and rethrows the new one.
                    if (null == ha.exception) {
                        return (T) ha.value;
                    }
                    cacheAsync(name, exception);
                    ha.exception = exception;
                    throw exception;
                }
            } else if (null == ChangeListener.context) {
                // Not in memory and no context: the file cache is served unless the sentinel says
                // the context is back.
                Object value = cachedWoContext(name);
                if (ChangeListener.LISTENERs != value) {
                    return (T) value;
                }
            }
        } else if (null == ChangeListener.context) {
            // After a failed context creation this goes through the retry path. Otherwise this is
            // the first lookup: it loads the configuration and falls back to the file cache if the
            // context still cannot be created.
            if (null != exceptionInitialContext) {
                Object value = cachedWoContext(name);
                if (ChangeListener.LISTENERs != value) {
                    return (T) value;
                }
            } else {
                load();
                if (null == ChangeListener.context) {
                    return (T) cached(name);
                }
            }
        }
        try {
            final Object value = ChangeListener.context.lookup(name);
            // Caching runs in the background so the value returns at once. The file is written
            // only if no entry existed or changeUnlessListening returns true.
            EXECUTOR_SERVICE.execute(new Runnable() {
                public void run() {
                    HighAvailability ha = cache(name, new HighAvailability(value));
                    if (null == ha || ha.changeUnlessListening(value)) {
                        ChangeListener.cache(name, value);
                    }
                }
            });
            return (T) value;
        } catch (final NamingException exception) {
            final Path file = ChangeListener.file(name);
            // On failure, a file-cached value is returned instead of the exception.
            ha = cached(name, file);
            if (null != ha) {
                if (retry(exception)) {
                    ha.cache--;
                }
                return (T) ha.value;
            } else {
                // Nothing is cached: the failure is remembered in memory and on file, unless
                // another thread registered an entry, and then rethrown.
                EXECUTOR_SERVICE.execute(new Runnable() {
                    public void run() {
                        if (null == cache(name, new HighAvailability(exception))) {
                            ChangeListener.cache(file, exception);
                        }
                    }
                });
                throw exception;
            }
        }
    }

    /**
     * servlet context of the web service message context
     */
    public static <T> T getServletContext(WebServiceContext context) {
        // Unchecked cast; a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) context.getMessageContext().get(MessageContext.SERVLET_CONTEXT);
    }

    /**
     * lookup that first takes the configuration file location from the
     * servlet context of the web service, unless the location is already set.
     */
    public static <T> T lookup(WebServiceContext wsc, String name, NamesListener<T> listener) throws NamingException, ClassNotFoundException, IOException {
        // The location is taken from the servlet context only while it is unset. A null servlet
        // context leaves it unset.
        if (null != ChangeListener.location) {
            return lookup(name, listener);
        } else {
            Object context = getServletContext(wsc);
            if (null != context) {
                init((ServletContext) context);
            }
            return lookup(name, listener);
        }
    }

    /**
     * listener that reports the outcome of change to the notifier
     */
    public abstract static class NameListener<T> implements NamesListener<T> {

        public void name(String name, T serializable, Notifier changed) {
            try {
                // A failing change is reported as failed with its exception. The return keeps it
                // from also being reported as a success.
                change(name, serializable);
            } catch (Exception exception) {
                Configuration.changed(exception, changed);
                return;
            }
            Configuration.changed(changed);
        }

        /**
         * name changed
         */
        protected abstract void change(String name, T t) throws Exception;
    }

    /**
     * notify a change with an exception
     */
    public static void changed(NamesListener.Notifier notifier, Exception exception) {
        // Argument order selects the flag: (notifier, exception) reports success, and (exception,
        // notifier) reports failure.
        ChangeListener.changed(notifier, true, exception);
    }

    /**
     * notify a failed change with an exception
     */
    public static void changed(Exception exception, NamesListener.Notifier notifier) {
        ChangeListener.changed(notifier, false, exception);
    }

    /**
     * notify a successful change
     */
    public static void changed(NamesListener.Notifier notifier) {
        // Success passes null exceptions, not an empty Iterable.
        notifier.changed(true, null);
    }

    /**
     * Root defaults entries per top-level path, shared by both path-based lookups.
     */
    private static final ConcurrentMap<Object, DefaultsListeners> DEFAULTsLISTENERs
            = new ConcurrentHashMap<>();

    /**
     * Lazily looked-up value of one name, falling back to its parent's value when its own lookup
     * throws. value is a one-element array. An inheriting entry shares its parent's array, so the
     * parent's changes show through value[0].
     */
    private static class DefaultsListener implements NamesListener {

        private final DefaultsListener defaults;

        String name;
        private boolean inherited;
        private Object[] value;

        DefaultsListener(DefaultsListener defaults, String name) {
            this.defaults = defaults;
            this.name = name;
        }

        <T> T get(NamesListener<T> listener) throws NamingException,
                ClassNotFoundException, IOException {
            // Each listener is registered once and is notified of changes through name().
            if (null != listener && !changes.contains(listener)) {
                changes.add(listener);
            }
            Object oVal;
            // A set array means the value is resolved, even when it holds null.
            if (null != value) {
                return (T) value[0];
            } else if (null == defaults) {
                // A root has no fallback, so its lookup failure propagates. This call also
                // registers for changes of name.
                value = new Object[]{oVal = Configuration.lookup(name, this)};
            } else {
                try {
                    // Any exception falls back to the parent, which also registers listener there.
                    // If the parent fails too, value stays null and the next call retries.
                    value = new Object[]{oVal = Configuration.lookup(name, this)};
                } catch (Exception exception) {
                    // fall back to the value of the defaults
                    oVal = defaults.get(listener);
                    inherited = true;
                    value = defaults.value;
                }
            }
            return (T) oVal;
        }

        private final Collection<NamesListener> changes = new ConcurrentLinkedQueue<>();

        public void name(String name, Object serializable, Notifier notifier) {
            if (inherited || null == value) {
                // A fresh array is needed, because writing value[0] would overwrite the shared
                // parent value, or because no value was ever resolved.
                value = new Object[]{serializable};
                inherited = false;
                for (DefaultsListener d = defaults; null != d; d = d.defaults) {
                    // Once it has its own value, its listeners stop receiving the changes of every
                    // ancestor.
                    d.changes.removeAll(changes);
                }
            } else {
                value[0] = serializable;
            }
            // Passes the new value to the listeners in changes. The outcome goes back to this
            // call's notifier once they all have answered and this run has ended.
            ChangeListener.NotifierImpl notifiers = new ChangeListener.NotifierImpl(name, serializable) {

                @Override
                protected void changed(boolean changed) {
                    notifier.changed(changed, failures);
                }
            };
            notifiers.run(changes);
            notifiers.changed(true, null);
        }
    }

    /**
     * defaults listener with its child listeners
     */
    static class DefaultsListeners extends DefaultsListener {

        DefaultsListeners(DefaultsListener defaults, String name) {
            super(defaults, name);
        }

        final ConcurrentMap<Object, DefaultsListener> listeners = new ConcurrentHashMap<>();
        private String prefix;

        /**
         * Also stores the prefix: name "net" with '/' gives "net/".
         */
        String prefix(char separator) {
            return prefix = name + separator;
        }

        /**
         * replace the separator in the names and prefixes of this and all
         * contained defaults listeners
         *
         * @param alt the new separator
         */
        void prefixes(char alt) {
            for (DefaultsListener listener : listeners.values()) {
                if (listener instanceof DefaultsListeners) {
                    ((DefaultsListeners) listener).prefixes(alt);
                }
            }
            // Reads the old separator from the field, so this must run before that field is
            // reassigned. With alt '.', "a/b" becomes "a.b" with prefix "a.b.".
            name = name.replace(separator, alt);
            prefix(alt);
        }
    }

    private static char separator;

    static char separator() throws NamingException, ClassNotFoundException, IOException {
        // 0 means not yet looked up. The listener renames all prefixes before storing the new
        // separator, since prefixes() needs the old one.
        return 0 == separator
                ? (separator = Configuration.lookup(DEFAULTsSEPARATOR, new NamesListener<Character>() {

            public void name(String name, Character serializable,
                    NamesListener.Notifier notifier) {
                char c = serializable;
                for (DefaultsListeners listener : DEFAULTsLISTENERs.values()) {
                    listener.prefixes(c);
                }
                separator = c;
                Configuration.changed(notifier);
            }
        }))
                : separator;
    }

    public static final String DEFAULTsSEPARATOR = "DefaultsSeparator";

    /**
     * Concurrent callers for one name all get the same root, the winner of putIfAbsent.
     */
    static DefaultsListeners listeners(String name) {
        DefaultsListeners listeners = DEFAULTsLISTENERs.get(name);
        if (null != listeners) {
            return listeners;
        }
        DefaultsListeners other = DEFAULTsLISTENERs.putIfAbsent(name,
                listeners = new DefaultsListeners(null, name));
        return null == other ? listeners : other;
    }

    /**
     * lookup of name under defaultNamePath, falling back to the defaults value
     *
     * @param defaultNamePath
     */
    public static <T> T lookup(String defaultNamePath, String name)
            throws NamingException, ClassNotFoundException, IOException {
        // The entry is named prefix + name and falls back to the value bound at defaultNamePath
        // itself. With '/', ("net", "port") looks up "net/port", else "net".
        DefaultsListeners listeners = listeners(defaultNamePath);
        ConcurrentMap<Object, DefaultsListener> ls = listeners.listeners;
        DefaultsListener listener = ls.get(name);
        if (null == listener) {
            String prefix = listeners.prefix;
            if (null == prefix) {
                prefix = listeners.prefix(separator());
            }
            DefaultsListener otherListener = ls.putIfAbsent(name,
                    listener = new DefaultsListener(listeners, prefix + name));
            if (null != otherListener) {
                listener = otherListener;
            }
        }
        // No caller listener is registered, but the entry still tracks changes.
        return listener.get(null);
    }

    /**
     * lookup of a separator-delimited path, each level falling back to the
     * values of its parent path
     */
    public static <T> T lookup(NamesListener<T> listener, String path)
            throws NamingException, ClassNotFoundException, IOException {
        // path must contain the separator at index 2 or later, else substring throws. Each level
        // falls back to its parent: "ab/cd/ef/gh" with '/' tries itself, then "ab/cd/ef", "ab/cd"
        // and "ab".
        int i = path.indexOf(separator(), 2);
        DefaultsListeners listeners = listeners(path.substring(0, i));
        ConcurrentMap<Object, DefaultsListener> ls = listeners.listeners;
        while (true) {
            // Sets the prefix of each level as a side effect.
            listeners.prefix = path.substring(0, ++i);
            // Searching two characters past a separator merges a one-character segment into the
            // next: "ab/c/de" gives root "ab" and leaf "c/de". The field is set here because
            // separator() ran above.
            int j = path.indexOf(separator, i + 2);
            if (-1 == j) {
                break;
            }
            i = j;
            String p = path.substring(0, j);
            Object other = ls.get(p);
            // Intermediate levels are keyed by their full path. A lost putIfAbsent race adopts the
            // other thread's entry.
            if (null != other || null != (other
                    = ls.putIfAbsent(p, listeners = new DefaultsListeners(listeners, p)))) {
                listeners = (DefaultsListeners) other;
            }
            ls = listeners.listeners;
        }
        // The leaf is keyed by its last segment but looks up the full path.
        String name = path.substring(i);
        DefaultsListener otherListener, listener2 = ls.get(name);
        if (null == listener2) {
            otherListener = ls.putIfAbsent(name, listener2 = new DefaultsListener(listeners, path));
            if (null != otherListener) {
                listener2 = otherListener;
            }
        }
        return listener2.get(listener);
    }

}
