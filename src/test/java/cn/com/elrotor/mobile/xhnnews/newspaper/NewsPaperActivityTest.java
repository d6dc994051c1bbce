/*
 * Checks the newspaper screen under Robolectric: it hosts the paper fragment with its back button
 * shown, that button and the activity's own left button each finish it, and the guide overlay
 * hides after one tap and stays hidden when the screen is opened again within the same test.
 */
package cn.com.elrotor.mobile.xhnnews.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.testing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsPaperActivityTest {

    /**
     * setup() runs the activity through create, start, resume and visible, so the fragment and its
     * views exist when this returns.
     */
    private static NewsPaperActivity open() {
        return Robolectric.buildActivity(NewsPaperActivity.class).setup().get();
    }

    @Test
    public void showsThePaperWithABackButtonThatClosesIt() {
        NewsPaperActivity activity = open();
        Fragment paper = activity.getSupportFragmentManager().findFragmentById(R.id.newspaper_content);
        assertTrue(paper instanceof NewspaperFragment);
        assertTrue(paper.requireArguments().getBoolean("isShowBack"));
        View back = paper.requireView().findViewById(R.id.newspaper_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // Runs the work the click posted on the main looper before isFinishing is read.
        TestSupport.idle();
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        NewsPaperActivity again = open();
        again.findViewById(R.id.common_left).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void theGuideShowsUntilTappedOnce() {
        View guide = open().findViewById(R.id.guide_view);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(View.GONE, open().findViewById(R.id.guide_view).getVisibility());
    }
}
