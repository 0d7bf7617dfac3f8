/*
 * Inflates the action row binding into a FrameLayout, attaching it, under an AppCompat light
 * theme. It checks that the root's parent is that FrameLayout, that titleText has the id from
 * ViewIds, and that text set on titleText reads back.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A hand-written binding inflates its layout and finds its views through the id holders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionRowBindingTest {

    @Test
    public void inflateBindsTheRowViews() {
        Application context = RuntimeEnvironment.getApplication();
        // The AppCompat theme goes on the application first, because the layout is inflated from
        // this context.
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout parent = new FrameLayout(context);

        // Passing true attaches the inflated root to the parent, which the first assertion relies
        // on.
        ActionRowBinding binding = ActionRowBinding.inflate(LayoutInflater.from(context), parent, true);

        assertSame(parent, binding.getRoot().getParent());
        assertEquals(app.res.ViewIds.title_text, binding.titleText.getId());
        binding.titleText.setText("Checklist");
        assertEquals("Checklist", binding.titleText.getText().toString());
    }
}
