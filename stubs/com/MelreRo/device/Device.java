// Device stand-in (stubs/): Robolectric plays the phone that runs the app; see README.md, "Start the app".
package com.MelreRo.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.MelreRo.MainActivity;
import com.MelreRo.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/**
 * Device stand-in: Robolectric is the phone. It starts com.MelreRo.MainActivity and plays the
 * script named by -Ddevice.script, one action a line (see README.md), printing what the screen
 * shows. The stored data lives as long as the run, so "restart" starts the app again on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private ActivityController<MainActivity> controller;
    private int toastsSeen;
    private boolean quit;

    @Test
    public void play() throws IOException
    {
        String script = System.getProperty("device.script");
        if (script == null) throw new IllegalArgumentException("name a script: -Ddevice.script=FILE");
        shadowOf(sensors).addSensor(accelerometer);
        restart(null);
        for (String line : Files.readAllLines(Paths.get(script)))
        {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            run(line.split("\\s+", 3));
        }
    }

    private void run(String[] word) throws IOException
    {
        switch (word[0])
        {
            case "tap": tap(word[1]); break;
            case "longtap": presser(find(word[1]), true).performLongClick(); break;
            // The whole text is replaced in one setText call, so a TextWatcher sees a single
            // change instead of one per key pressed on a keyboard.
            case "type": ((TextView) find(word[1])).setText(word.length > 2 ? word[2] : ""); break;
            case "pick": pick(find(word[1]), Integer.parseInt(word[2])); break;
            case "button": button(word[1]); break;
            // Unlike a real back key, this calls onBackPressed directly, so no KEYCODE_BACK event
            // passes through dispatchKeyEvent and any key listeners never see it.
            case "back": controller.get().onBackPressed(); break;
            case "wait": settle(Long.parseLong(word[1])); return;
            case "restart": restart(null); return;
            case "drag": drag(word[1], word[2].split("\\s+")); break;
            case "browse": browse(word[1]); break;
            case "shake":
                // A real phone reports a steady stream of accelerometer readings on all three
                // axes; here exactly one event goes to the listeners, with only z set, to gravity
                // plus the scripted amount.
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                        new float[]{0f, 0f, SensorManager.GRAVITY_EARTH + Float.parseFloat(word[1])}).build());
                break;
            case "screen": screen(); break;
            case "shot": shot(word[1]); break;
            default: throw new IllegalArgumentException("unknown action: " + word[0]);
        }
        settle(0);
    }

    /** Starts the app (again, on its stored data), with the intent it started itself with, if any. */
    private void restart(Intent intent)
    {
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        quit = false;
        settle(0);
    }

    /** Lets the time pass, then prints the toasts shown, the activities started and a quit. */
    private void settle(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++)
        {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null)
        {
            boolean own = started.getComponent() != null
                    && started.getComponent().getClassName().equals(MainActivity.class.getName());
            String subject = started.getStringExtra(Intent.EXTRA_SUBJECT);
            System.out.println("started: " + (own ? started.getComponent().getClassName() : started.getAction())
                    + (started.getData() != null ? " " + started.getData() : "")
                    + (subject != null ? " subject=" + subject : ""));
            if (own) restart(started);
        }
        if (controller.get().isFinishing() && !quit)
        {
            quit = true;
            System.out.println("quit");
        }
    }

    private Dialog dialog()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A view of the open dialog, else of the activity. */
    private View find(String name)
    {
        int id = controller.get().getResources().getIdentifier(name, "id", "com.MelreRo");
        Dialog dialog = dialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) view = controller.get().findViewById(id);
        if (id == 0 || view == null) throw new IllegalArgumentException("no view " + name);
        return view;
    }

    /** The view, or the nearest one around it, that takes a tap (or a long press). */
    private View presser(View view, boolean longPress)
    {
        for (View around = view; around != null;
             around = around.getParent() instanceof View ? (View) around.getParent() : null)
        {
            if (longPress ? around.isLongClickable() : around.isClickable()) return around;
        }
        return view;
    }

    /** A finger down in the middle of the view, moved by dx, dy in steps, then lifted. */
    private void drag(String name, String[] by)
    {
        View view = find(name);
        int[] screen = new int[2];
        int[] window = new int[2];
        view.getLocationOnScreen(screen);
        view.getLocationInWindow(window);
        float x = screen[0] + view.getWidth() / 2f;
        float y = screen[1] + view.getHeight() / 2f;
        float dx = Float.parseFloat(by[0]);
        float dy = Float.parseFloat(by[1]);
        Dialog dialog = dialog();
        boolean inDialog = dialog != null && view.getRootView() == dialog.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 5; step++)
        {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float part = Math.min(step, 4) / 4f;
            MotionEvent event = MotionEvent.obtain(down, down + step * 20L, action, x + dx * part, y + dy * part, 0);
            event.offsetLocation(window[0] - screen[0], window[1] - screen[1]);
            if (inDialog) dialog.dispatchTouchEvent(event);
            else controller.get().dispatchTouchEvent(event);
            event.recycle();
        }
        System.out.println(name + " at " + view.getX() + "," + view.getY());
    }

    /** A link in the web page leads to the url: the page it leaves and the new one enter the history, as on a phone. */
    private void browse(String url)
    {
        WebView page = (WebView) find("WebView1");
        if (page.copyBackForwardList().getSize() == 0 && page.getUrl() != null) shadowOf(page).pushEntryToHistory(page.getUrl());
        // Robolectric only records this history entry: no page is fetched and no WebViewClient
        // callback runs, unlike following a link in a real WebView.
        shadowOf(page).pushEntryToHistory(url);
        System.out.println("page: " + page.getUrl());
    }

    /** Taps a view, or an entry of the sidebar. */
    private void tap(String name)
    {
        NavigationView sidebar = controller.get().findViewById(R.id.nav_view);
        int id = controller.get().getResources().getIdentifier(name, "id", "com.MelreRo");
        if (dialog() == null && sidebar.getMenu().findItem(id) != null)
        {
            sidebar.getMenu().performIdentifierAction(id, 0);
        }
        else
        {
            presser(find(name), false).performClick();
        }
    }

    private void pick(View view, int position)
    {
        if (view instanceof ViewPager) ((ViewPager) view).setCurrentItem(position, false);
        else if (view instanceof AdapterView) ((AdapterView<?>) view).setSelection(position);
        else if (view instanceof RecyclerView)
        {
            ((RecyclerView) view).findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        else throw new IllegalArgumentException("pick needs a pager, list or spinner");
    }

    private void button(String which)
    {
        Dialog dialog = dialog();
        if (!(dialog instanceof android.app.AlertDialog)) throw new IllegalStateException("no dialog");
        ((android.app.AlertDialog) dialog).getButton(which.equals("positive")
                ? android.app.AlertDialog.BUTTON_POSITIVE : android.app.AlertDialog.BUTTON_NEGATIVE)
                .performClick();
    }

    private void screen()
    {
        System.out.println("== screen");
        if ((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0)
        {
            System.out.println("window: keep screen on");
        }
        print(controller.get().getWindow().getDecorView(), "  ");
        Dialog dialog = dialog();
        if (dialog != null)
        {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private void print(View view, String indent)
    {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = "-";
        if (view.getId() != View.NO_ID)
        {
            try
            {
                name = view.getResources().getResourceEntryName(view.getId());
            }
            catch (Resources.NotFoundException e)
            {
                name = "#" + view.getId();
            }
        }
        StringBuilder line = new StringBuilder(indent + name + " " + view.getClass().getSimpleName());
        if (view instanceof SeekBar) line.append(' ').append(((SeekBar) view).getProgress());
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof CompoundButton) line.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        if (view instanceof WebView) line.append(" url=").append(shadowOf((WebView) view).getLastLoadedUrl());
        if (!name.equals("-") || view instanceof TextView) System.out.println(line);
        if (view instanceof ViewGroup && !(view instanceof WebView))
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    /** Draws the activity, and an open dialog over its middle, into a PNG file. */
    private void shot(String file) throws IOException
    {
        View screen = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null)
        {
            View window = dialog.getWindow().getDecorView();
            // The dialog is always drawn centred over the activity, whereas a real window is
            // placed by its own gravity and layout attributes.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f,
                    (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
