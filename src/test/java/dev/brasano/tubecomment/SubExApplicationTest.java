/*
 * Checks the application's startup work, which stores the version code and builds a credential.
 * Also checks that a YouTube user saved as JSON in Prefs reads back.
 */
package dev.brasano.tubecomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Prefs;
import unnamed.YoutubeUser;

@RunWith(RobolectricTestRunner.class)
public class SubExApplicationTest {

    @Test
    public void startStoresVersionCodeAndBuildsCredential() {
        assertEquals(SubExApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals("1", Prefs.get("pref_versioncode"));
        assertNotNull(SubExApplication.getCredential());
    }

    @Test
    public void youtubeUserRoundTripsThroughPrefs() {
        // Nothing is stored at first, so the getter returns null rather than an empty user.
        assertNull(SubExApplication.getYoutubeUser());
        YoutubeUser user = new YoutubeUser();
        user.name = "Ann";
        SubExApplication.saveYoutubeUser(user);
        assertEquals("Ann", SubExApplication.getYoutubeUser().name);
    }
}
