package edu.berkeley.mip.jaguar;

import java.lang.reflect.Method;
import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * Gets a component instance from the application server: the ORB named by orb_class resolves
 * the server URL to its session manager, a session is opened for the user, and the component
 * "idl/intf" is created there and narrowed by its helper, pkg + "." + intf + "Helper".
 * Any failure is thrown as an Error.
 */
public class JaguarUtilities {

  public static org.omg.CORBA.Object getComponent(String orb_class, String url, String user,
                                                  String password, String idl, String pkg,
                                                  String intf) {
    try {
      Properties props = new Properties();
      props.put("org.omg.CORBA.ORBClass", orb_class);
      ORB orb = ORB.init((String[])null, props);
      SessionManager.Manager manager = SessionManager.ManagerHelper.narrow(orb.string_to_object(url));
      SessionManager.Session session = manager.createSession(user, password);
      Method narrow = Class.forName(pkg + "." + intf + "Helper").getMethod("narrow",
                                                  new Class[] { org.omg.CORBA.Object.class });
      return (org.omg.CORBA.Object)narrow.invoke(null, new Object[] { session.create(idl + "/" + intf) });
    } catch (Exception e) {
      throw new Error("getComponent " + idl + "/" + intf + ": " + e);
    }
  }
}
