/*
 * Stand-in for the application server's IDL-generated session interface:
 * create("Package/Component") makes a component instance.
 */
package SessionManager;

public interface Session extends org.omg.CORBA.Object {
	org.omg.CORBA.Object create(String name);
}
