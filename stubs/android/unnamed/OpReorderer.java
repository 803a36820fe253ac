/*
 * Replaces a RecyclerView library internal that cannot be had: it reorders queued adapter ops so
 * that every MOVE comes after the other ops, rewriting positions so the outcome is unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class OpReorderer {

    public interface ReorderCallback {
        AdapterUpdateHelper.UpdateOp obtainUpdateOp(int cmd, int startPosition, int itemCount, Object payload);

        void recycleUpdate(AdapterUpdateHelper.UpdateOp op);
    }

    private final ReorderCallback callback;

    public OpReorderer(ReorderCallback callback) {
        this.callback = callback;
    }

    public void reorder(List<AdapterUpdateHelper.UpdateOp> ops) {
        for (int i = ops.size() - 2; i >= 0; i--) {
            if (ops.get(i).cmd == AdapterUpdateHelper.UpdateOp.MOVE && ops.get(i + 1).cmd != AdapterUpdateHelper.UpdateOp.MOVE) {
                List<AdapterUpdateHelper.UpdateOp> swapped = swap(ops.get(i), ops.get(i + 1));
                ops.remove(i + 1);
                ops.remove(i);
                ops.addAll(i, swapped);
                i = ops.size() - 1;
            }
        }
    }

    /** The ops that do what MOVE(f, t) then op do, with the MOVE last (or gone, if its item is removed). */
    private List<AdapterUpdateHelper.UpdateOp> swap(AdapterUpdateHelper.UpdateOp move, AdapterUpdateHelper.UpdateOp op) {
        int from = move.positionStart, to = move.itemCount, start = op.positionStart, count = op.itemCount;
        List<AdapterUpdateHelper.UpdateOp> result = new ArrayList<>();
        if (op.cmd == AdapterUpdateHelper.UpdateOp.ADD) {
            // The insertion gap, counted in items that do not move, then placed before the moved one.
            int kept = start - (to < start ? 1 : 0);
            int gap = kept <= from ? kept : kept + 1;
            result.add(callback.obtainUpdateOp(op.cmd, gap, count, op.payload));
            result.add(callback.obtainUpdateOp(move.cmd, from + (gap <= from ? count : 0), to + (start <= to ? count : 0), null));
        } else {
            // Each item of the range, at its position before the move.
            TreeSet<Integer> before = new TreeSet<>();
            for (int p = start; p < start + count; p++) {
                int kept = p - (p > to ? 1 : 0);
                before.add(p == to ? from : kept + (kept >= from ? 1 : 0));
            }
            List<int[]> runs = new ArrayList<>();
            for (int p : before) {
                if (!runs.isEmpty() && runs.get(runs.size() - 1)[0] + runs.get(runs.size() - 1)[1] == p) {
                    runs.get(runs.size() - 1)[1]++;
                } else {
                    runs.add(new int[]{p, 1});
                }
            }
            // Removals go from the last run back, so earlier positions stay valid.
            for (int r = runs.size() - 1; r >= 0; r--) {
                result.add(callback.obtainUpdateOp(op.cmd, runs.get(r)[0], runs.get(r)[1], op.payload));
            }
            if (op.cmd != AdapterUpdateHelper.UpdateOp.REMOVE) {
                result.add(callback.obtainUpdateOp(move.cmd, from, to, null));
            } else if (!before.contains(from)) {
                int newTo = to - (start < to ? Math.min(count, to - start) : 0);
                result.add(callback.obtainUpdateOp(move.cmd, from - before.headSet(from).size(), newTo, null));
            }
        }
        callback.recycleUpdate(move);
        callback.recycleUpdate(op);
        return result;
    }
}
