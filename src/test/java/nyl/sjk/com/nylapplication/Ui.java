/*
 * Keeps a stack of Robolectric activity controllers that stands for the app's back stack. Every
 * action ends with waitForNetwork, which advances the main looper in 20 ms steps and calls follow.
 * follow starts requested services, pushes started activities and pops finished ones. Views are
 * looked up in the window chosen by window(), which prefers a dialog or popup belonging to the top
 * activity. Most methods dereference top(), so launch must have run first.
 */
package nyl.sjk.com.nylapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.nohttp.rest.RequestQueue;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would, for the tests and for Launch: starts the backend (or puts its state back to the
 * seed data), grants the manifest's permissions, launches activities, follows the activities and services the app
 * starts, hands results back to the screen that asked for them, and finds views of the top window by their id names.
 */
public class Ui {
    /** Quiet for this long in real time and for this many steps of the app's clock (20 ms each) ends a wait. */
    private static final long QUIET_MS = 300, MAX_WAIT_MS = 15000;
    /**
     * MAX_WAIT_MS caps a whole wait at 15 s of real time. After that, waitForNetwork returns
     * without error even if the app is still busy.
     */
    private static final int QUIET_STEPS = 15;

    /**
     * One activity on the stack, with the request code it was started for. A negative code marks
     * an activity started without asking for a result, so nothing is handed back when it finishes.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * The head of the deque is the activity in front; push, peek and pop all work there.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /** Intents the app started that this host does not open (dial, browser, map apps, ...). */
    public final List<Intent> outside = new ArrayList<>();

    public Ui() {
        backend.Backend.start();
        backend.Backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Every permission the manifest requests is granted, so runtime permission checks in
            // the app pass without prompts.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // the network state the system announces to every receiver of it (sticky)
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup drives create, start, post-create, resume and visible, so the activity is on
        // screen before the wait begins.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // -1: the first screen has no parent to return a result to.
        stack.push(new Screen(controller, -1));
        waitForNetwork();
        return controller.get();
    }

    /**
     * Returns null only before launch or after the last activity has finished and been popped.
     */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Runs the main looper until it and the network have been quiet for a while, following the app's moves. */
    public void waitForNetwork() {
        // start bounds the whole wait. quietSince restarts at every busy step, so quiet time
        // counts from the last sign of activity.
        long start = System.currentTimeMillis(), quietSince = start;
        int quietSteps = 0;
        while (System.currentTimeMillis() - start < MAX_WAIT_MS) {
            // Busy is sampled before idling, so work already queued counts even if this step runs
            // all of it.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || requestsRunning();
            // the app's clock moves on as the wait goes, so its animations, frames and timers run
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            // A change to the stack counts as busy, since a new or resumed activity may post work
            // of its own.
            busy |= follow();
            if (busy) {
                quietSince = System.currentTimeMillis();
                quietSteps = 0;
            } else if (++quietSteps >= QUIET_STEPS && System.currentTimeMillis() - quietSince > QUIET_MS) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once, whether the app is quiet or not.
                return;
            }
        }
    }

    /** Whether the request queue's workers are busy (they post their answers to the main looper when done). */
    private static boolean requestsRunning() {
        try {
            // The pool is read from RequestQueue's static EXECUTOR field by reflection. If the
            // field cannot be found, every wait fails with IllegalStateException.
            Field field = RequestQueue.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            ThreadPoolExecutor workers = (ThreadPoolExecutor) field.get(null);
            // Queued tasks count as well as running ones, so a request that no worker has picked
            // up yet still keeps the wait going.
            return workers.getActiveCount() > 0 || !workers.getQueue().isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns true when it started a service, handled an activity intent or closed a finished
     * activity; waitForNetwork treats that as busy.
     */
    private boolean follow() {
        boolean moved = false;
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Each started service is created and given one start command, in the order the app
        // started them.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            moved = true;
            startService(service);
        }
        Activity top = top();
        if (top == null) {
            return moved;
        }
        ShadowActivity.IntentForResult started;
        // Each new screen pauses and stops the one beneath it. top is re-read so that an activity
        // started during a new screen's own setup is handled in the same loop.
        while ((started = shadowOf(top).getNextStartedActivityForResult()) != null) {
            moved = true;
            Intent intent = started.intent;
            Class<? extends Activity> cls = classOf(intent);
            // Intents with no component, such as a dial or browser action, or naming a class this
            // process cannot load, are not opened; they are kept in outside.
            if (cls == null) {
                outside.add(intent);
                continue;
            }
            Screen parent = stack.peek();
            parent.controller.pause().stop();
            stack.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), started.requestCode));
            top = top();
        }
        // The loop lets a chain of finishing activities unwind in one call. The last one leaves
        // the stack empty, after which top() returns null.
        while (!stack.isEmpty() && top().isFinishing()) {
            moved = true;
            Screen done = stack.pop();
            Activity finished = done.controller.get();
            done.controller.pause().stop().destroy();
            if (stack.isEmpty()) {
                break;
            }
            Screen parent = stack.peek();
            // Only screens started for a result hand back their code and intent. This happens
            // before the parent resumes, matching the platform's order of onActivityResult before
            // onResume.
            if (done.requestCode >= 0) {
                ShadowActivity child = shadowOf(finished);
                shadowOf(parent.controller.get()).callOnActivityResult(done.requestCode, child.getResultCode(), child.getResultIntent());
            }
            // restart runs onRestart and onStart before resume, because the parent was stopped
            // when the child was pushed.
            parent.controller.restart().resume();
        }
        return moved;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        // null tells follow to keep the intent in outside instead of opening it.
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            // A null component throws NullPointerException here and, like an unknown class, sends
            // the intent to outside. startCommand gets flags 0 and start id 1.
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException | NullPointerException e) {
            outside.add(intent);
        }
    }

    /**
     * The root view of the window on top: the top activity's last shown dialog or popup (a phone draws them above the
     * activity's own window, whatever order they were added in), else the last shown window, else the top activity.
     */
    public View window() {
        View over = shownOver();
        if (over != null) {
            return over;
        }
        List<View> shown = shownWindows();
        // With no dialog of the top activity and no shown root, the top activity's decor view is
        // used as it is.
        return shown.isEmpty() ? top().getWindow().getDecorView() : shown.get(shown.size() - 1);
    }

    /** The root views of the windows shown now, in the order they were added. */
    private static List<View> shownWindows() {
        List<View> shown = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            // A root counts as shown only while it is visible and attached, since a window token
            // exists only after attach.
            if (root != null && root.getVisibility() == View.VISIBLE && root.getWindowToken() != null) {
                shown.add(root);
            }
        }
        return shown;
    }

    /**
     * The top activity's last shown dialog or popup, else null: a dialog's window carries the activity's token, a
     * popup's the token of the window it was shown over.
     */
    private View shownOver() {
        View decor = top().getWindow().getDecorView();
        Set<IBinder> tokens = new HashSet<>();
        // The search starts from the activity's own tokens: the one in its window attributes and
        // its decor's window token. null is removed so that windows without a token never match.
        tokens.add(top().getWindow().getAttributes().token);
        tokens.add(decor.getWindowToken());
        tokens.remove(null);
        View over = null;
        // Roots are scanned in the order they were added, and each match's token is added to the
        // set, so a popup shown over a dialog also matches. Example: activity, then dialog D, then
        // popup P over D. D matches by the activity's token and adds its own; P then matches by
        // D's token and is returned.
        for (View root : shownWindows()) {
            if (root != decor && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && tokens.contains(((WindowManager.LayoutParams) root.getLayoutParams()).token)) {
                over = root;
                tokens.add(root.getWindowToken());
            }
        }
        return over;
    }

    public View find(String idName) {
        // getIdentifier returns 0 for an unknown name. That skips both searches and ends in the
        // AssertionError below.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> found = new ArrayList<>();
        if (id != 0) {
            collect(window(), view -> view.getId() == id, found);
        }
        // Falls back to the activity's own views when the top window, such as a dialog, has no
        // view with this id.
        if (found.isEmpty() && id != 0 && top() != null) {
            collect(top().getWindow().getDecorView(), view -> view.getId() == id, found);
        }
        // The first match in tree order is the default. The loop prefers the first match that is
        // shown and has a visible area on screen, such as the current page of a pager whose pages
        // repeat ids.
        View view = found.isEmpty() ? null : found.get(0);
        for (View candidate : found) {
            if (candidate.isShown() && candidate.getGlobalVisibleRect(new Rect())) {
                view = candidate;
                break;
            }
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + top());
        }
        return view;
    }

    /** Every view under view that matches, in tree order (pages of a pager repeat ids; find takes the one shown). */
    private static void collect(View view, Predicate<View> match, List<View> found) {
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), match, found);
            }
        }
    }

    public void click(String idName) {
        press(find(idName));
    }

    /** Clicks the view, or its parent where the view itself takes no click. */
    private void press(View view) {
        // performClick returns false when the view has no click listener, and the parent is then
        // tried. The parent's own result is not checked.
        if (!view.performClick() && view.getParent() instanceof View) {
            ((View) view.getParent()).performClick();
        }
        waitForNetwork();
    }

    /** Taps the shown view of the top window (dialogs and popups included) whose text is text. */
    public void tap(String text) {
        shadowOf(Looper.getMainLooper()).idle(); // a dialog just shown gets its window
        View view = withText(window(), text);
        if (view == null) {
            throw new AssertionError("no view showing " + text + " on " + top());
        }
        press(view);
    }

    /** The shown view under root whose text is text, else null. */
    private static View withText(View root, String text) {
        // Only an exact match counts, case and spaces included. The first shown match in
        // depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Long-presses a view, or row n of a list (n >= 0), so the row's long-click listener or onItemLongClick runs. */
    public void hold(String idName, int n) {
        View view = find(idName);
        // A RecyclerView row is scrolled into view and laid out first. For other groups, n becomes
        // a child index by subtracting the first visible position, so the row must be on screen
        // now. Example: first visible 5 and n 7 give child 2.
        if (view instanceof RecyclerView && n >= 0) {
            view = row((RecyclerView) view, idName, n);
        } else if (n >= 0) {
            int first = view instanceof AdapterView ? ((AdapterView<?>) view).getFirstVisiblePosition() : 0;
            view = ((ViewGroup) view).getChildAt(n - first);
        }
        view.performLongClick();
        waitForNetwork();
    }

    /** Scrolls a list down to its last row as a finger would: its scroll listeners see dy > 0. */
    public void scroll(String idName) {
        ((RecyclerView) find(idName)).scrollBy(0, 100000);
        waitForNetwork();
    }

    /** Drags the refresh frame around the view (or the frame itself) down by half the screen and lets go. */
    public void pull(String idName) {
        View view = find(idName);
        // Walks up the parents until it reaches a PtrFrameLayout. With none above the view, the
        // walk reaches a parent that is not a View, and the cast throws.
        while (!(view instanceof PtrFrameLayout)) {
            view = (View) view.getParent();
        }
        PtrFrameLayout frame = (PtrFrameLayout) view;
        // The clock stands still while a task runs, and the frame's header animation posts itself until time has
        // passed: it would never end, so the header moves at once.
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        // The drag starts at the frame's horizontal middle at its top edge and pulls down half the
        // root view's height. Example: a 1920-pixel root gives a 960-pixel pull in ten moves of 96
        // pixels each.
        float x = frame.getWidth() / 2f, distance = frame.getRootView().getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 0, 0));
        for (int step = 1; step <= 10; step++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, distance * step / 10, 0));
        }
        // The up event at full distance releases the frame there, which is where its refresh check
        // runs.
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, distance, 0));
        waitForNetwork();
    }

    /**
     * Turns wheel n of the top window (0 = the leftmost NumberPicker) by steps rows (on to later values; back where
     * negative) as a finger would: it drags the wheel a row at a time, rests, and lets go, so that no fling follows
     * and the picker's own listeners see each value.
     */
    public void wheel(int n, int steps) {
        shadowOf(Looper.getMainLooper()).idle(); // a picker just shown gets its window
        List<View> wheels = new ArrayList<>();
        collect(window(), view -> view instanceof NumberPicker, wheels);
        if (n >= wheels.size()) {
            throw new AssertionError("no wheel " + n + " on " + top());
        }
        View wheel = wheels.get(n);
        // sign is 1, -1 or 0. With steps 0 the finger never moves, and the up lands where it went
        // down.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, sign = Math.signum(steps);
        long down = SystemClock.uptimeMillis(), time = down;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // past the touch slop the wheel follows the finger, a row (a third of its height) at a time
        y -= (ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() + 1) * sign;
        // Example: a 300-pixel wheel, steps 2 and a touch slop of 8. y starts at 150 and becomes
        // 141 past the slop; moves follow at 141, 41 and -59, and the rest and the up land at -59.
        float row = wheel.getHeight() / 3f * sign;
        for (int step = 0; step <= Math.abs(steps); step++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, time += 100, MotionEvent.ACTION_MOVE, x, y - row * step, 0));
        }
        y -= row * Math.abs(steps);
        // The last move comes 200 ms after the others at the same point, which brings the tracked
        // speed near zero before the up.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, time += 200, MotionEvent.ACTION_MOVE, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, time + 200, MotionEvent.ACTION_UP, x, y, 0));
        waitForNetwork();
    }

    public void text(String idName, String words) {
        TextView view = (TextView) find(idName);
        // Focus is set on the view and also recorded in the shadow activity, so getCurrentFocus
        // returns it to the app. setText then runs the view's TextWatchers as typing would.
        view.requestFocus();
        shadowOf(top()).setCurrentFocus(view);
        view.setText(words);
        waitForNetwork();
    }

    /** Clicks row n of a list, tab n of a tab bar, or child n of any other view group. */
    public void item(String idName, int n) {
        View view = find(idName);
        if (view instanceof RecyclerView) {
            // A RecyclerView row is clicked through its itemView, so only listeners set on that
            // row view run.
            row((RecyclerView) view, idName, n).performClick();
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // The adapter makes a fresh row view for position n, so this also works for rows off
            // screen. The list's OnItemClickListener receives n and its item id.
            list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
        } else if (view instanceof TabLayout) {
            ((TabLayout) view).getTabAt(n).select();
        } else {
            ((ViewGroup) view).getChildAt(n).performClick();
        }
        waitForNetwork();
    }

    /** Row n of a list, scrolled into view and laid out. */
    private static View row(RecyclerView list, String idName, int n) {
        // The list is scrolled, the looper idled, then the list is measured and laid out at least
        // 2000 pixels tall. A list of zero or small height still binds the wanted row this way,
        // and it keeps that size until it is laid out again.
        list.scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 2000), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + Math.max(list.getHeight(), 2000));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
        // null means the adapter has no row n or the row was still not bound.
        if (holder == null) {
            throw new AssertionError("no row " + n + " in " + idName);
        }
        return holder.itemView;
    }

    /** The back key: a shown dialog or popup of the top activity takes it first (and closes), else the activity. */
    public void back() {
        // A shown dialog or popup is looked for on each call, so the back key goes to the newest
        // one. A down and up pair is sent because Dialog handles back on the key up.
        View shown = shownOver();
        if (shown == null) {
            // By default onBackPressed finishes the activity. The wait that follows lets follow
            // pop it and resume the screen below.
            top().onBackPressed();
        } else {
            long time = SystemClock.uptimeMillis();
            shown.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            shown.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        }
        waitForNetwork();
    }

    public String lastToast() {
        // Robolectric keeps the latest toast across actions, so this can be the text of a toast
        // from an earlier step.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The views of the top window (id, class, text), then the latest toast and dialog. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        describe(window(), out, "");
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AlertDialog that is still showing is printed, with its title and message; other
        // dialogs appear only through their view tree when they are on top.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
            out.append("dialog: ").append(alert.getTitle()).append(" | ").append(alert.getMessage()).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out, String indent) {
        // Views that are invisible or gone are left out together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of 0 or below, including NO_ID, get no name. A view with neither an id name nor text
        // is not printed, but its children are still listed one space deeper.
        String name = view.getId() > 0 ? idName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (name != null || !text.isEmpty()) {
            out.append(indent).append(name == null ? "-" : name).append(' ')
                    .append(view.getClass().getSimpleName());
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, indent + " ");
            }
        }
    }

    private static String idName(int id) {
        try {
            // Ids made at run time have no entry name, so Resources throws NotFoundException; this
            // is reported as no name.
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A PNG of the top window (needs native graphics). */
    public void shot(File file) throws Exception {
        View root = window();
        // A view that has not been laid out has size 0. The 1-pixel minimum keeps createBitmap
        // from throwing on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
