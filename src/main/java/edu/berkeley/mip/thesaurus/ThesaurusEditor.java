/*
 * Builds a standalone Swing window that stacks a browse panel above an edit panel, joins them
 * through an edit mediator, then loads and connects the thesaurus model class named in a
 * properties file. main loads those properties from its single argument, builds the frame and
 * calls init. When the model is a JaguarThesaurus, init first fetches a remote component and hands
 * it and a copy of the connection settings to the model, before the initHandle and
 * configAndConnect calls that every model gets. When the window opens, a modal login dialog is
 * shown, and loginRequest hides it again. Closing the window ends the process.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.jaguar.JaguarUtilities;
import edu.berkeley.mip.jaguar.Z39_19.ThesaurusBrowseQuery;
import edu.berkeley.mip.swing.LoginPanel;
import edu.berkeley.mip.swing.MipSwingUtils;

import java.awt.BorderLayout;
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
import java.util.TooManyListenersException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSplitPane;

public class
ThesaurusEditor extends JFrame 
	implements WindowListener, LoginPanel.LoginEventListener {

    /**
     * These three are static, so each call to init replaces the panels and mediator for every
     * editor instance; loginRequest reads browser_panel from here.
     */
    static ThesaurusPanel browser_panel;
    static ThesaurusEditPanel edit_panel;
    static ThesaurusEditMediator edit_mediator;

    LoginPanel login;
    /**
     * Set only by showLogin; loginRequest dereferences it, so a login event must not arrive before
     * showLogin has run.
     */
    JDialog dialog;
    Properties props;

    /**
     * Each panel is sized WIDTH x HEIGHT and the frame WIDTH x 2*HEIGHT, giving a 700x560 window
     * with the divider at 280.
     */
    public static final int WIDTH = 700, HEIGHT = 280;

    public ThesaurusEditor( Properties props ) {
	// The title comes from the properties, so a null props throws NullPointerException here.
	super( props.getProperty( "thesaurus.gui.labels.title" ) );
	this.props = props;
    }

    /**
     * The panels and the mediator are built first, so the GUI still appears if model setup fails:
     * any Exception from the model block is printed and the window opens without a connected
     * model.
     */
    public void init() {
	browser_panel = new ThesaurusPanel( props );	
	browser_panel.setSize( ThesaurusEditor.WIDTH, ThesaurusEditor.HEIGHT );
	browser_panel.initGUI();
	edit_panel = new ThesaurusEditPanel( props );
	edit_panel.setSize( ThesaurusEditor.WIDTH, ThesaurusEditor.HEIGHT );
	edit_panel.initGUI();

	edit_mediator = new ThesaurusEditMediator( 
	                      browser_panel,
			      edit_panel,
	                      props,
                              true );
        JSplitPane p = new JSplitPane( 
		           JSplitPane.VERTICAL_SPLIT, 
                           false,
                           browser_panel,
                           edit_panel );

	p.setDividerLocation( ThesaurusEditor.HEIGHT );
	p.setOneTouchExpandable( true );
	getContentPane().add( p, BorderLayout.CENTER);
	
	try {
	    AbstractThesaurus model = null;
	    // The class named by thesaurus.environment.model needs a public no-argument constructor
	    // and must extend AbstractThesaurus; a missing or wrong name throws, and the outer catch
	    // takes it.
	    model = (AbstractThesaurus) 
        	        Class.forName( 
                    	    props.getProperty( 
                                "thesaurus.environment.model" 
                            ) 
                        ).newInstance();
	    // The model is set on the mediator before any connection work, so the mediator holds it
	    // even when connecting later fails.
	    edit_mediator.setModel( model );
	    if ( model instanceof JaguarThesaurus ) {
		JaguarThesaurus jag_model = (JaguarThesaurus) model;
		ThesaurusBrowseQuery comp = null;
		System.err.println( "getComponent:" + 
		        props.getProperty( "thesaurus.jaguar.url" ));
		String orb = props.getProperty( "thesaurus.jaguar.orb" );
		if ( orb == null ) orb = "com.sybase.CORBA.ORB";
		try {
		    // Connects with the user from the properties and an empty password.
		    comp = (ThesaurusBrowseQuery) JaguarUtilities.getComponent( 
               		     orb, 
                             props.getProperty( "thesaurus.jaguar.url" ),  
                             props.getProperty( "thesaurus.jaguar.user" ), 
                             "",  
        		     props.getProperty( "thesaurus.jaguar.idl" ), 
                             props.getProperty( "thesaurus.jaguar.pkg" ), 
                             props.getProperty( "thesaurus.jaguar.intf" )
                        );
        	    System.err.println( "got comp: " + comp );
        	    jag_model.setComponent( comp );
		    // setProperty throws NullPointerException on a null value, so a missing host, port,
		    // url, user, idl, pkg or intf property skips to the outer catch, and the model is then
		    // neither initialised nor connected.
		    Properties service_props = new Properties();
		    service_props.setProperty( 
	               "thesaurus.jaguar.orb", orb
               		);
		    service_props.setProperty( 
		      "thesaurus.jaguar.host",
		      props.getProperty( "thesaurus.jaguar.host" )
		    );
		    service_props.setProperty( 
		      "thesaurus.jaguar.port",  
		      props.getProperty( "thesaurus.jaguar.port" )
		    );
		    service_props.setProperty( 
		      "thesaurus.jaguar.url",
		      props.getProperty( "thesaurus.jaguar.url" )
		    );
		    service_props.setProperty( 
		      "thesaurus.jaguar.user",  
	              props.getProperty( "thesaurus.jaguar.user" )
		    );
		    service_props.setProperty( "thesaurus.jaguar.pw", "" );
		    service_props.setProperty( 
		       "thesaurus.jaguar.idl",
		       props.getProperty( "thesaurus.jaguar.idl" )
		    );
		    service_props.setProperty( 
		       "thesaurus.jaguar.pkg",
		       props.getProperty( "thesaurus.jaguar.pkg" )
		    );
		    service_props.setProperty( 
		       "thesaurus.jaguar.intf",
		       props.getProperty( "thesaurus.jaguar.intf" )
		    );
        	    jag_model.setServiceParms( service_props );
		}
		catch ( Error exc ) {
		    // Only an Error ends the process here; exceptions thrown by getComponent reach the
		    // outer catch instead.
		    System.err.println( "couldn't instantiate component!" );
		    System.err.println( exc );
		    System.exit(1);
		}
	    }
	    // Runs for every model type, with the proxy config file named in the properties.
	    model.initHandle( props );
	    model.configAndConnect( 
                       props.getProperty( "proxy_config_file" )
                      );
	    System.err.println( "call initLexiconTree..." );
            // The lexicon tree is loaded only after the model has connected.
            edit_mediator.initLexiconTree();
	}
	catch ( Exception ex ) {
	    ex.printStackTrace();
	}
	setIconImage( 
                MipSwingUtils.loadImageIcon( this, "tree_icon.gif" ).getImage()
        );
	addWindowListener( this );
	setSize( ThesaurusEditor.WIDTH, 2*ThesaurusEditor.HEIGHT );
	Dimension dim = ( Toolkit.getDefaultToolkit()).getScreenSize();
	// Centres the 2*HEIGHT frame on the screen. On a 1024x768 screen this gives (162, 104).
	setLocation( 
	  (dim.width / 2) - (ThesaurusEditor.WIDTH/2), 
	  (dim.height/2)-(ThesaurusEditor.HEIGHT) );
	setVisible( true );
	setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
        // Focus goes to the browser panel once the frame is showing.
        browser_panel.requestDefaultFocus();
    }

    //LoginPanel.LoginEventListener
    public void
    loginRequest( LoginPanel.LoginEvent l_ev ) {
        // The cancel flag and username are only logged; neither changes what happens next.
        System.err.println( "got login: " + l_ev.getCancelled() );
        System.err.println( "got login: " + l_ev.getUsername() );
        dialog.setVisible( false );
        browser_panel.requestDefaultFocus();
    }

    public static void
    main( String argv[] ) {

	// Exactly one argument, the path of the properties file, is accepted.
	if ( argv.length != 1 ) {
	    System.err.println( "Need properties file arg!" );
	    System.exit( 1 );
	}

	// The version is compared as a string, so "1.1.0" warns while "1.2" does not; either way the
	// program carries on.
	if ( ( System.getProperty( "java.version" ) ).compareTo( "1.1.2" ) < 0 ) {
      	    System.out.println( "!!!WARNING:  must be run with a 1.1.2 or higher version VM!!!" );
        }

	Properties props = new Properties();
	FileInputStream propf = null;
	try {
	    propf = new FileInputStream( argv[0] );
	}
	catch ( FileNotFoundException nf_e ) {
	    System.err.println( "File not found: " + argv[0] );
	    System.exit(1);
	}
	try {
	    if (propf != null ) {
		props.load( propf );
		propf.close();
	    }
	}
	catch (IOException e) {
	    System.out.println("IO Error loading properties");
	    System.out.println(e);
	    e.printStackTrace();
	    System.exit(1);
	}

	ThesaurusEditor editor = new ThesaurusEditor( props );
        // This adapter exits with status 0 as soon as the window starts closing; init also
        // registers the frame itself as a listener.
        editor.addWindowListener( new WindowAdapter() {
       	    public void windowClosing( WindowEvent e ) {
               	System.exit( 0 );
       	    }
   	} );

	editor.init();
    }

    /**
     * The dialog is modal, so setVisible blocks this call until loginRequest hides the dialog or
     * the user closes it, which disposes it.
     */
    public void showLogin () {

        login =  new LoginPanel();
        try { login.addLoginEventListener( this ); }
        catch ( TooManyListenersException panel_e ) {;}
        dialog = new JDialog( this, "Login", true );
        dialog.getContentPane().add( login );
        dialog.pack();
        dialog.setLocationRelativeTo( this );
        dialog.setDefaultCloseOperation
               ( JDialog.DISPOSE_ON_CLOSE );
        dialog.setVisible( true );
    }


    public void
    windowActivated( WindowEvent e ) {
    }

    public void
    windowClosed( WindowEvent e ) {
	System.err.println( "windowClosed" );
	// Also ends the process, for a window that is disposed rather than closed by the user.
	System.exit( 0 );
    }

    public void
    windowClosing( WindowEvent e ) {
	System.err.println( "window closing" );
    }

    public void
    windowDeactivated( WindowEvent e ) {
    }

    public void
    windowDeiconified( WindowEvent e ) {
    }

    public void
    windowIconified( WindowEvent e ) {
	System.err.println( "windowIconified" );
    }

    public void
    windowOpened( WindowEvent e ) {
	System.err.println( "window open" );
	// The login dialog appears each time the frame's first-open event arrives.
	showLogin();
    }
}
