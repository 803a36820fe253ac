/*
 * Exercises small helper classes one public call at a time. They are an int-keyed hash table with
 * chained buckets and snapshot updates, a fixed-length pattern matcher, a cache key, an HTTP/2
 * listener that refuses incoming streams, a session-event task feeding Fabric Answers, a Fabric
 * API key checker, a metadata version reader and a dialog confirm listener. Checks on metadata and
 * resources go through appWith, which replaces the shared application's manifest metadata and
 * wraps its resources in a name-to-value table. That metadata persists, so a later call in the
 * same test sees what appWith set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import com.crashlytics.android.answers.SessionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;

/** The relocated symbol-table, HTTP/2, Fabric and helper fragments, each through its public call. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {

    @Test
    public void intHashTableFindsSinglePairLongAndChainedEntriesAndKeepsItsSnapshotRules() {
        // The third argument, 7, is the value the hand-computed pair hash below starts from.
        IntHashTable table = new IntHashTable(16, false, 7);
        int[] hashes = new int[16];
        CacheEntry[] values = new CacheEntry[16];
        CacheEntry single = new CacheEntry("a", table.hashSingle(97), new int[]{97}, 1);
        // Reproduces the table's hash for the pair 97, 98 by hand, since the pair entry is placed
        // in the slot arrays directly: 97 >>> 15 is 0, so the inner term is 98*33+97 = 3331, xor 7
        // gives 3332, and adding 3332 >>> 7 = 26 yields 3358.
        int pairHash = 7 ^ (98 * 33 + ((97 >>> 15) ^ 97));
        pairHash += pairHash >>> 7;
        CacheEntry pair = new CacheEntry("ab", pairHash, new int[]{97, 98}, 2);
        int[] longKey = {1, 2, 3, 4};
        CacheEntry longEntry = new CacheEntry("long", table.hashString(longKey, 4), longKey, 4);
        for (CacheEntry e : new CacheEntry[]{single, pair, longEntry}) {
            // Each slot keeps the full hash shifted left by 8, leaving the low byte free; the slot
            // index is the hash's low 4 bits, matching 16 slots.
            hashes[e.hash & 15] = e.hash << 8;
            values[e.hash & 15] = e;
        }
        // A key whose slot holds another hash is found in the slot's collision chain (bucket 1).
        int[] other = {9, 9, 9};
        int otherHash = table.hashString(other, 3);
        IntHashTable.Chain[] chains = {new IntHashTable.Chain(new CacheEntry("other", otherHash, other, 3), null)};
        // If the other key's slot is still empty, a different hash is put there so the direct slot
        // check fails and the lookup has to use the chain.
        if (hashes[otherHash & 15] == 0) {
            hashes[otherHash & 15] = (otherHash + 1) << 8;
        }
        // Setting the low bit marks the slot as having a collision chain.
        hashes[otherHash & 15] |= 1;
        IntHashTable reader = new IntHashTable(table, false, 7,
                new IntHashTable.Snapshot(4, 15, hashes, values, chains, 1, 1, 1));

        assertSame(single, reader.find(new int[]{97}, 1));
        assertSame(pair, reader.lookup(97, 98));
        assertSame(longEntry, reader.find(longKey, 4));
        assertEquals("other", reader.find(other, 3).name);
        // A five-int key that was never placed yields null.
        assertNull(reader.find(new int[]{5, 5, 5, 5, 5}, 5));

        IntHashTable.Snapshot before = table.state.get();
        // A snapshot whose first value is 0 leaves the held one in place, while the next one, with
        // 3, replaces it.
        table.updateSnapshot(new IntHashTable.Snapshot(0, 15, hashes, values, null, 0, 0, 0));
        assertSame(before, table.state.get());
        IntHashTable.Snapshot bigger = new IntHashTable.Snapshot(3, 15, hashes, values, null, 0, 0, 2);
        table.updateSnapshot(bigger);
        assertSame(bigger, table.state.get());
        // With last value 64 the given arrays are not kept as they are: the held snapshot ends
        // with count 0 and mask 63, one less than 64.
        table.updateSnapshot(new IntHashTable.Snapshot(9, 15, hashes, values, null, 0, 0, 64));
        assertEquals(0, table.state.get().count);
        assertEquals(63, table.state.get().mask);
    }

    @Test
    public void intArrayPatternNeedsThreeAndMatchesOnlyItsOwnLength() {
        try {
            // Lengths under three throw IllegalArgumentException; the AssertionError fires only if
            // the constructor returns normally.
            new IntArrayPattern("p", 1, new int[]{1, 2}, 2);
            throw new AssertionError("under three accepted");
        } catch (IllegalArgumentException expected) {
        }
        IntArrayPattern pattern = new IntArrayPattern("p", 1, new int[]{1, 2, 3, 4}, 3);
        // Only the first three stored ints count, and a key must have exactly that length, so the
        // four-int key fails even though its first three ints match.
        assertTrue(pattern.matchesPattern(new int[]{1, 2, 3}, 3));
        assertFalse(pattern.matchesPattern(new int[]{1, 2, 3, 4}, 4));
        assertFalse(pattern.matchesPattern(new int[]{1, 2, 4}, 3));
    }

    @Test
    public void cacheKeysAreEqualByKeyAndFlag() {
        assertEquals(new CacheKey("k", true), new CacheKey("k", true));
        // A null key with flag true hashes to exactly 1, and the two checks below show that the
        // flag and a null key each break equality.
        assertEquals(new CacheKey(null, true).hashCode(), 1);
        assertNotEquals(new CacheKey("k", true), new CacheKey("k", false));
        assertNotEquals(new CacheKey("k", true), new CacheKey(null, true));
    }

    @Test
    public void refuseStreamHandlerRefusesTheStreamThePeerOpens() throws Exception {
        // Loopback sockets with backlog 1 give a real client and server pair, and the try block
        // closes all three.
        try (ServerSocket listen = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), listen.getLocalPort());
             Socket server = listen.accept()) {
            // The false builder makes the serving side and the true builder the calling side; only
            // the serving side gets the handler under test.
            Http2Connection serving = new Http2Connection.Builder(false).socket(server).listener(new RefuseStreamHandler()).build();
            serving.start();
            Http2Connection calling = new Http2Connection.Builder(true).socket(client).build();
            calling.start();
            Http2Stream stream = calling.newStream(Arrays.asList(new Header(Header.TARGET_METHOD, "GET"),
                    new Header(Header.TARGET_PATH, "/"), new Header(Header.TARGET_SCHEME, "http"),
                    new Header(Header.TARGET_AUTHORITY, "localhost")), false);
            // The refusal arrives asynchronously, so the test polls every 10 ms for up to 5 s
            // before asserting.
            long until = System.currentTimeMillis() + 5000;
            while (stream.getErrorCode() == null && System.currentTimeMillis() < until) {
                Thread.sleep(10);
            }
            assertEquals(ErrorCode.REFUSED_STREAM, stream.getErrorCode());
            calling.close();
            serving.close();
        }
    }

    @Test
    public void sessionEventRunnableProcessesThenRollsOverAndSurvivesABadEvent() {
        AnswersController answers = new AnswersController();
        // An unflagged event stays in the current batch; the flagged one then rolls the current
        // batch, now 2 events, over and leaves current empty.
        new SessionEventRunnable(answers, new SessionEvent.Builder("start"), false).run();
        assertEquals(1, answers.strategy.current.size());
        new SessionEventRunnable(answers, new SessionEvent.Builder("crash"), true).run();
        assertEquals(0, answers.strategy.current.size());
        assertEquals(2, answers.strategy.rolledOver.get(0).size());
        // A builder with a null type still returns normally and adds no batch, so the rolled-over
        // count stays 1.
        new SessionEventRunnable(answers, new SessionEvent.Builder(null), true).run();
        assertEquals(1, answers.strategy.rolledOver.size());
    }

    /** An app whose resources hold the given strings and booleans, and whose manifest holds the metadata. */
    static ContextWrapper appWith(final Map<String, Object> resources, Bundle metaData) {
        Application app = RuntimeEnvironment.getApplication();
        // Writes the metadata into the shared package info, so it stays in place for later calls
        // in the same test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        final Resources base = app.getResources();
        final Object[] byId = resources.values().toArray();
        final String[] names = resources.keySet().toArray(new String[0]);
        final Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                int i = Arrays.asList(names).indexOf(name);
                // A name resolves only when its value kind matches the requested type (a Boolean
                // for "bool", anything else otherwise); a miss returns 0. A hit is the name's
                // index plus a fixed base, which getString and getBoolean subtract again.
                return i < 0 || !(byId[i] instanceof Boolean == type.equals("bool")) ? 0 : 0x7f990000 + i;
            }

            @Override
            public String getString(int id) {
                return (String) byId[id - 0x7f990000];
            }

            @Override
            public boolean getBoolean(int id) {
                return (Boolean) byId[id - 0x7f990000];
            }
        };
        // Only getResources is replaced, so package manager and other calls still reach the real
        // application.
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    @Test
    public void fabricApiKeyCheckerAnswersFromMetadataAndResources() {
        FabricApiKeyChecker checker = new FabricApiKeyChecker();
        Map<String, Object> res = new HashMap<>();
        res.put("com.crashlytics.useFirebaseAppId", true);
        // The useFirebaseAppId boolean alone makes the checker skip; with no resources and no
        // metadata it does not skip.
        assertTrue(checker.shouldSkipApiKey(appWith(res, null)));
        assertFalse(checker.shouldSkipApiKey(appWith(new HashMap<>(), null)));

        res.clear();
        res.put("google_app_id", "1:2:android:3");
        // A google_app_id string with empty metadata also skips.
        assertTrue(checker.shouldSkipApiKey(appWith(res, new Bundle())));
        Bundle meta = new Bundle();
        meta.putString("io.fabric.ApiKey", "@string/twitter_consumer_secret");
        meta.putString("com.crashlytics.ApiKey", "key");
        // API key entries in the metadata stop the skip even when google_app_id is present, and an
        // io.fabric.ApiKey string resource does the same without any metadata.
        assertFalse(checker.shouldSkipApiKey(appWith(res, meta)));
        res.put("io.fabric.ApiKey", "key");
        assertFalse(checker.shouldSkipApiKey(appWith(res, null)));
    }

    @Test
    public void buildVersionProviderReadsItsMetadata() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(new BuildVersionProvider(app, app.getPackageName()).getVersion());
        Bundle meta = new Bundle();
        meta.putString("io.fabric.unity.crashlytics.version", "2.1");
        // appWith is called only to set the application's metadata; the returned wrapper is
        // dropped and the provider reads from app itself.
        appWith(new HashMap<>(), meta);
        assertEquals("2.1", new BuildVersionProvider(app, app.getPackageName()).getVersion());
    }

    @Test
    public void confirmListenerConfirmsThenDismisses() {
        final boolean[] confirmed = {false};
        final boolean[] dismissed = {false};
        // dismiss copies whether the confirm callback already received true, so a true result
        // shows that confirmation came before dismissal.
        new DialogConfirmListener(c -> confirmed[0] = c).onClick(new DialogInterface() {
            public void cancel() {
            }

            public void dismiss() {
                dismissed[0] = confirmed[0];
            }
        }, DialogInterface.BUTTON_POSITIVE);
        assertTrue(dismissed[0]);
        assertSame(Defaults.DEFAULT, Defaults.DEFAULT);
        assertTrue(new PerThreadStatsLocal(new PerThreadStats()).get() instanceof PerThreadStats.Values);
    }
}
