/*
 * Stand-in for the application server's IDL-generated session manager
 * interface; the in-process server implements it (jaguarserver.ManagerImpl).
 */
package SessionManager;

public interface Manager extends org.omg.CORBA.Object {
	Session createSession(String user, String password);
}
