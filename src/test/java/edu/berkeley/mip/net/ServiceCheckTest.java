/*
 * Port 0 lets the system choose a free port. The check must succeed while the socket listens and
 * fail once it closes, and also for a name under the reserved .invalid domain, which never
 * resolves.
 */
package edu.berkeley.mip.net;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class ServiceCheckTest {
	@Test
	void answersOnlyWhileSomethingListens() throws Exception {
		ServerSocket server = new ServerSocket(0);
		int port = server.getLocalPort();
		assertTrue(ServiceCheck.checkServiceIsAvailable("localhost", port, true));
		server.close();
		assertFalse(ServiceCheck.checkServiceIsAvailable("localhost", port, false));
		assertFalse(ServiceCheck.checkServiceIsAvailable("no-such-host.invalid", port, false));
	}
}
