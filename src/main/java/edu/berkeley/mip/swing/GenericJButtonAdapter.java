package edu.berkeley.mip.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Routes the ActionEvents of JButtons to methods of a target object, chosen by name.
 */
public class GenericJButtonAdapter extends GenericAdapter implements ActionListener {

	public GenericJButtonAdapter(Object target) {
		super(target);
	}

	/**
	 * Calls the target's public method_name(ActionEvent) on each action of c.
	 * @exception NoSuchMethodException if the target has no such public method
	 */
	public void registerActionEventHandler(JButton c, String method_name)
		throws NoSuchMethodException {
		if (registerHandler(c, method_name, ActionEvent.class))
			c.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		dispatch(e);
	}
}
