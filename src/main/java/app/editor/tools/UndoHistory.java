/*
 * Keeps undo and redo stacks of edit entries grouped into numbered steps. Each push stamps its
 * entries with the current version, clears the redo stack and trims the oldest step when the
 * history is full, then increments version. undo and redo move one whole step at a time between
 * the stacks and return the moved entries for the caller to apply.
 */
package app.editor.tools;

import android.graphics.Bitmap;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.beans.Ponto;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class UndoHistory {
    public int maxSize = 300;
    public Stack<HistoryEntry> undoStack = new Stack<>();
    public int version = 0;
    public Stack<HistoryEntry> redoStack = new Stack<>();
    public static UndoHistory instance;

    public UndoHistory() {
        reset();
    }

    public void reset() {
        version = 0;
        redoStack.clear();
        undoStack.clear();
        maxSize = 300;
    }

    public void pushPoint(final Ponto point, final boolean changedAlpha) {
        HistoryEntry step = new HistoryEntry(version, point,changedAlpha);
        undoStack.push(step);
        redoStack.clear();
        trimHistory();
        version++;
    }

    /**
     * Every point gets the same version, so one undo reverts them together; an empty list adds no
     * entries but still advances version.
     */
    public void pushPoints(final List<Ponto> points, final boolean changedAlpha) {
        for(Ponto point:points) {
            HistoryEntry step = new HistoryEntry(version, point,changedAlpha);
            undoStack.push(step);
        }
        redoStack.clear();
        trimHistory();
        version++;
    }

    /**
     * One mask stroke as one step: an entry for each dab's bitmap. applied tells whether the
     * stroke put those pixels into the mask (brush) or took them out (eraser).
     */
    public void pushMask(final List<Bitmap> snapshots, final boolean applied) {
        for (Bitmap snapshot : snapshots) {
            HistoryEntry step = new HistoryEntry(version, null, true);
            step.snapshot = snapshot;
            step.applied = applied;
            undoStack.push(step);
        }
        redoStack.clear();
        trimHistory();
        version++;
    }

    public List<HistoryEntry> undo() {
        CopyOnWriteArrayList<HistoryEntry> result = new CopyOnWriteArrayList<>();
        // Pops every consecutive entry that shares the top entry's step, newest first, and sets
        // version back to that step so the next push reuses its number.
        if (!undoStack.isEmpty()) {
            do {
                HistoryEntry oldStep = undoStack.pop();
                result.add(oldStep);
                version = oldStep.step;
                redoStack.push(oldStep);
                HistoryEntry nextStep = null;
                if (!undoStack.isEmpty()) nextStep = undoStack.peek();
                if (nextStep == null || nextStep.step != oldStep.step) break;
            } while (true);
        }
        return result;
    }

    public List<HistoryEntry> redo() {
        CopyOnWriteArrayList<HistoryEntry> result = new CopyOnWriteArrayList<>();
        if (!redoStack.isEmpty()) {
            do {
                HistoryEntry redoneStep = redoStack.pop();
                result.add(redoneStep);
                // version becomes one past the redone step, the value it had right after the
                // original push; entries go back onto the undo stack in their original order.
                version = redoneStep.step + 1;
                undoStack.push(redoneStep);
                HistoryEntry nextStep = null;
                if (!redoStack.isEmpty()) nextStep = redoStack.peek();
                if (nextStep == null || nextStep.step != redoneStep.step) break;
            } while (true);
        }
        return result;
    }

    // drops the entries of the oldest step once the history is full
    public final void trimHistory() {
        // This is tested before the caller's increment: the push made at version 300 with maxSize
        // 300 drops every entry of the oldest step and raises maxSize to 301, so each later push
        // at a new highest version drops one more step.
        if (version >= maxSize) {
            maxSize++;
            if (!undoStack.isEmpty()) {
                int oldestStep = undoStack.get(0).step;
                while (!undoStack.isEmpty() && undoStack.get(0).step == oldestStep) {
                    undoStack.remove(0);
                }
            }
        }
    }

    public static class HistoryEntry {
        /**
         * step groups entries for undo and redo; point is null for mask entries, whose pixels are
         * held in snapshot.
         */
        public int step = -1;
        public Ponto point;
        public boolean alpha;
        public Bitmap snapshot;
        public boolean applied = false;

        public HistoryEntry(int step, Ponto point, boolean alpha) {
            this.step = step;
            this.point = point;
            this.alpha = alpha;
        }
    }
}
