package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hash table of {@link CacheEntry} instances keyed by int sequences. The
 * primary area stores a 24-bit hash check per slot; collisions go to
 * separate chains. Child tables created with {@link #snapshot} share the
 * data of the parent's current state.
 */
public final class IntHashTable {

	/**
	 * Holds the shared state, replaced only through compareAndSet in updateSnapshot. Child tables
	 * built by the snapshot constructor leave this null.
	 */
	public final AtomicReference<Snapshot> state;
	/**
	 * Main seed calculated and stored when creating a table
	 * instance, used for hash calculations to reduce likelihood
	 * of the same hash codes across separate instances.
	 */
	public final int seed;
	/**
	 * Parent table that this instance was derived from
	 */
	public final IntHashTable parent;
	/**
	 * Whether this table was created as thread-safe or not
	 */
	public final boolean threadSafe;

	// // // Actual data storage
	/**
	 * Current number of entries in the hash area of the table.
	 */
	public int size;

	/**
	 * Mask used for hash index lookup in {@link #hashes} and {@link #values}.
	 */
	public int mask;

	/**
	 * Each slot packs the low 24 bits of the hash into its upper 24 bits and a 1-based chain index
	 * into its low 8 bits; 0 marks an empty slot.
	 */
	public int[] hashes;

	public CacheEntry[] values;

	/**
	 * Root slots for collision chains
	 */
	public Chain[] chains;

	/**
	 * Current length of the collision chain table.
	 */
	public int chainCapacity;

	/**
	 * Current size of the collision chain table.
	 */
	public int chainSize;

	/**
	 * Compared against 63 in updateSnapshot to decide whether a state is discarded.
	 */
	public int collisions;
	/**
	 * Whether this instance has been modified
	 */
	public transient boolean dirty;
	/**
	 * Flag that indicates whether array(s) given to instance might be
	 * shared; if they are, they cannot be dirtied
	 */
	public boolean readOnly;
	/**
	 * Specifies whether the key data is shared with the parent
	 */
	public boolean sharedKeys;
	/**
	 * Specifies whether values array is shared, so needs to be copied
	 * if structure is needed.
	 */
	public boolean sharedValues;

	/**
	 * Main constructor for constructing a master instance (vs using
	 * {@link #snapshot})
	 * with shared/read-only table). Needs to create a new storage area
	 *
	 * @param initialSize Minimum initial size of the hash area; rounded up
	 *                    to the closest power of two, at least 16
	 * @param threadSafe  Whether underlying structures must be thread-safe or not
	 * @param seed        Random seed to use, passed in to do reasonable scrambling of
	 *                    hash results
	 */
	public IntHashTable(int initialSize, boolean threadSafe, int seed) {
		parent = null;
		this.seed = seed;
		this.threadSafe = threadSafe;
		// Require minimum size; also, must be 2**N (i.e. one-bit on, rest off)
		int size = 16;

		// Sanity check: let's not allow hash sizes below certain minimum value
		if (initialSize >= 16) {
			// Also; size must be 2^N; so let's verify that
			if ((initialSize & (initialSize - 1)) != 0) { // only true if it's not 2^N
				// Doubles from 16 until initialSize is reached, e.g. 100 becomes 128. Sizes below
				// 16 stay at 16, so mask always covers a power of two.
				while (size < initialSize) {
					size += size;
				}
			} else {
				size = initialSize;
			}
		}
		// The master's data lives only in state; the per-instance fields are filled by the
		// snapshot constructor.
		state = new AtomicReference<>(newSnapshot(size));
	}

	/**
	 * Constructor called when creating a snapshot.
	 * Copies the given state and marks all of it as shared.
	 */
	public IntHashTable(IntHashTable parent, boolean threadSafe, int seed,
																																								Snapshot state) {
		this.parent = parent;
		this.seed = seed;
		this.threadSafe = threadSafe;
		// The child starts read-only over the parent's arrays; nothing here is copied.
		this.state = null;
		// First, let's copy shared data
		size = state.count;
		mask = state.mask;
		hashes = state.hashes;
		values = state.values;
		chains = state.chains;
		chainCapacity = state.chainCapacity;
		chainSize = state.chainSize;
		collisions = state.collisions;

		// And then declare all data shared for now
		dirty = false;
		readOnly = true;
		sharedKeys = true;
		sharedValues = true;
	}

	/**
	 * Looks up the entry for a key of one or two ints.
	 */
	public CacheEntry lookup(int q1, int q2) {
		int hash;

		// A zero second int is treated as a single-int key, so (q1, 0) and q1 alone hash and match
		// alike.
		if (q2 == 0) { // single
			hash = hashSingle(q1);
		} else { // pair
			hash = seed ^ (q2 * 33 + ((q1 >>> 15) ^ q1));
			hash += (hash >>> 7);
		}

		// mask is size - 1, so with 64 slots the low 6 bits pick the slot.
		int ix = (hash & mask);
		int val = hashes[ix];
		// match with 24-bit hash value?
		if ((((val >> 8) ^ hash) << 8) == 0) { // match -> match
			// one more: does value also match?
			CacheEntry entry = values[ix];
			if (entry == null) {
				return null;
			}
			// A slot whose 24 hash bits match but whose key differs falls through to the chain.
			if (entry.equals(q1, q2)) {
				return entry;
			}
		} else if (val == 0) { // empty slot
			return null;
		}
		// if no match, maybe need to resolve the collision

		int bucket = val & 0xFF;
		// Bucket 0 means the slot has no chain; others index chains one lower.
		if (bucket > 0) {
			IntHashTable.Chain chain = chains[bucket - 1];
			if (chain != null) {
				return chain.findEntry(hash, q1, q2);
			}
		}
		return null;
	}

	/**
	 * Replaces the shared state with the given child state if the child
	 * holds more entries; a state that has grown too large or has too
	 * many collisions is replaced by a fresh, empty one.
	 */
	public final void updateSnapshot(Snapshot buffer) {
		final int currCount = buffer.count;
		final Snapshot curr = state.get();

		// Only a state with more entries replaces the current one.
		if (currCount <= curr.count) {
			return;
		}
		// An oversized or collision-heavy state is swapped for an empty 64-slot one. Its count of
		// 0 lets the next larger child replace it.
		if (currCount > 6000 || buffer.collisions > 63) {
			buffer = newSnapshot(64);
		}
		// If another thread changed the state first, this update is dropped.
		state.compareAndSet(curr, buffer);
	}

	/**
	 * The main scrambler used for hashing...
	 */
	public int hashString(int[] buffer, int bufferLen) {
		// Keys of one or two ints must go through lookup(int, int). find routes them there.
		if (bufferLen < 3) {
			throw new IllegalArgumentException();
		}
		int hash = (seed ^ buffer[0]);

		hash += (hash >>> 9);
		hash *= 33;
		hash += buffer[1];
		hash *= 65599;
		hash += (hash >>> 15);
		hash ^= buffer[2];
		hash += (hash >>> 17);
		for (int i = 3; i < bufferLen; ++i) {
			hash = (hash * 31) ^ buffer[i];
			hash += (hash >>> 3);
			hash ^= (hash << 7);
		}

		hash += (hash >>> 15);
		hash ^= (hash << 9);
		return hash;
	}

	/**
	 * Looks up the entry for the first {@code qlen} ints of the buffer;
	 * keys shorter than three ints go through {@link #lookup(int, int)}.
	 */
	public CacheEntry find(int[] qbuf, int qlen) {
		if (qlen < 3) {
			int q1 = qbuf[0];
			int q2 = qlen >= 2 ? qbuf[1] : 0;
			return lookup(q1, q2);
		}
		int hash = hashString(qbuf, qlen);
		int ix = (hash & mask);
		int val = hashes[ix];
		// match with 24-bit hash value?
		if ((((val >> 8) ^ hash) << 8) == 0) { // match -> match
			CacheEntry entry = values[ix];
			// A matching hash with no stored entry yields null.
			if (entry == null || entry.matches(qbuf, qlen)) {
				return entry;
			}
		} else if (val == 0) { // empty slot; must bail out
			return null;
		}
		// if no match, maybe need to resolve the collision
		int bucket = val & 0xFF;

		if (bucket > 0) {
			IntHashTable.Chain chain = chains[bucket - 1];
			if (chain != null) {
				// Or if match in chain head; already matched
				CacheEntry entry = chain.value;
				// Chain entries compare the full hash before the key, not just the 24 stored bits.
				if (entry.hash != hash || !entry.matches(qbuf, qlen)) {
					do {
						chain = chain.next;
						if (chain == null) {
							return null;
						}
						entry = chain.value;
					} while (entry.hash != hash || !entry.matches(qbuf, qlen));
				}
				return entry;
			}
		}
		return null;
	}

	/**
	 * Method for creating a new child table that shares the currently
	 * known contents of this table.
	 *
	 * @param preserveKeys Not used
	 * @param threadSafe   Whether the child must be thread-safe
	 * @return Newly created snapshot instance
	 */
	public IntHashTable snapshot(boolean preserveKeys, boolean threadSafe) {
		// preserveKeys is ignored.
		return new IntHashTable(this,
			threadSafe, seed, state.get());
	}

	/**
	 * Scrambler for hashes of single-int keys
	 */
	public int hashSingle(int i1) {
		int hash = (seed ^ i1);
		hash += (hash >>> 15);
		hash ^= (hash >>> 9);
		return hash;
	}

	/**
	 * Helper method used to find shortest collision chain, so that no single chain
	 * grows too long. Returns -1 if there are no chains.
	 */
	public final int indexOfShortestChain() {
		final int len = chainSize;

		int minIndex = -1;
		int min = Integer.MAX_VALUE;
		for (int i = 0; i < len; ++i) {
			// Assumes chains[0] to chains[chainSize - 1] are all non-null.
			int d = chains[i].depth;
			if (d < min) {
				// Depth 1 is the minimum, so the scan stops at the first such chain.
				if (d == 1) { // can't get shorter
					return i;
				}
				minIndex = i;
				min = d;
			}
		}
		return minIndex;
	}

	public final Snapshot newSnapshot(int size) {
		// size must be a power of two for size - 1 to serve as a mask. The new state has no chains
		// and all counts at zero.
		return new Snapshot(0, (size - 1), new int[size], new CacheEntry[size], null, 0, 0, 0);
	}

	static final class Chain {

		public final CacheEntry value;
		public final Chain next;
		/**
		 * Amount of entries in chain, nested
		 */
		public final int depth;

		public Chain(CacheEntry value, Chain next) {
			this.value = value;
			this.next = next;
			// Depth counts this node plus all after it, so a chain of three nodes has depth 3.
			depth = (next != null) ? (1 + next.depth) : 1;
		}

		public CacheEntry findEntry(int hash, int q1, int q2) {
			CacheEntry entry = this.value;
			if (entry.hash == hash && entry.equals(q1, q2)) {
				return this.value;
			}
			for (Chain curr = this.next; curr != null; curr = curr.next) {
				entry = curr.value;
				if (entry.hash == hash && entry.equals(q1, q2)) {
					return entry;
				}
			}
			return null;
		}
	}

	/**
	 * Immutable value class used for sharing information about contents
	 * of a table.
	 */
	static final class Snapshot {

		/**
		 * Number of entries currently in the main hash area of the table
		 */
		public final int count;
		/**
		 * Mask used for hash index lookup
		 */
		public final int mask;
		public final int[] hashes;

		public final CacheEntry[] values;
		/**
		 * Collision chains; null until the first chain is needed.
		 */
		public final Chain[] chains;
		/**
		 * Current length of the collision chain table.
		 */
		public final int chainCapacity;
		/**
		 * Current size of the collision chain table.
		 */
		public final int chainSize;
		/**
		 * Number of hash collisions.
		 */
		public final int collisions;

		public Snapshot(int size, int mask,
						int[] hashes, CacheEntry[] values,
						Chain[] chains, int chainCapacity, int chainSize,
						int collisions) {
			this.count = size;
			this.mask = mask;
			this.hashes = hashes;
			this.values = values;
			this.chains = chains;
			this.chainCapacity = chainCapacity;
			this.chainSize = chainSize;
			this.collisions = collisions;
		}

		public Snapshot(IntHashTable src) {
			count = src.size;
			mask = src.mask;
			// The arrays are shared by reference with the source table.
			hashes = src.hashes;
			values = src.values;
			chains = src.chains;
			chainCapacity = src.chainCapacity;
			chainSize = src.chainSize;
			collisions = src.collisions;
		}
	}
}
