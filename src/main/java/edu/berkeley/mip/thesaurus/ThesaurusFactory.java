/*
 * Fetches a remote thesaurus component over CORBA for the browse applet and, on success, builds
 * the applet's window, mediator and model. construct runs a chain of steps: parse the manager
 * reference from the url property, open a session with the user and an empty password, load the
 * Helper class named by pkg and intf, create the component as "idl/intf" and narrow it through
 * that Helper's static narrow method, found by reflection. Each step is skipped when a value it
 * needs is still null, and any failure clears noerrors. Progress text goes to the applet through
 * the inherited msg and send. Results are written straight into the applet's comp, orb, the_frame
 * and browser_mediator fields.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.jaguar.Z39_19.ThesaurusBrowseQuery;
import edu.berkeley.mip.swing.AbstractAppletFactory;

import java.lang.reflect.Method;
import java.util.Properties;

import javax.swing.JFrame;

import org.omg.CORBA.ORB;

class ThesaurusFactory extends AbstractAppletFactory 
{

    private ThesaurusBrowseApplet applet;  
    private Properties props;

    public ThesaurusFactory( ThesaurusBrowseApplet applet, Properties _props ) 
    {
        super( applet );
	this.applet = applet;
	this.props = _props;
    }

    public void construct()
    {
	// Cleared first, so a failed run leaves the applet with no component.
	applet.comp = null;
        super.msg = "obtaining Jaguar thesaurus component instance ...";
        super.send();

	// This fixed ORB class name, not a property, is what the model later receives as
	// thesaurus.jaguar.orb.
	String client_orb = "com.sun.CORBA.iiop.ORB";
	System.err.println( "my orb: " + client_orb );
        String orb_url = props.getProperty( "thesaurus.jaguar.url" );
        String ns_user = props.getProperty( "thesaurus.jaguar.user" );
        String ns_pw = "";
        String session_idl = props.getProperty( "thesaurus.jaguar.idl" );
        String session_pkg = props.getProperty( "thesaurus.jaguar.pkg" );
        String session_intf = props.getProperty( "thesaurus.jaguar.intf" );
        SessionManager.Manager naming_proxy = null;
        org.omg.CORBA.Object component = null;
	boolean noerrors = true;

	Properties show_props = new Properties();
	System.err.println( "factory: client orb: " + client_orb );
	show_props.put( "org.omg.CORBA.ORBClass",  client_orb );
        // ORB.init with an applet reads its ORB settings from the applet's parameters; no extra
        // properties are passed.
        applet.orb = ORB.init( applet, null );
	System.err.println( "factory orb: " + applet.orb + " " + (applet.orb.getClass()).getName() );
        SessionManager.Session session_proxy = null;
	System.err.println( "factory ior: " + orb_url );
	System.err.println( "try string_to_object: " );
        try {
	    org.omg.CORBA.Object myobj = applet.orb.string_to_object( orb_url );
	    System.err.println( "string_to_object: " + myobj );
	    // An INV_OBJREF from parsing leaves naming_proxy null, and the session step below is then
	    // skipped.
	    naming_proxy = SessionManager.ManagerHelper.narrow( 
                                             applet.orb.string_to_object( orb_url ) 
                                             );
	    System.err.println( "factory manager: " + naming_proxy );
        }
        catch ( org.omg.CORBA.INV_OBJREF e ) {
            System.err.println( "getComponent: Invalid Obj ref!" );
	    noerrors = false;
        }
	try {
	    // naming_proxy stays null when the manager reference was bad.
	    if ( naming_proxy != null )
		session_proxy = naming_proxy.createSession( ns_user, ns_pw );
	}
	catch ( org.omg.CORBA.COMM_FAILURE e ) {
	    System.err.println( "COMM" + e.getMessage() );
	    noerrors = false;
	}
	catch ( org.omg.CORBA.NO_PERMISSION e ) {
	    System.err.println( "PERM" + e.getMessage() );
	    noerrors = false;
	}
	catch ( org.omg.CORBA.SystemException e ) {
	    // The COMM_FAILURE and NO_PERMISSION catches must stay above this one, since both are
	    // subclasses of SystemException and Java rejects a catch that an earlier catch already
	    // covers.
	    System.err.println( "SYS" + e.getMessage() );
	    noerrors = false; 
	}

	// For example, pkg "a.b" and intf "Query" give "a.b.QueryHelper".
	String qual_classname = session_pkg + "." + session_intf + "Helper";
        Class helperClass = null;
	try {
	    helperClass = Class.forName( qual_classname );
	}
	catch ( ClassNotFoundException ee ){
	    System.err.println( "-- couldn't get helper class: " + qual_classname );
	    noerrors = false;
	}
	Method toCall = null;

	// Looks up the Helper's narrow(org.omg.CORBA.Object) signature.
	Class paramTypes[] = new Class[1];

	paramTypes[0] = org.omg.CORBA.Object.class;

	try {
	    if ( helperClass != null )
		toCall = helperClass.getMethod( "narrow", paramTypes );
	} catch( NoSuchMethodException e ) {
	    System.err.println( "Couldn't find narrow method for " + session_intf );
	    e.printStackTrace();
	    noerrors = false;
	}

	try {
	    // The component is created by the name "idl/intf", e.g. "Pkg/Query". narrow is static, so
	    // the receiver passed to invoke is ignored.
	    // Both stay null when an earlier step failed.
	    if ( session_proxy != null && toCall != null ) {
		org.omg.CORBA.Object crefObj = session_proxy.create( session_idl + "/" + session_intf );
		component = (org.omg.CORBA.Object)toCall.invoke( helperClass, crefObj );
	    }
        }
	catch ( java.lang.reflect.InvocationTargetException e ) {
	    System.err.println( "couldn't invoke narrow on helper for " + session_intf );
	    noerrors = false;
	}
	catch ( IllegalAccessException e ) {
	    System.err.println( "couldn't invoke narrow on helper for " + session_intf );
            noerrors = false;
	}
	catch ( org.omg.CORBA.OBJECT_NOT_EXIST e ) {
	    System.err.println( e.getMessage() );
	    noerrors = false;
	}
	catch ( org.omg.CORBA.NO_PERMISSION e ) {
	    System.err.println( e.getMessage() );
            noerrors = false;
	}
	catch ( org.omg.CORBA.SystemException e ) {
	    System.err.println( e.getMessage() );
            noerrors = false;
	}

        // A component is used only if every earlier step succeeded; otherwise the applet is
        // stopped and destroyed.
        if ( component != null && noerrors ) {
            applet.comp = (ThesaurusBrowseQuery) component;
	    System.err.println( "got comp: " + applet.comp );
            super.msg = "initializing browser...";
            super.send();

            applet.the_frame = new JFrame( props.getProperty(
                                                "thesaurus.gui.labels.title" ) );
            ThesaurusPanel panel = new ThesaurusPanel( props );
            super.msg = "building GUI...";
            super.send();
            panel.initGUI();
            applet.the_frame.getContentPane().add( panel );

// Set up mediator
            applet.browser_mediator = new ThesaurusMediator( 
                                                 panel, props, true );
	    System.err.println( "mediator: " + applet.browser_mediator );
            super.send();
//
// When a new session app. is loaded it always needs a model or it
// cannot do anything :-)
//
	    try {
		System.err.println("AbstractThesaurus: " + props.getProperty("thesaurus.environment.model") );
		// Same model loading as the editor: the class named by thesaurus.environment.model must
		// have a public no-argument constructor.
		AbstractThesaurus model = (AbstractThesaurus) Class.forName( props.getProperty( "thesaurus.environment.model" ) ).newInstance();
        	applet.browser_mediator.setModel( model );
            	System.err.println( "got Model: " + model );
            	if ( model instanceof JaguarThesaurus ) {
		    JaguarThesaurus jag_mod = (JaguarThesaurus) model;
		    System.err.println( "got JagThesaurus: " + jag_mod );
            	    jag_mod.setComponent( applet.comp );
        	    // A null property value makes setProperty throw NullPointerException, which the
        	    // catch below prints, skipping initHandle and configAndConnect.
        	    Properties service_props = new Properties();
        	    service_props.setProperty( "thesaurus.jaguar.orb", client_orb );
		    service_props.setProperty( "thesaurus.jaguar.host", props.getProperty("thesaurus.jaguar.host"));
        	    service_props.setProperty( "thesaurus.jaguar.port", props.getProperty("thesaurus.jaguar.port"));
        	    service_props.setProperty( "thesaurus.jaguar.url", props.getProperty("thesaurus.jaguar.url"));
        	    service_props.setProperty( "thesaurus.jaguar.user", props.getProperty("thesaurus.jaguar.user"));
        	    service_props.setProperty( "thesaurus.jaguar.pw", "" );
        	    service_props.setProperty( "thesaurus.jaguar.idl", props.getProperty("thesaurus.jaguar.idl"));
        	    service_props.setProperty( "thesaurus.jaguar.pkg", props.getProperty("thesaurus.jaguar.pkg"));
        	    service_props.setProperty( "thesaurus.jaguar.intf", props.getProperty("thesaurus.jaguar.intf"));
        	    // Unlike the other copied keys, the config path is also used here to connect, and
        	    // only Jaguar models are initialised and connected in this method.
        	    service_props.setProperty( "thesaurus.jaguar.config", props.getProperty("thesaurus.jaguar.config"));
        	    jag_mod.setServiceParms( service_props );
        	    // for jag thesaurus grab config here
        	    jag_mod.initHandle( props );
        	    jag_mod.configAndConnect( 
                       		props.getProperty( "thesaurus.jaguar.config" )
                       	    );
            	}
		System.err.println( "call initLexiconTree..." );
            	applet.browser_mediator.initLexiconTree();
	    }
	    catch ( Exception ex ) {
		ex.printStackTrace();
	    }
            super.msg = "initial SQL query...";
            // Reached whether or not the model block above succeeded, so on the normal path the
            // tree is initialised a second time.
            applet.browser_mediator.initLexiconTree();
            panel.requestDefaultFocus();
        } else {
	    System.err.println( "couldn't instantiate component!" );
	    // Without a component the applet shuts itself down rather than showing an empty browser.
	    applet.stop();
	    applet.destroy();
        }
    }
}
