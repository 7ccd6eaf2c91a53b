package com.android.btgame.view.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.btgame.view.swipe.SwipeLayout;
import com.android.btgame.view.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

/**
 * An adapter whose rows hold a SwipeLayout (its id from getSwipeLayoutResourceId). Rows call
 * itemManager.bindView from onBindViewHolder; the manager keeps which positions are open, in
 * Single mode closes the others when one opens, and closes them all on closeAllItems.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * One manager per adapter. It remembers open rows by adapter position, so the state outlives
     * view recycling.
     */
    public final ItemManager itemManager = new ItemManager();

    /**
     * Id of the SwipeLayout inside the row view bound at this position.
     */
    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        itemManager.mode = mode;
    }

    public class ItemManager {
        private Attributes.Mode mode = Attributes.Mode.Multiple;
        /**
         * Positions currently open. In Single mode this holds at most one.
         */
        private final Set<Integer> openPositions = new HashSet<>();
        /**
         * Every SwipeLayout ever bound. Recycled views bound again are not added twice.
         */
        private final Set<SwipeLayout> layouts = new HashSet<>();

        public void bindView(View itemView, final int position) {
            final SwipeLayout layout = (SwipeLayout) itemView.findViewById(getSwipeLayoutResourceId(position));
            // The tag is reset on every bind, so the listener always reads the position the view
            // shows now, not the one it first showed.
            layout.setTag(position);
            // Only the first bind of a layout adds a listener. Rebinding would otherwise stack
            // listeners and report each open several times.
            if (layouts.add(layout)) {
                layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout opened) {
                        if (mode == Attributes.Mode.Single) {
                            // The other rows close with an animation; their onClose arrives later
                            // and finds their positions already gone.
                            openPositions.clear();
                            for (SwipeLayout other : layouts) {
                                if (other != opened) {
                                    other.close(true);
                                }
                            }
                        }
                        openPositions.add((Integer) opened.getTag());
                    }

                    @Override
                    public void onClose(SwipeLayout closed) {
                        openPositions.remove(closed.getTag());
                    }
                });
            }
            // The recycled view is set to this position's state without animation. In Single mode,
            // restoring an open row runs onOpen, which closes the others.
            if (openPositions.contains(position)) {
                layout.open(false);
            } else {
                layout.close(false);
            }
        }

        public void closeAllItems() {
            openPositions.clear();
            for (SwipeLayout layout : layouts) {
                layout.close(true);
            }
        }
    }
}
