/*
 * Drives EndlessScrollListener through a real RecyclerView in the Robolectric host, with
 * fixed-height rows and a mutable item count. The test checks that no page is asked for while the
 * list is far from its end, that page 2 is asked for at the end, that nothing is repeated while
 * the count stays the same, and that page 3 is asked for after the adapter grows.
 */
package co.cytador.cytador.common.listeners;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {
    /**
     * getItemCount reads this field, so changing it and notifying the adapter acts as if a page
     * had arrived.
     */
    private int items = 20;
    private final List<Integer> pages = new ArrayList<>();

    @Test
    public void asksForPageTwoAtTheEndThenPageThreeOnceTheListHasGrown() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager layoutManager = new LinearLayoutManager(list.getContext());
        list.setLayoutManager(layoutManager);
        RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Rows 100 px high in a list 1000 px high give 10 visible rows at a time.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

            @Override
            public int getItemCount() {
                return items;
            }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pages.add(page);
            }
        });

        // The last visible row is 9, and 9 + 5 = 14 is below 20, so no page is asked for.
        layout(list); // rows 0-9 of 20 shown: far from the end
        assertEquals(Arrays.<Integer>asList(), pages);

        // The last visible row is 19, 19 + 5 >= 20, and 20 > 0, so page 2 is asked for and 20 is
        // remembered as the last count.
        list.scrollBy(0, 1000); // rows 10-19: the end
        assertEquals(Arrays.asList(2), pages);

        list.scrollBy(0, -300);
        list.scrollBy(0, 300); // at the end again, but the list has not grown
        // The count is still 20, which is not above the remembered 20, so nothing new is asked
        // for.
        assertEquals(Arrays.asList(2), pages);

        items = 40; // page 2 arrived
        adapter.notifyDataSetChanged();
        // The list is laid out again so the layout manager sees all 40 items before scrolling.
        layout(list);
        list.scrollBy(0, 2000);
        // The last visible row is 39, 39 + 5 >= 40, and 40 > 20, so page 3 follows.
        assertEquals(Arrays.asList(2, 3), pages);
    }

    /**
     * The list is never attached to a window, so it is given an exact 500 by 1000 size by hand;
     * without one, no rows would be laid out.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);
    }
}
