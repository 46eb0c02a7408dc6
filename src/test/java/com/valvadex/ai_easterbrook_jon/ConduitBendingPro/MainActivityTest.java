package com.valvadex.ai_easterbrook_jon.ConduitBendingPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherShowsTitleDrawerAndButtons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Conduit Bend Calculator", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.const_purchase).getVisibility());
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.drawerList);
        assertEquals(4, drawer.getAdapter().getItemCount());
    }
}
