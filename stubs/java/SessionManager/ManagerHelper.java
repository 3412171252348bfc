/*
 * Stand-in for the IDL-generated helper of SessionManager.Manager.
 */
package SessionManager;

public abstract class ManagerHelper {
	public static Manager narrow(org.omg.CORBA.Object obj) {
		if (obj == null || obj instanceof Manager)
			return (Manager)obj;
		throw new org.omg.CORBA.BAD_PARAM("not a SessionManager.Manager");
	}
}
