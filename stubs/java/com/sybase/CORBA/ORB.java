/*
 * Stand-in for the application server's client ORB class. There is no
 * server to reach here: string_to_object of an iiop:// URL hands back the
 * session manager of the in-process stand-in server (package jaguarserver).
 */
package com.sybase.CORBA;

import java.applet.Applet;
import java.util.Properties;

import org.omg.CORBA.NO_IMPLEMENT;

public class ORB extends org.omg.CORBA.ORB {

	/**
	 * Ignores args and props, where a real ORB takes its settings from them at init; the applet
	 * overload below does the same.
	 */
	protected void set_parameters(String[] args, Properties props) {
	}

	protected void set_parameters(Applet app, Properties props) {
	}

	public org.omg.CORBA.Object string_to_object(String url) {
		if (url == null || !url.startsWith("iiop://"))
			throw new org.omg.CORBA.INV_OBJREF("not an iiop URL: " + url);
		return new jaguarserver.ManagerImpl();
	}

	/** Releases a component that this client holds. */
	public void disconnect(org.omg.CORBA.Object obj) {
		if (obj instanceof jaguarserver.Component)
			((jaguarserver.Component)obj).release();
	}

	public String[] list_initial_services() { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.Object resolve_initial_references(String s) { throw new NO_IMPLEMENT(); }
	public String object_to_string(org.omg.CORBA.Object o) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.NVList create_list(int n) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.NamedValue create_named_value(String s, org.omg.CORBA.Any a, int f) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.ExceptionList create_exception_list() { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.ContextList create_context_list() { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.Context get_default_context() { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.Environment create_environment() { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.portable.OutputStream create_output_stream() { throw new NO_IMPLEMENT(); }
	public void send_multiple_requests_oneway(org.omg.CORBA.Request[] r) { throw new NO_IMPLEMENT(); }
	public void send_multiple_requests_deferred(org.omg.CORBA.Request[] r) { throw new NO_IMPLEMENT(); }
	public boolean poll_next_response() { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.Request get_next_response() { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode get_primitive_tc(org.omg.CORBA.TCKind k) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode create_struct_tc(String i, String n, org.omg.CORBA.StructMember[] m) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode create_union_tc(String i, String n, org.omg.CORBA.TypeCode d, org.omg.CORBA.UnionMember[] m) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode create_enum_tc(String i, String n, String[] m) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode create_alias_tc(String i, String n, org.omg.CORBA.TypeCode t) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode create_exception_tc(String i, String n, org.omg.CORBA.StructMember[] m) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode create_interface_tc(String i, String n) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode create_string_tc(int b) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode create_wstring_tc(int b) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode create_sequence_tc(int b, org.omg.CORBA.TypeCode t) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode create_recursive_sequence_tc(int b, int o) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.TypeCode create_array_tc(int l, org.omg.CORBA.TypeCode t) { throw new NO_IMPLEMENT(); }
	public org.omg.CORBA.Any create_any() { throw new NO_IMPLEMENT(); }
}
