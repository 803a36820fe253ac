/*
 * Base for tests that need a running campaign server and a signed-in user, both set up fresh
 * before each test, with the server stopped after it.
 */
package unnamed;

import org.junit.After;
import org.junit.Before;

import campaignserver.CampaignServer;

/** Tests that need the stand-in server and a signed-in user, ann@example.com. */
public abstract class SignedInTest {
    protected CampaignServer server;
    protected CampaignServer.User ann;

    @Before
    public void startServerAndSignIn() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn("ann@example.com");
        // Looked up only after signIn, because the login request is what registers the user with
        // the server.
        ann = server.usersByEmail.get("ann@example.com");
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
