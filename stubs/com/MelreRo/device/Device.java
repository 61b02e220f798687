// Device stand-in (stubs/): Robolectric plays the phone that runs the app; see README.md, "Start the app".
package com.MelreRo.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.MelreRo.MainActivity;
import com.MelreRo.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Device stand-in: Robolectric is the phone. It starts com.MelreRo.MainActivity and plays the
 * script named by -Ddevice.script, one action a line (see README.md), printing what the screen
 * shows. The stored data lives as long as the run, so "restart" starts the app again on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device
{
    private ActivityController<MainActivity> controller;
    private CharSequence lastToast;

    @Test
    public void play() throws IOException
    {
        String script = System.getProperty("device.script");
        if (script == null) throw new IllegalArgumentException("name a script: -Ddevice.script=FILE");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(0);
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
            case "longtap": find(word[1]).performLongClick(); break;
            case "type": ((TextView) find(word[1])).setText(word.length > 2 ? word[2] : ""); break;
            case "pick": pick(find(word[1]), Integer.parseInt(word[2])); break;
            case "button": button(word[1]); break;
            case "back": controller.get().onBackPressed(); break;
            case "wait": settle(Long.parseLong(word[1])); return;
            case "restart":
                controller.pause().stop().destroy();
                controller = Robolectric.buildActivity(MainActivity.class).setup();
                break;
            case "screen": screen(); break;
            case "shot": shot(word[1]); break;
            default: throw new IllegalArgumentException("unknown action: " + word[0]);
        }
        settle(0);
    }

    private void settle(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) System.out.println("toast: " + toast);
        lastToast = toast;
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
            find(name).performClick();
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
