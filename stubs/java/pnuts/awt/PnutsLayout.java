/*
 * Stand-in for PnutsLayout, the grid layout manager of the Pnuts scripting
 * system's AWT library (pnuts.awt). Written from this project's callers: a
 * grid of "cols" columns filled row by row in adding order, configured by a
 * string such as "cols=2,padx=4,pady=4", with per-component strings such as
 * "halign=right, pady=8" that override the padding and set the horizontal
 * alignment (left, center or right) of the component in its cell.
 */
package pnuts.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class PnutsLayout implements LayoutManager {

	int cols, padx, pady;
	/** Component to its parsed constraint string. */
	Hashtable constraints = new Hashtable();

	public PnutsLayout(String s) {
		Hashtable h = parse(s);
		cols = intValue(h, "cols", 1);
		padx = intValue(h, "padx", 0);
		pady = intValue(h, "pady", 0);
	}

	/** "a=1, b=x" gives {a=1, b=x}. */
	static Hashtable parse(String s) {
		Hashtable h = new Hashtable();
		StringTokenizer st = new StringTokenizer(s, ",");
		while (st.hasMoreTokens()) {
			String item = st.nextToken();
			int eq = item.indexOf('=');
			h.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
		}
		return h;
	}

	static int intValue(Hashtable h, String key, int dflt) {
		String v = (String)h.get(key);
		return v == null ? dflt : Integer.parseInt(v);
	}

	/** Container.add(comp, "halign=right") arrives here with the string as name. */
	public void addLayoutComponent(String name, Component comp) {
		constraints.put(comp, parse(name));
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	Hashtable constraintsOf(Component c) {
		Hashtable h = (Hashtable)constraints.get(c);
		return h == null ? new Hashtable() : h;
	}

	/**
	 * Column widths are the widest cell of each column and row heights the highest cell of each
	 * row, a cell being the component's preferred size plus its padding on both sides.
	 */
	void measure(Container target, int[] widths, int[] heights) {
		int n = target.getComponentCount();
		for (int i = 0; i < n; i++) {
			Component c = target.getComponent(i);
			Hashtable h = constraintsOf(c);
			Dimension d = c.getPreferredSize();
			int w = d.width + 2 * intValue(h, "padx", padx);
			int ht = d.height + 2 * intValue(h, "pady", pady);
			widths[i % cols] = Math.max(widths[i % cols], w);
			heights[i / cols] = Math.max(heights[i / cols], ht);
		}
	}

	int rows(Container target) {
		return (target.getComponentCount() + cols - 1) / cols;
	}

	static int sum(int[] a) {
		int s = 0;
		for (int i = 0; i < a.length; i++)
			s += a[i];
		return s;
	}

	public Dimension preferredLayoutSize(Container target) {
		int[] widths = new int[cols];
		int[] heights = new int[rows(target)];
		measure(target, widths, heights);
		Insets in = target.getInsets();
		return new Dimension(sum(widths) + in.left + in.right,
			sum(heights) + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	/**
	 * Each component gets its preferred size, centred vertically in its row and placed in its
	 * column by halign. The grid is centred in the container.
	 */
	public void layoutContainer(Container target) {
		int[] widths = new int[cols];
		int[] heights = new int[rows(target)];
		measure(target, widths, heights);
		Insets in = target.getInsets();
		int free_w = target.getWidth() - in.left - in.right - sum(widths);
		int free_h = target.getHeight() - in.top - in.bottom - sum(heights);
		int x0 = in.left + Math.max(0, free_w / 2);
		int y = in.top + Math.max(0, free_h / 2);
		int x = x0;
		int n = target.getComponentCount();
		for (int i = 0; i < n; i++) {
			Component c = target.getComponent(i);
			Hashtable h = constraintsOf(c);
			Dimension d = c.getPreferredSize();
			int col = i % cols;
			int px = intValue(h, "padx", padx);
			String halign = (String)h.get("halign");
			int cx;
			if ("left".equals(halign))
				cx = x + px;
			else if ("right".equals(halign))
				cx = x + widths[col] - px - d.width;
			else
				cx = x + (widths[col] - d.width) / 2;
			c.setBounds(cx, y + (heights[i / cols] - d.height) / 2, d.width, d.height);
			x += widths[col];
			if (col == cols - 1) {
				x = x0;
				y += heights[i / cols];
			}
		}
	}
}
