/*
 * Reads a properties file named on the command line and opens a window holding a ThesaurusPanel
 * driven by a ThesaurusMediator. The constructor loads the thesaurus model class named by a
 * property through reflection. When that model is a JaguarThesaurus, it first fetches a remote
 * component and hands the model its connection properties. The steps then run in a fixed order:
 * the model is initialized, then connected using the config property, and only then does the
 * mediator build the lexicon tree. The panel and mediator live in static fields, so main can reach
 * the panel after construction.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.jaguar.JaguarUtilities;
import edu.berkeley.mip.jaguar.Z39_19.ThesaurusBrowseQuery;
import edu.berkeley.mip.swing.MipSwingUtils;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;

public class ThesaurusBrowser extends JFrame implements WindowListener
{
	/**
	 * Static and shared by every instance: each constructor call replaces it, and main reads it
	 * after building the frame.
	 */
	static ThesaurusPanel      browser_panel;
	static ThesaurusMediator   browser_mediator;
	
	public static final int WIDTH = 700;
	public static final int HEIGHT = 480;
	
	public
	ThesaurusBrowser (Properties p) 
	{
		super(p.getProperty("thesaurus.gui.labels.title"));
		
		browser_panel = new ThesaurusPanel(p);
		browser_panel.setSize(WIDTH, HEIGHT);
		// The panel's GUI is built before the mediator is created, so the mediator receives a
		// panel whose components already exist.
		browser_panel.initGUI();
		
		browser_mediator = new ThesaurusMediator(browser_panel, p, true);

		this.getContentPane().add(browser_panel);
		
		try {
			Class c;
			String  model_class;
			
			model_class = p.getProperty("thesaurus.environment.model");
			// A missing property makes Class.forName throw; the outer catch only prints this, so
			// the window still opens without a model.
			c = Class.forName(model_class);
			
			// The class needs an accessible no-argument constructor. A class that is not an
			// AbstractThesaurus fails the cast, and that exception also lands in the outer catch.
			AbstractThesaurus model = (AbstractThesaurus)c.newInstance();
			browser_mediator.setModel(model);
			
			if (model instanceof JaguarThesaurus) 
			{
				JaguarThesaurus jmodel = (JaguarThesaurus)model;
				
				System.err.println("getComponent:" + p.getProperty("thesaurus.jaguar.url"));
				
				String orb = p.getProperty("thesaurus.jaguar.orb");
				// Falls back to this ORB class name only when the property is absent.
				if (orb == null)
					orb = "com.sybase.CORBA.ORB";
				
				try {
					ThesaurusBrowseQuery comp = 
					       (ThesaurusBrowseQuery)JaguarUtilities.getComponent
               (
 				    	orb,
 				    	p.getProperty("thesaurus.jaguar.url"),
 				    	p.getProperty("thesaurus.jaguar.user"),
 				    	"", // password
 				    	p.getProperty("thesaurus.jaguar.idl"),
 				    	p.getProperty("thesaurus.jaguar.pkg"),
 				    	p.getProperty("thesaurus.jaguar.intf")
 				 		);
 				 	
 				System.err.println("got comp: " + comp);
 					
 				jmodel.setComponent(comp);
 					
 				// This is a separate property set that carries the resolved ORB name, not the raw
 				// property, so the default chosen above reaches the model too.
 				Properties sp = new Properties();
 					
 				sp.put("thesaurus.jaguar.orb",  orb);
 				sp.put("thesaurus.jaguar.host", p.getProperty("thesaurus.jaguar.host"));
 				sp.put("thesaurus.jaguar.port", p.getProperty("thesaurus.jaguar.port"));
 				sp.put("thesaurus.jaguar.url",  p.getProperty("thesaurus.jaguar.url"));
 				sp.put("thesaurus.jaguar.user", p.getProperty("thesaurus.jaguar.user"));
 				sp.put("thesaurus.jaguar.pw",   "");
 				sp.put("thesaurus.jaguar.idl",  p.getProperty("thesaurus.jaguar.idl"));
 				sp.put("thesaurus.jaguar.pkg",  p.getProperty("thesaurus.jaguar.pkg"));
 				sp.put("thesaurus.jaguar.intf", p.getProperty("thesaurus.jaguar.intf"));
 				sp.put("thesaurus.jaguar.config", p.getProperty("thesaurus.jaguar.config"));
 				jmodel.setServiceParms(sp);
 				
				} catch (Error e) {
 					System.err.println("couldn't instantiate component!");
 					System.err.println(e);
 					System.exit(1);
 				}
			}
			
			model.initHandle(p);
			model.configAndConnect(p.getProperty("thesaurus.jaguar.config"));
			
			// init tree after model is initialized
			System.err.println("call initLexiconTree...");
			browser_mediator.initLexiconTree();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setIconImage(MipSwingUtils.loadImageIcon(this, "tree_icon.gif").getImage());
		
		// The frame listens to itself, so closing the window ends the process through
		// windowClosed.
		addWindowListener(this);
	}
	
	public static void 
	main (String[] args) 
	{
		if (args.length != 1) {
    		System.err.println("Need properties file arg!");
    		System.exit(1);
		}
		
		if (System.getProperty("java.version").compareTo("1.1.2") < 0)
    		System.out.println("!!!WARNING:  must be run with a 1.1.2 or higher version VM!!!");
		
		Properties props = new Properties();
		FileInputStream input = null;
		
		try {
			input = new FileInputStream(args[0]);
		}
		catch (FileNotFoundException e) {
			System.err.println("File not found: " + args[0]);
			System.exit(1);
		}

		try {
			if (input != null) {
				props.load(input);
				input.close();
			}        
		}
		catch (IOException e) {
			System.out.println("IO Error loading properties");
			System.out.println(e);
			e.printStackTrace();
			System.exit(1);
		}
            
		// This adapter exits on the close request, while the frame's own windowClosing handler
		// only logs.
		WindowListener l = new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {System.exit(0);}
		};	
        
		ThesaurusBrowser browser = new ThesaurusBrowser(props);
		browser.addWindowListener(l);

		browser.setSize(WIDTH, HEIGHT);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the window: on a 1280×1024 screen it lands at x = 640−350 = 290 and y = 512−240
		// = 272.
		browser.setLocation(d.width/2 - WIDTH/2, d.height/2 - HEIGHT/2);
		browser.show();

		browser.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		browser.validate();
		browser.repaint();
		
		// Relies on the static panel field assigned by the constructor above.
		browser_panel.requestDefaultFocus();
	}
	
	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) 
	{
		System.err.println("windowClosed");
		System.exit(0);
	}
	
	public void windowClosing(WindowEvent e) {
		System.err.println("window closing");
	}
	
	public void windowDeactivated(WindowEvent e) {
	}
	
	public void windowDeiconified(WindowEvent e) {
	}
	
	public void windowIconified(WindowEvent e) {
		System.err.println("windowIconified");
	}
	
	public void windowOpened(WindowEvent e) {
		System.err.println("window open");
	}

}
