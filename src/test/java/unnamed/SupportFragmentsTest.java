/*
 * Drives each reworked support-library piece through its public calls on real views under
 * Robolectric. Every test gets a freshly set-up AppCompatActivity from setUp, and listOf puts a
 * RecyclerView of 40-pixel rows into it and lays it out. Work posted to the main looper runs only
 * when a test runs the looper: idle() runs what is already due, and idleFor also moves the clock
 * so timed animations can finish. Tests share nothing but the activity field, so they can run in
 * any order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.internal.ScrimAccess;
import android.support.design.internal.ScrimInsetsFrameLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawableWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The relocated support-library fragments, each through its public call on real views. */
@RunWith(RobolectricTestRunner.class)
public class SupportFragmentsTest {
    /**
     * Rebuilt in setUp before each test, so views from one test never reach the next.
     */
    AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() carries the activity through create, start and resume, so it has a window and
        // the action bar the tab test makes its tabs from.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    static void idle() {
        // Runs only tasks due now; nothing waiting on a later time, such as an animation frame, is
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The adapter reads items live, so a test that edits the list must report the change itself,
     * as the update-helper test does through AdapterUpdateHelper.
     */
    RecyclerView listOf(final List<String> items) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // -1 is MATCH_PARENT, and the fixed 40-pixel height puts each row's start 40 below
                // the previous one, which the orientation test relies on.
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 40));
                // An empty anonymous subclass, since ViewHolder is abstract.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        activity.setContentView(list);
        // Lets the pending layout pass run, so rows are attached as children by the time the list
        // is returned.
        idle();
        return list;
    }

    @Test
    public void adapterUpdateHelperPostponesVisibleChangesAndMapsPositionsThroughThem() {
        List<String> items = new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
        RecyclerView list = listOf(items);
        // The helper reaches this list through RecyclerViewAdapterCallback; the child checks below
        // show its dispatched updates landing there.
        AdapterUpdateHelper helper = new AdapterUpdateHelper(new RecyclerViewAdapterCallback(list));

        // The data changes before the update is queued, so rows bound after dispatch already read
        // the inserted items.
        items.addAll(2, Arrays.asList("x", "y", "z"));
        helper.addAddUpdate(2, 3);
        helper.preProcess();
        // Old position 5 lies after the insert at 2, so it shifts by the three added items: 5 + 3
        // = 8.
        assertEquals(8, helper.offsetPosition(5, 0));
        helper.dispatchPostponed();
        // The dispatched insert shows after the next layout pass, when child 2 holds the first new
        // item.
        idle();
        assertEquals("x", ((TextView) list.getChildAt(2)).getText().toString());

        items.subList(2, 5).clear();
        helper.addRemoveUpdate(2, 3);
        helper.preProcess();
        // Position 3 falls inside the removed range 2 to 4, so it has no new place and maps to -1.
        assertEquals(-1, helper.offsetPosition(3, 0));
        // Position 6 lies past the range and moves back by three: 6 - 3 = 3.
        assertEquals(3, helper.offsetPosition(6, 0));
        helper.dispatchPostponed();
        idle();
        // With x, y and z gone, child 2 again shows the item first placed at position 2.
        assertEquals("2", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void verticalOrientationHelperMeasuresAlongTheHeight() {
        RecyclerView list = listOf(new ArrayList<>(Arrays.asList("a", "b")));
        list.setPadding(0, 24, 0, 16);
        idle();
        VerticalOrientationHelper helper = new VerticalOrientationHelper(list.getLayoutManager());
        // Total space is the height less both paddings: 24 + 16 = 40.
        assertEquals(list.getHeight() - 40, helper.getTotalSpace());
        assertEquals(list.getHeight() - 16, helper.getEndAfterPadding());
        // The first row starts just under the 24-pixel top padding and ends one 40-pixel row
        // later, at 64.
        assertEquals(24, helper.getDecoratedStart(list.getChildAt(0)));
        assertEquals(64, helper.getDecoratedEnd(list.getChildAt(0)));
        assertEquals(View.MeasureSpec.EXACTLY, helper.getMode());
        helper.offsetChildren(10);
        // Offsetting all children by 10 moves the first start from 24 to 34; the rows have no
        // margins, so the start with margin equals the decorated start.
        assertEquals(34, helper.getDecoratedStartWithMargin(list.getChildAt(0)));
    }

    @Test
    public void delayedTransitionLeavesTheSceneAndSlidesAMovedChildOnTheNextFrame() {
        FrameLayout root = new FrameLayout(activity);
        View child = new View(activity);
        root.addView(child, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        idle();
        TransitionScene scene = new TransitionScene(root);
        final boolean[] left = {false};
        scene.exitAction = () -> left[0] = true;
        // Stores the scene under the tag that beginDelayedTransition reads as the root's current
        // scene, so the call has a scene to leave.
        root.setTag(android.support.transition.R.id.transition_current_scene, scene);

        // A null transition still starts one, as the single running transition below shows; the
        // current scene is exited and cleared at once.
        TransitionManager.beginDelayedTransition(root, null);
        assertTrue(left[0]);
        assertNull(TransitionScene.getCurrentScene(root));
        ((FrameLayout.LayoutParams) child.getLayoutParams()).leftMargin = 50;
        child.requestLayout();
        // Measuring and laying out by hand moves the child 50 pixels right at once, ahead of the
        // pre-draw pass that the transition waits for.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        // At pre-draw the transition starts, and the moved child is offset back to where it was: 0
        // - 50 = -50.
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, TransitionManager.getRunningTransitions().get(root).size());
        assertEquals(-50f, child.getTranslationX(), 0.01f);

        // Moving the clock 400 ms runs the animation frames through to the end, so the offset
        // returns to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, child.getTranslationX(), 0.01f);
        // The root keeps its entry in the map, now holding an empty list.
        assertTrue(TransitionManager.getRunningTransitions().get(root).isEmpty());
    }

    @Test
    public void scrollingTabContainerCollapsesTabsThatDoNotFitIntoASpinnerAndBack() {
        ScrollingTabContainer tabs = new ScrollingTabContainer(activity);
        tabs.setAllowCollapse(true);
        // Robolectric's spinner reports a selection with no view, so this one has no listener.
        tabs.mSpinner = new android.support.v7.widget.AppCompatSpinner(activity);
        ActionBar bar = activity.getSupportActionBar();
        for (int i = 0; i < 6; i++) {
            // Six long labels, together far wider than the 200 pixels measured below.
            tabs.mTabLayout.addView(tabs.createTabView(bar.newTab().setText("Tab number " + i), false));
        }
        tabs.setTabSelected(2);
        assertTrue(tabs.mTabLayout.getChildAt(2).isSelected());

        // Held to 200 pixels, the tabs do not fit, so the spinner takes the strip's place, lists
        // all six and keeps tab 2 selected; a height spec of 0 is UNSPECIFIED with no size.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), 0);
        assertTrue(tabs.isSpinnerAttached());
        assertEquals(6, tabs.mSpinner.getAdapter().getCount());
        assertEquals(2, tabs.mSpinner.getSelectedItemPosition());

        // With room to spare the tabs fit again, so the spinner goes and the strip is back inside
        // the container.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST), 0);
        assertFalse(tabs.isSpinnerAttached());
        assertSame(tabs, tabs.mTabLayout.getParent());
    }

    @Test
    public void animatorSetTellsItsListenerOnceAndCanStartAgain() {
        View first = new View(activity), second = new View(activity);
        final List<String> heard = new ArrayList<>();
        ViewPropertyAnimatorSet set = new ViewPropertyAnimatorSet();
        set.animators.add(ViewCompat.animate(first).alpha(0f));
        set.animators.add(ViewCompat.animate(second).alpha(0f));
        set.setDuration(100).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                heard.add("start");
            }

            @Override
            public void onAnimationEnd(View view) {
                heard.add("end");
            }
        });
        set.start();
        assertTrue(set.started);
        // 300 ms covers both 100 ms animations; the listener hears one start and one end in all,
        // not one per view, and started is cleared once the last animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("start", "end"), heard);
        assertEquals(0f, second.getAlpha(), 0.01f);
        assertFalse(set.started);
    }

    @Test
    public void fadeOutListenerShowsTheBarThenLetsGoOfTheAnimation() {
        ActionModeHost host = new ActionModeHost();
        host.actionModeView = new View(activity);
        // Invisible and part-faded, so the listener's work shows: the bar must end up visible and
        // fully opaque.
        host.actionModeView.setVisibility(View.INVISIBLE);
        host.actionModeView.setAlpha(0.3f);
        host.fadeAnimation = ViewCompat.animate(host.actionModeView);
        FadeOutAnimatorListener listener = new FadeOutAnimatorListener(host);
        // Start makes the bar visible before its fade.
        listener.onAnimationStart(host.actionModeView);
        assertEquals(View.VISIBLE, host.actionModeView.getVisibility());
        // End leaves the bar fully opaque and drops the host's reference to the finished
        // animation.
        listener.onAnimationEnd(host.actionModeView);
        assertEquals(1f, host.actionModeView.getAlpha(), 0f);
        assertNull(host.fadeAnimation);
    }

    @Test
    public void contextAwareResourcesTintsControlIconsWhileTheContextLives() {
        ContextAwareResources res = new ContextAwareResources(activity, activity.getResources());
        // The back arrow, a vector resource, comes back as VectorDrawableCompat while the context
        // is held.
        Drawable back = res.getDrawable(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        assertTrue(back instanceof VectorDrawableCompat);
        // A bitmap resource of the app passes through as a plain BitmapDrawable.
        assertTrue(res.getDrawable(dev.brasano.tubecomment.R.drawable.ic_add) instanceof BitmapDrawable);
        res.contextRef.clear();
        // With the context reference cleared, the same back arrow no longer comes back as a
        // VectorDrawableCompat.
        assertFalse(res.getDrawable(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material) instanceof VectorDrawableCompat);
        assertFalse(ContextAwareResources.isLegacyDrawableMode());
    }

    @Test
    public void wrapperCallbackSendsTheWrappedDrawablesRequestsThroughTheWrapper() {
        ColorDrawable inner = new ColorDrawable();
        DrawableWrapper wrapper = new DrawableWrapper(inner);
        // With WrapperDrawableCallback as the inner drawable's callback, its invalidate, schedule
        // and unschedule requests reach the wrapper's own callback.
        inner.setCallback(new WrapperDrawableCallback(wrapper));
        final List<Object> heard = new ArrayList<>();
        wrapper.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) {
                heard.add(who);
            }

            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                heard.add(when);
            }

            public void unscheduleDrawable(Drawable who, Runnable what) {
                heard.add(what);
            }
        });
        Runnable tick = () -> { };
        inner.invalidateSelf();
        inner.scheduleSelf(tick, 5L);
        inner.unscheduleSelf(tick);
        // Invalidation names the wrapper, not the inner drawable; scheduling passes on the time 5,
        // and unscheduling passes on the same runnable.
        assertEquals(Arrays.asList(wrapper, 5L, tick), heard);
    }

    @Test
    public void insetsListenerKeepsTheScrimsInsetsAndConsumesThem() {
        ScrimInsetsFrameLayout scrim = new ScrimInsetsFrameLayout(activity);
        final android.view.WindowInsets[] passed = {null};
        // Replaces the layout's own insets handling with InsetsListener and checks that the insets
        // it hands back are consumed.
        ViewCompat.setOnApplyWindowInsetsListener(scrim, (v, insets) -> {
            android.support.v4.view.WindowInsetsCompat out = new InsetsListener(scrim).onApplyWindowInsets(v, insets);
            assertFalse(out.hasSystemWindowInsets());
            return out;
        });
        // The system window insets are left 1, top 2, right 3 and bottom 4.
        scrim.dispatchApplyWindowInsets(new android.view.WindowInsets.Builder()
                .setSystemWindowInsets(android.graphics.Insets.of(1, 2, 3, 4)).build());
        // The Rect holds the four insets as left, top, right and bottom, not as a rectangle's
        // corners.
        assertEquals(new Rect(1, 2, 3, 4), ScrimAccess.getInsets(scrim));
        // It has insets and its style's inset foreground, so it draws.
        assertFalse(scrim.willNotDraw());
    }

    @Test
    public void roundRectRendererDrawsTheSameRadiusOnBothAxes() {
        final List<Float> radii = new ArrayList<>();
        // A canvas that only records the two radii it is asked to draw with.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                radii.add(rx);
                radii.add(ry);
            }
        };
        // The single radius 4 given to draw appears as both the x and the y radius.
        new RoundRectRendererImpl(new HostConfig()).draw(canvas, new RectF(0, 0, 10, 10), 4f, new Paint());
        assertEquals(Arrays.asList(4f, 4f), radii);
    }
}
