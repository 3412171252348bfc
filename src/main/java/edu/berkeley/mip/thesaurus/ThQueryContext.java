package edu.berkeley.mip.thesaurus;

/* This is a little struct class to encapsulate the alias Jaguar
 * needs from the actual instance of the client to do proper
 * queue bookeeping when Jaguar needs to call back asynchronously.
 */
public class ThQueryContext {

  private String ctx_name;
  private Object ctx_client;
  private String ctx_proc;
  private Object[] args;

  ThQueryContext() {
    this(null);
  }

  ThQueryContext(String name) {
    this(name, null);
  }

  ThQueryContext(String name, Object ctx_client) {
    this(name, ctx_client, null);
  }

  /**
   * No constructor sets ctx_proc; it stays null until setClientProc is called.
   */
  ThQueryContext(String name, Object ctx_client, Object[] args) {
    this.ctx_name = name;
    this.ctx_client = ctx_client;
    this.args = args;
  }

  public Object getClient() {
    return ctx_client;
  }

  public String getClientProc() {
    return ctx_proc;
  }

  public String getContext() {
    return ctx_name;
  }

  /**
   * args is null after the shorter constructors, and then the indexed accessors throw
   * NullPointerException.
   */
  public Object getParameterAt(int idx) {
    return args[idx];
  }

  public Object[] getParameters(){
    return args;
  }

  public void setClient(Object ctx_client) {
    this.ctx_client = ctx_client;
  }

  public void setClientProc(String ctx_proc) {
    this.ctx_proc = ctx_proc;
  }

  public void setContext(String name) {
    this.ctx_name = name;
  }

  public void setParameterAt(int idx, Object value) {
    this.args[idx] = value;
  }

  public void setParameters(Object[] args) {
    this.args = args;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Context: " + ctx_name);
    sb.append("\nClient: " + ctx_client);
    sb.append("\nProc: " + ctx_proc);
    // With args null no arguments are listed; each element must be non-null.
    for (int i = 0; args != null && i < args.length; i++)
      sb.append("\narg[" + i + "]" + args[i].getClass().getName() + args[i].toString());
    return sb.toString();
  }

}
