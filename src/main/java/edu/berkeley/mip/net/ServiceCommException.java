package edu.berkeley.mip.net;

/**
 * This is a subclass of RuntimeException signalling a failure in
 * communication with a service.
 */
public class ServiceCommException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; this form carries no message.
     */
    public ServiceCommException(){
        super();
    }

    /**
     * Constructor for this exception.
     * @param  str a string containing errors info
     */
    public ServiceCommException(String str) {
    super(str);
    }
}
