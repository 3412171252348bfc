/*
 * Stand-in application server: a client session. create("Package/Component")
 * instantiates the server class jaguarserver.Package.ComponentImpl.
 */
package jaguarserver;

import SessionManager.Session;

public class SessionImpl extends Component implements Session {
	public String[] _ids() {
		return new String[] { "IDL:SessionManager/Session:1.0" };
	}

	public org.omg.CORBA.Object create(String name) {
		try {
			return (org.omg.CORBA.Object)Class.forName("jaguarserver." + name.replace('/', '.') + "Impl")
			    .getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new org.omg.CORBA.OBJECT_NOT_EXIST("no component " + name);
		}
	}
}
