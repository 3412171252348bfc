package edu.berkeley.mip.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Routes the ItemEvents of JComboBoxes to methods of a target object, chosen by name.
 */
public class GenericJComboBoxAdapter extends GenericAdapter implements ItemListener {

	public GenericJComboBoxAdapter(Object target) {
		super(target);
	}

	/**
	 * Calls the target's public method_name(ItemEvent) on each item state change of c, that is
	 * for both the deselected and the selected item.
	 * @exception NoSuchMethodException if the target has no such public method
	 */
	public void registerStateChangedEventHandler(JComboBox c, String method_name)
		throws NoSuchMethodException {
		if (registerHandler(c, method_name, ItemEvent.class))
			c.addItemListener(this);
	}

	public void itemStateChanged(ItemEvent e) {
		dispatch(e);
	}
}
