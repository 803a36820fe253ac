/*
 * Queues adapter change notifications as pooled UpdateOp records and replays them against the view
 * side through Callback. The add*Update methods append to pendingUpdates. preProcess then reorders
 * them and applies adds and moves at once. It splits each remove or update range into parts that
 * touch a view holder or a postponed add or move, which applyUpdate keeps in postponedUpdates, and
 * parts that touch neither, which splitUpdate maps back past the postponed ops and dispatches
 * immediately. dispatchPostponed later hands the postponed ops on, while dispatchPendingUpdates
 * skips splitting and dispatches everything directly.
 */
package unnamed;

import android.support.v4.util.Pools.Pool;
import android.support.v4.util.Pools.SimplePool;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdapterUpdateHelper implements OpReorderer.ReorderCallback {

    /**
     * Ops queued by addAddUpdate, addRemoveUpdate and addUpdate in notification order; emptied by
     * preProcess, dispatchPendingUpdates or reset.
     */
    public final ArrayList<UpdateOp> pendingUpdates;
    /**
     * Ops already passed to the callback during pre-layout, in the order they were applied;
     * offsetPosition, adjustPendingUpdates and hasPendingAt all depend on this order.
     */
    public final ArrayList<UpdateOp> postponedUpdates;
    public final Callback callback;
    /**
     * Fixed to false by the only constructor, so every release branch below runs.
     */
    public final boolean disableRecycle;
    public final OpReorderer reorderer;
    /**
     * Holds up to UpdateOp.POOL_SIZE (30) spare ops; SimplePool.release throws if an instance
     * already in the pool is released again, so an op must be released only once per use.
     */
    public Pool<UpdateOp> opPool = new SimplePool<>(UpdateOp.POOL_SIZE);
    // run after each pending op has been dispatched
    public Runnable onDispatched;
    /**
     * Bitwise OR of the cmd bits of queued ops, e.g. an add then a remove gives 1 | 2 = 3; set
     * back to 0 after dispatch or reset.
     */
    public int pendingTypeFlags = 0;

    public AdapterUpdateHelper(Callback callback) {
        this.pendingUpdates = new ArrayList<>();
        this.postponedUpdates = new ArrayList<>();
        this.disableRecycle = false;
        this.callback = callback;
        this.reorderer = new OpReorderer(this);
    }

    /**
     * Maps a position forward through postponedUpdates from index statePastOp to the end,
     * returning -1 if a postponed remove deletes it. For a MOVE, positionStart is the source and
     * itemCount the destination: with a move from 2 to 5, position 2 becomes 5, position 3 becomes
     * 2 and position 6 stays 6. An ADD at 1 of 2 items turns 3 into 5; a REMOVE at 1 of 2 turns 2
     * into -1 and 4 into 2.
     */
    public int offsetPosition(int position, int statePastOp) {
        for (int i = statePastOp, n = postponedUpdates.size(); i < n; i++) {
            UpdateOp op = postponedUpdates.get(i);
            switch (op.cmd) {
                case UpdateOp.MOVE:
                    if (op.positionStart == position) {
                        position = op.itemCount;
                    } else {
                        if (op.positionStart < position) {
                            // like removal
                            position--;
                        }
                        if (op.itemCount <= position) {
                            // like insert
                            position++;
                        }
                    }
                    break;
                case UpdateOp.ADD:
                    if (op.positionStart <= position) {
                        position += op.itemCount;
                    }
                    break;
                case UpdateOp.REMOVE:
                    if (op.positionStart <= position) {
                        final int end = op.positionStart + op.itemCount;
                        if (position < end) {
                            return -1;
                        }
                        position -= op.itemCount;
                    }
                    break;
                case UpdateOp.UPDATE:
                    break;
            }
        }
        return position;
    }

    /**
     * Queues an insertion of count items at start; a count below 1 is ignored and returns false.
     * Returns true only when this op is the first one in the queue, which tells the caller the
     * queue has just become non-empty.
     */
    public boolean addAddUpdate(int start, int count) {
        if (count < 1) {
            return false;
        }
        pendingUpdates.add(obtainUpdateOp(UpdateOp.ADD, start, count, null));
        pendingTypeFlags |= UpdateOp.ADD;
        return pendingUpdates.size() == 1;
    }

    /**
     * Same contract as addAddUpdate, for a removal of count items starting at start.
     */
    public boolean addRemoveUpdate(int start, int count) {
        if (count < 1) {
            return false;
        }
        pendingUpdates.add(obtainUpdateOp(UpdateOp.REMOVE, start, count, null));
        pendingTypeFlags |= UpdateOp.REMOVE;
        return pendingUpdates.size() == 1;
    }

    /**
     * Maps a position from after the postponed ops back to before them, while shifting those ops
     * for a one-item add or remove at that position. updateOp is a cmd value; any other value,
     * such as UPDATE, leaves the ops unchanged and only maps the position. Ops are walked from
     * last to first because each was applied on top of the earlier ones. Example: with a postponed
     * ADD at 0 of 2 items, 5 maps to 3; with a postponed REMOVE at 1 of 2 items, 3 maps to 5.
     */
    public final int adjustPendingUpdates(int statePastOp, final int updateOp) {
        for (int i = postponedUpdates.size() - 1; i >= 0; i--) {
            UpdateOp laterOp = postponedUpdates.get(i);
            switch (laterOp.cmd) {
                case UpdateOp.MOVE:
                    int start, end;
                    // start is the smaller of source and destination whichever way the move went,
                    // so one range test covers both directions.
                    if (laterOp.positionStart < laterOp.itemCount) {
                        start = laterOp.positionStart;
                        end = laterOp.itemCount;
                    } else {
                        start = laterOp.itemCount;
                        end = laterOp.positionStart;
                    }
                    // A position inside the moved span was shifted one step by the move, so it is
                    // stepped back the other way, and only the move's larger endpoint follows the
                    // add or remove.
                    if (statePastOp >= start && statePastOp <= end) {
                        if (start == laterOp.positionStart) {
                            if (updateOp == UpdateOp.ADD) {
                                laterOp.itemCount++;
                            } else if (updateOp == UpdateOp.REMOVE) {
                                laterOp.itemCount--;
                            }
                            // op moved to left, move it right to countract
                            statePastOp++;
                        } else {
                            if (updateOp == UpdateOp.ADD) {
                                laterOp.positionStart++;
                            } else if (updateOp == UpdateOp.REMOVE) {
                                laterOp.positionStart--;
                            }
                            // op moved right, move it left
                            statePastOp--;
                        }
                    } else if (statePastOp < laterOp.positionStart) {
                        if (updateOp == UpdateOp.ADD) {
                            laterOp.positionStart++;
                            laterOp.itemCount++;
                        } else if (updateOp == UpdateOp.REMOVE) {
                            laterOp.positionStart--;
                            laterOp.itemCount--;
                        }
                    }
                    break;
                case UpdateOp.ADD:
                    // A postponed insert at or before the position pushed it up by itemCount, so
                    // that is subtracted; an insert past it is shifted instead.
                    if (laterOp.positionStart <= statePastOp) {
                        statePastOp -= laterOp.itemCount;
                    } else if (updateOp == UpdateOp.ADD) {
                        laterOp.positionStart++;
                    } else if (updateOp == UpdateOp.REMOVE) {
                        laterOp.positionStart--;
                    }
                    break;
                case UpdateOp.REMOVE:
                    // A postponed removal at or before the position pulled it down by itemCount,
                    // so that is added back.
                    if (laterOp.positionStart <= statePastOp) {
                        statePastOp += laterOp.itemCount;
                    } else if (updateOp == UpdateOp.ADD) {
                        laterOp.positionStart++;
                    } else if (updateOp == UpdateOp.REMOVE) {
                        laterOp.positionStart--;
                    }
                    break;
                // UPDATE ops are only shifted, and only when they start past the position.
                default:
                    if (laterOp.positionStart > statePastOp) {
                        if (updateOp == UpdateOp.ADD) {
                            laterOp.positionStart++;
                        } else if (updateOp == UpdateOp.REMOVE) {
                            laterOp.positionStart--;
                        }
                    }
                    break;
            }
        }
        // Drops ops the adjustment made empty: moves whose source now equals their destination or
        // whose destination went negative, and other ops with no items left.
        for (int i = postponedUpdates.size() - 1; i >= 0; i--) {
            UpdateOp op = postponedUpdates.get(i);
            if (op.cmd == UpdateOp.MOVE) {
                if (op.itemCount == op.positionStart || op.itemCount < 0) {
                    postponedUpdates.remove(i);
                    if (!disableRecycle) {
                        op.payload = null;
                        opPool.release(op);
                    }
                }
            } else if (op.itemCount <= 0) {
                postponedUpdates.remove(i);
                if (!disableRecycle) {
                    op.payload = null;
                    opPool.release(op);
                }
            }
        }
        return statePastOp;
    }

    /**
     * Dispatches a remove or update range in the first pass, item by item mapped back through
     * postponedUpdates, sending runs of neighbouring mapped positions as one op. For REMOVE every
     * item is read at positionStart, because the previous item was just removed in front of it,
     * and a run goes on while the mapped position repeats; for UPDATE items are read one after
     * another.
     */
    public final void splitUpdate(UpdateOp updateOp) {
        if (updateOp.cmd == UpdateOp.ADD || updateOp.cmd == UpdateOp.MOVE) {
            throw new IllegalArgumentException("should not dispatch add or move for pre layout");
        }
        // Each adjustPendingUpdates call also shifts postponedUpdates as a side effect, so the
        // items must be mapped strictly in order.
        int tmpStart = adjustPendingUpdates(updateOp.positionStart, updateOp.cmd);
        int tmpCnt = 1;
        // Position in the current state where the next dispatched run applies; it advances by the
        // run length only for UPDATE, since a dispatched removal pulls the following items down
        // into the same slot.
        int offsetPositionForPartial = updateOp.positionStart;
        final int positionMultiplier;
        switch (updateOp.cmd) {
            case UpdateOp.UPDATE:
                positionMultiplier = 1;
                break;
            case UpdateOp.REMOVE:
                positionMultiplier = 0;
                break;
            default:
                throw new IllegalArgumentException("op should be remove or update." + updateOp);
        }
        for (int p = 1; p < updateOp.itemCount; p++) {
            final int pos = updateOp.positionStart + (positionMultiplier * p);
            int statePastOp = adjustPendingUpdates(pos, updateOp.cmd);
            boolean continuous = false;
            switch (updateOp.cmd) {
                case UpdateOp.REMOVE:
                    if (statePastOp == tmpStart) {
                        continuous = true;
                    }
                    break;
                case UpdateOp.UPDATE:
                    if (statePastOp == tmpStart + 1) {
                        continuous = true;
                    }
                    break;
            }
            if (continuous) {
                tmpCnt++;
            } else {
                // need to dispatch this separately
                UpdateOp tmp = obtainUpdateOp(updateOp.cmd, tmpStart, tmpCnt, updateOp.payload);
                // The temporary op is recycled right after dispatch, and the new run starts at
                // this item's mapped position.
                dispatchFirstPass(tmp, offsetPositionForPartial);
                if (!disableRecycle) {
                    tmp.payload = null;
                    opPool.release(tmp);
                }
                if (updateOp.cmd == UpdateOp.UPDATE) {
                    offsetPositionForPartial += tmpCnt;
                }
                tmpStart = statePastOp;
                tmpCnt = 1;
            }
        }
        // The payload is saved before the original op is recycled, because recycling nulls it and
        // the last run still needs it.
        Object payload = updateOp.payload;
        if (!disableRecycle) {
            updateOp.payload = null;
            opPool.release(updateOp);
        }
        if (tmpCnt > 0) {
            UpdateOp tmp = obtainUpdateOp(updateOp.cmd, tmpStart, tmpCnt, payload);
            dispatchFirstPass(tmp, offsetPositionForPartial);
            if (!disableRecycle) {
                tmp.payload = null;
                opPool.release(tmp);
            }
        }
    }

    /**
     * Adds the op to the postponed list, which now owns it until dispatchPostponed or reset, and
     * passes it to the view right away.
     */
    public final void applyUpdate(UpdateOp op) {
        postponedUpdates.add(op);
        switch (op.cmd) {
            case UpdateOp.ADD: {
                callback.offsetPositionsForAdd(op.positionStart, op.itemCount);
                break;
            }
            case UpdateOp.REMOVE: {
                // Removals here are of laid-out or new views; dispatchPendingUpdates and
                // dispatchFirstPass use the invisible-removal callback instead.
                callback.offsetPositionsForRemovingLaidOutOrNewView(op.positionStart, op.itemCount);
                break;
            }
            case UpdateOp.UPDATE:
                callback.onUpdateRange(op.positionStart, op.itemCount, op.payload);
                break;
            case UpdateOp.MOVE: {
                callback.offsetPositionsForMove(op.positionStart, op.itemCount);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown update op type for " + op);
        }
    }

    /**
     * The payload is nulled first so a pooled op keeps no reference to it.
     */
    public void recycleUpdate(UpdateOp op) {
        if (!disableRecycle) {
            op.payload = null;
            opPool.release(op);
        }
    }

    /**
     * Hands every postponed op to the callback, then recycles them and clears the type flags.
     */
    public void dispatchPostponed() {
        for (int i = 0, size = postponedUpdates.size(); i < size; ++i) {
            final UpdateOp op = postponedUpdates.get(i);
            callback.onPreDispatch(op);
        }
        recycleList(postponedUpdates);
        pendingTypeFlags = 0;
    }

    /**
     * Dispatches the postponed ops and then all pending ops in order, running
     * {@link #onDispatched} after each pending op.
     */
    public void dispatchPendingUpdates() {
        // Postponed ops go out first, since the view already saw them before any op that is still
        // pending.
        dispatchPostponed();
        for (int i = 0, size = pendingUpdates.size(); i < size; i++) {
            UpdateOp op = pendingUpdates.get(i);
            // No holder lookup or splitting happens here: each op goes straight to the callback,
            // and removals use the invisible-removal offset. An op with an unknown cmd gets no
            // callback but still triggers onDispatched.
            switch (op.cmd) {
                case UpdateOp.ADD: {
                    callback.onPreDispatch(op);
                    callback.offsetPositionsForAdd(op.positionStart, op.itemCount);
                    break;
                }
                case UpdateOp.REMOVE: {
                    callback.onPreDispatch(op);
                    callback.offsetPositionsForRemovingInvisible(op.positionStart, op.itemCount);
                    break;
                }
                case UpdateOp.UPDATE:
                    callback.onPreDispatch(op);
                    callback.onUpdateRange(op.positionStart, op.itemCount, op.payload);
                    break;
                case UpdateOp.MOVE: {
                    callback.onPreDispatch(op);
                    callback.offsetPositionsForMove(op.positionStart, op.itemCount);
                    break;
                }
            }
            if (onDispatched != null) {
                onDispatched.run();
            }
        }
        recycleList(pendingUpdates);
        pendingTypeFlags = 0;
    }

    /**
     * True while any queued op has not been processed by preProcess or dispatched.
     */
    public boolean hasPendingUpdates() {
        return pendingUpdates.size() > 0;
    }

    /**
     * Whether a postponed add or move ends up at the given position.
     */
    public final boolean hasPendingAt(int offsetStart) {
        // Each postponed ADD or MOVE is traced forward through the ops after it (index i + 1);
        // REMOVE and UPDATE ops never match. An ADD is tested item by item, so an ADD at 3 of 2
        // items tests positions 3 and 4.
        for (int i = 0, size = postponedUpdates.size(); i < size; i++) {
            final UpdateOp op = postponedUpdates.get(i);
            if (op.cmd == UpdateOp.MOVE) {
                if (offsetPosition(op.itemCount, i + 1) == offsetStart) {
                    return true;
                }
            } else if (op.cmd == UpdateOp.ADD) {
                final int end = op.positionStart + op.itemCount;
                for (int pos = op.positionStart; pos < end; pos++) {
                    if (offsetPosition(pos, i + 1) == offsetStart) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reorders the pending ops and splits removes and updates into ranges that are
     * dispatched now and ranges that are postponed.
     */
    public void preProcess() {
        // reorder runs on pendingUpdates in place before any op is applied, and the loop then
        // applies the list in its new order.
        reorderer.reorder(pendingUpdates);
        for (int i = 0, size = pendingUpdates.size(); i < size; i++) {
            UpdateOp op = pendingUpdates.get(i);
            switch (op.cmd) {
                // Adds and moves are applied to the view and postponed without any holder check.
                case UpdateOp.ADD:
                    applyUpdate(op);
                    break;
                // Scans the range and flushes a run each time an item switches between having no
                // view holder and no postponed add or move landing on it, and the opposite; runs
                // with holders go to applyUpdate, runs without to splitUpdate. tmpStart never
                // moves, because a flushed removal pulls the rest of the range down onto it.
                case UpdateOp.REMOVE: {
                    int tmpStart = op.positionStart;
                    int tmpEnd = op.positionStart + op.itemCount;
                    int tmpCount = 0;
                    // -1: nothing seen yet, 0: no view holder, 1: view holder or pending op
                    int type = -1;
                    for (int position = tmpStart; position < tmpEnd; position++) {
                        boolean typeChanged;
                        if (callback.findViewHolder(position) == null
                                && !hasPendingAt(position)) {
                            if (type == 1) {
                                applyUpdate(obtainUpdateOp(UpdateOp.REMOVE, tmpStart, tmpCount, null));
                                typeChanged = true;
                            } else {
                                typeChanged = false;
                            }
                            type = 0;
                        } else {
                            if (type == 0) {
                                splitUpdate(obtainUpdateOp(UpdateOp.REMOVE, tmpStart, tmpCount, null));
                                typeChanged = true;
                            } else {
                                typeChanged = false;
                            }
                            type = 1;
                        }
                        // After a flush, position and tmpEnd are pulled back by the flushed count
                        // and the current item starts the new run. Example: removing 3 items at 4
                        // where only 4 has a holder: at 5, REMOVE(4,1) is applied, position goes
                        // to 4 and then 5 again, tmpEnd drops from 7 to 6, the item first at 6
                        // joins the run, and REMOVE(4,2) goes to splitUpdate.
                        if (typeChanged) {
                            position -= tmpCount;
                            tmpEnd -= tmpCount;
                            tmpCount = 1;
                        } else {
                            tmpCount++;
                        }
                    }
                    // When the range was split, the original op is recycled and replaced by one
                    // covering only the last run; otherwise the op itself is passed on.
                    if (tmpCount != op.itemCount) {
                        recycleUpdate(op);
                        op = obtainUpdateOp(UpdateOp.REMOVE, tmpStart, tmpCount, null);
                    }
                    if (type == 0) {
                        splitUpdate(op);
                    } else {
                        applyUpdate(op);
                    }
                    break;
                }
                // Updates split the same way, but nothing shifts, so tmpStart jumps to the item
                // that begins each new run and every split op shares the original payload.
                // Example: updating 2 to 4 with holders at 2 and 3 only applies UPDATE(2,2) and
                // sends UPDATE(4,1) to splitUpdate.
                case UpdateOp.UPDATE: {
                    int tmpStart = op.positionStart;
                    int end = op.positionStart + op.itemCount;
                    int tmpCount = 0;
                    // -1: nothing seen yet, 0: no view holder, 1: view holder or pending op
                    int type = -1;
                    for (int position = op.positionStart; position < end; position++) {
                        if (callback.findViewHolder(position) == null
                                && !hasPendingAt(position)) {
                            if (type == 1) {
                                applyUpdate(obtainUpdateOp(UpdateOp.UPDATE, tmpStart, tmpCount, op.payload));
                                tmpStart = position;
                                tmpCount = 0;
                            }
                            type = 0;
                        } else {
                            if (type == 0) {
                                splitUpdate(obtainUpdateOp(UpdateOp.UPDATE, tmpStart, tmpCount, op.payload));
                                tmpStart = position;
                                tmpCount = 0;
                            }
                            type = 1;
                        }
                        tmpCount++;
                    }
                    if (tmpCount != op.itemCount) {
                        Object payload = op.payload;
                        recycleUpdate(op);
                        op = obtainUpdateOp(UpdateOp.UPDATE, tmpStart, tmpCount, payload);
                    }
                    if (type == 0) {
                        splitUpdate(op);
                    } else {
                        applyUpdate(op);
                    }
                    break;
                }
                case UpdateOp.MOVE:
                    applyUpdate(op);
                    break;
            }
            if (onDispatched != null) {
                onDispatched.run();
            }
        }
        // Cleared without recycling: each op is now held by postponedUpdates or was already
        // released by splitUpdate or recycleUpdate.
        pendingUpdates.clear();
    }

    /**
     * Drops all queued and postponed ops without dispatching them, returning them to the pool.
     */
    public void reset() {
        recycleList(pendingUpdates);
        recycleList(postponedUpdates);
        pendingTypeFlags = 0;
    }


    /**
     * Releases every op and then empties the list, so the list keeps no reference to pooled
     * instances.
     */
    public void recycleList(List<UpdateOp> ops) {
        for (int i = 0, count = ops.size(); i < count; i++) {
            recycleUpdate(ops.get(i));
        }
        ops.clear();
    }

    /**
     * Dispatches a remove or update op in the first pass.
     *
     * @param updateOp       The update op to dispatch
     * @param offsetPosition Position at which the op is applied
     */
    public void dispatchFirstPass(UpdateOp updateOp, int offsetPosition) {
        // Unlike applyUpdate, the op is not kept in postponedUpdates, and updates mark holders
        // rather than calling onUpdateRange.
        callback.onPreDispatch(updateOp);
        switch (updateOp.cmd) {
            case UpdateOp.REMOVE: {
                callback.offsetPositionsForRemovingInvisible(offsetPosition, updateOp.itemCount);
                break;
            }
            case UpdateOp.UPDATE: {
                callback.markViewHoldersUpdated(offsetPosition, updateOp.itemCount, updateOp.payload);
                break;
            }
            default:
                throw new IllegalArgumentException("only remove and update ops can be dispatched"
                        + " in first pass");
        }
    }

    /**
     * Queues a change of count items at start with an optional payload; same return rule as
     * addAddUpdate.
     */
    public boolean addUpdate(int start, int count, Object payload) {
        if (count < 1) {
            return false;
        }
        pendingUpdates.add(obtainUpdateOp(UpdateOp.UPDATE, start, count, payload));
        pendingTypeFlags |= UpdateOp.UPDATE;
        return pendingUpdates.size() == 1;
    }

    /**
     * A pooled op has all four fields overwritten, so nothing from its previous use remains; a new
     * op is allocated only when the pool is empty.
     */
    public UpdateOp obtainUpdateOp(int cmd, int startPosition, int itemCount, Object payload) {
        UpdateOp op = opPool.acquire();
        if (op == null) {
            op = new UpdateOp(cmd, startPosition, itemCount, payload);
        } else {
            op.cmd = cmd;
            op.positionStart = startPosition;
            op.itemCount = itemCount;
            op.payload = payload;
        }
        return op;
    }

    /**
     * View-side operations this helper drives; in preProcess, findViewHolder together with
     * hasPendingAt decides whether a position is dispatched now or postponed.
     */
    public interface Callback {
        RecyclerView.ViewHolder findViewHolder(int position);

        void offsetPositionsForAdd(int start, int count);

        void offsetPositionsForRemovingLaidOutOrNewView(int start, int count);

        void offsetPositionsForRemovingInvisible(int start, int count);

        void offsetPositionsForMove(int from, int to);

        void markViewHoldersUpdated(int start, int count, Object payload);

        void onUpdateRange(int start, int count, Object payload);

        void onPreDispatch(UpdateOp op);
    }

    /**
     * One queued change; for MOVE, positionStart is the source position and itemCount the
     * destination, not a count.
     */
    public static class UpdateOp {
        static final int POOL_SIZE = 30;

        /**
         * Commands are distinct bits so they can be ORed into pendingTypeFlags.
         */
        static final int ADD = 1;
        static final int REMOVE = 1 << 1;
        static final int UPDATE = 1 << 2;
        static final int MOVE = 1 << 3;

        public int cmd;
        public int positionStart;
        public Object payload;
        public int itemCount;

        public UpdateOp(int cmd, int positionStart, int itemCount, Object payload) {
            this.cmd = cmd;
            this.positionStart = positionStart;
            this.itemCount = itemCount;
            this.payload = payload;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || UpdateOp.class != o.getClass()) {
                return false;
            }

            UpdateOp op = (UpdateOp) o;

            if (cmd != op.cmd) {
                return false;
            }
            // A move between neighbours equals the move the other way round, e.g. a move from 3 to
            // 4 equals a move from 4 to 3, since swapping two adjacent items gives the same order.
            if (cmd == MOVE && Math.abs(itemCount - positionStart) == 1) {
                if (itemCount == op.positionStart && positionStart == op.itemCount) {
                    return true;
                }
            }
            if (itemCount != op.itemCount) {
                return false;
            }
            if (positionStart != op.positionStart) {
                return false;
            }
            if (payload != null) {
                if (!payload.equals(op.payload)) {
                    return false;
                }
            } else if (op.payload != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // The payload does not take part in the hash.
            int result = cmd;
            result = 31 * result + positionStart;
            result = 31 * result + itemCount;
            return result;
        }

        String cmdToString() {
            switch (cmd) {
                case ADD:
                    return "add";
                case REMOVE:
                    return "rm";
                case UPDATE:
                    return "up";
                case MOVE:
                    return "mv";
            }
            return "??";
        }

        @Override
        public String toString() {
            // Prefixed with the identity hash, so two ops with identical fields still print
            // differently.
            return Integer.toHexString(System.identityHashCode(this)) +
                    "[" + cmdToString() + ",s:" + positionStart + "c:" + itemCount +
                    ",p:" + payload +
                    "]";
        }
    }
}
