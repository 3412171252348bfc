package edu.berkeley.mip.swing;

import java.awt.AWTEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Common part of the Generic*Adapter classes. Each registered component is mapped to a public
 * method of the target that takes the component's event, found by name through reflection; an
 * event from that component calls the method.
 */
abstract class GenericAdapter {

	protected Object target;
	/**
	 * Component to the Method it calls.
	 */
	protected Hashtable handlers = new Hashtable();

	protected GenericAdapter(Object target) {
		this.target = target;
	}

	/**
	 * Maps source to the target's public method_name(event_class). Returns true the first time a
	 * source is registered, so the subclass adds itself as listener only once per component.
	 * @exception NoSuchMethodException if the target has no such public method
	 */
	protected boolean registerHandler(Object source, String method_name, Class event_class)
		throws NoSuchMethodException {
		Method m = target.getClass().getMethod(method_name, new Class[] { event_class });
		return handlers.put(source, m) == null;
	}

	/**
	 * Calls the method registered for the event's source. An exception thrown by the handler
	 * passes on to the caller as if the handler had been called directly.
	 */
	protected void dispatch(AWTEvent e) {
		Method m = (Method)handlers.get(e.getSource());
		if (m == null)
			return;
		try {
			m.invoke(target, new Object[] { e });
		} catch (IllegalAccessException ex) {
			System.err.println(ex);
		} catch (InvocationTargetException ex) {
			Throwable t = ex.getTargetException();
			if (t instanceof RuntimeException)
				throw (RuntimeException)t;
			if (t instanceof Error)
				throw (Error)t;
			t.printStackTrace();
		}
	}
}
