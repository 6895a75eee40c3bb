/*
 * Drives the main screen's library tab in a Robolectric test for a logged-in student in the CN
 * area. It builds MlMainActivity directly, opens the library tab, and reads each page's book list
 * through names. It then narrows that list with choose on the level, press and series filters. The
 * expected lists show that the level choice is not kept once a press is picked, while the series
 * narrows within that press.
 */
package com.belvitia.lelstudent.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belvitia.lelstudent.Host;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.activity.mainland.MlMainActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.fragment.mainfragment.LibraryChildFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** SH-38 (FINGER-CN): the library tab lists the stand-in's books by page and filters them by level, press and series. */
@RunWith(Host.Runner.class)
public class NativeLibraryTest {
    private final Host host = new Host();
    private MlMainActivity main;

    @Test
    public void pagesListTheirBooksAndTheFiltersNarrowThem() throws Exception {
        host.login("13800138000", "123456");
        // The area flag is set before the activity is built below, so the activity starts in the
        // CN area.
        MyApplication.instance.setPAreaTip("CN");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is tapped.
        main = Robolectric.buildActivity(MlMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MlMainActivity.class)).setup().get();
        // Later host.tap calls look up views on host.current, so the activity built here has to be
        // registered with the host.
        host.current = main;
        Host.settle();
        assertTrue(host.tap("btn_library"));
        Host.settle();
        // Page type 1 lists all four books and type 3 only one, which shows each page keeps its
        // own list.
        assertEquals(Arrays.asList("The Red Hen", "Big Cat, Little Cat", "Sounds of A", "Down by the Harbour"), names(1));
        assertEquals(Arrays.asList("The Red Hen"), names(3));

        choose("tvFinLibBtnLevel", "Level 2");
        assertEquals(Arrays.asList("Down by the Harbour"), names(1));

        choose("tvFinLibBtnPress", "Sunrise Press");
        assertEquals(Arrays.asList("The Red Hen", "Big Cat, Little Cat", "Sounds of A"), names(1));

        choose("tvFinLibBtnBook", "Sunrise Phonics");
        assertEquals(Arrays.asList("Sounds of A"), names(1));
        // The series button's label changes to show the chosen series.
        assertEquals("Sunrise Phonics", ((TextView) main.findViewById(R.id.tvFinLibBtnBook)).getText().toString());

        assertTrue(host.tap("tvFinLibNatural"));
        Host.settle();
        // Switching to the natural page keeps the filters chosen so far, so its list (type 2)
        // holds only the one phonics book.
        assertEquals(Arrays.asList("Sounds of A"), names(2));
    }

    /** Opens a filter, taps the entry with this name and confirms. */
    private void choose(String button, String entry) throws Exception {
        host.tap(button);
        Host.settle();
        RecyclerView list = main.findViewById(R.id.rvLepLibChoiceList);
        List<String> shown = new ArrayList<>();
        // Only rows that are currently laid out are searched, so an entry that is scrolled out of
        // view ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.tvChoiceText)).getText().toString();
            shown.add(name);
            if (name.equals(entry)) {
                assertTrue(Host.tap(row));
                // The row tap is left to complete before the confirm button is tapped.
                Host.idle();
                assertTrue(host.tap("tvLepLibChoiceBtn"));
                Host.settle();
                return;
            }
        }
        // The message lists every name that was seen, which shows which choices the filter
        // offered.
        throw new AssertionError(entry + " not among " + shown);
    }

    /** Names of the books the page of this type lists. */
    private List<String> names(int type) {
        // The first child fragment of the matching type is used. For example, names(3) reads the
        // page whose getTypeStyle() is 3.
        for (Fragment f : main.getLibraryFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof LibraryChildFragment && ((LibraryChildFragment) f).getTypeStyle() == type) {
                List<String> names = new ArrayList<>();
                for (MyBook b : ((LibraryChildFragment) f).getBookList()) names.add(b.getBookName());
                return names;
            }
        }
        throw new AssertionError("no page of type " + type);
    }
}
