/*
 * Inflates a layout through numeric ids kept in holder classes, and asks the packaged resources
 * for the type name of a layout id, a view id and a string id. It also checks that the layout's
 * root is a FrameLayout.
 */
package net.wellavik.launcher;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numeric resource ids that the code writes name the packaged resources of their type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourcesTest {

    @Test
    public void holderIdsResolveToPackagedResources() {
        Context context = RuntimeEnvironment.getApplication();
        // With a null parent, inflate returns the layout's own root view, unwrapped.
        View view = LayoutInflater.from(context).inflate(app.res.LayoutIds.layoutA, null);

        // getResourceTypeName throws NotFoundException for an id that is not packaged, so an
        // unknown id fails the test with that exception.
        assertEquals("layout", context.getResources().getResourceTypeName(app.res.LayoutIds.layoutA));
        assertEquals("id", context.getResources().getResourceTypeName(app.res.ViewIds.viewA));
        assertEquals("string", context.getResources().getResourceTypeName(app.res.StringIds.stringA));
        // This compares the exact class: a subclass of FrameLayout would fail.
        assertEquals(android.widget.FrameLayout.class, view.getClass());
    }
}
