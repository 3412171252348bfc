/*
 * Stand-in application server: the session manager a client reaches
 * through the server URL. Every user may open a session.
 */
package jaguarserver;

import SessionManager.Manager;
import SessionManager.Session;

public class ManagerImpl extends Component implements Manager {
	public String[] _ids() {
		return new String[] { "IDL:SessionManager/Manager:1.0" };
	}

	public Session createSession(String user, String password) {
		return new SessionImpl();
	}
}
