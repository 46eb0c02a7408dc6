/*
 * Drawer list fragment: onCreateView fills a RecyclerView with one item per label, and the host
 * must then call setUp with the drawer's container id, the DrawerLayout and the toolbar. Taps on
 * rows go to the listener given by setDrawerListener and then close the drawer. Closing uses
 * fields that setUp assigns, so setUp has to run before the first tap.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.fragement;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.R;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.adapter.NavigationDrawerAdapter;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.model.NavDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer: one row per label of nav_drawer_labels. A tapped row is handed to the
 * listener by position and the drawer closes.
 */
public class FragmentDrawer extends Fragment {
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View containerView;
    /**
     * Optional; when null, a tap only closes the drawer.
     */
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        final RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        TypedArray icons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        List<NavDrawerItem> data = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.nav_drawer_labels)) {
            // Every item holds the same TypedArray rather than a single icon of its own.
            data.add(new NavDrawerItem(title, icons));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new NavigationDrawerAdapter(getActivity(), data));
        // Listeners are set when a row view attaches rather than when it is bound, so a recycled
        // row gets a fresh listener each time it comes back on screen.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        if (drawerListener != null) {
                            // The position is read at tap time, so it matches the row's current
                            // place in the adapter.
                            drawerListener.onDrawerItemSelected(row, recyclerView.getChildAdapterPosition(row));
                        }
                        mDrawerLayout.closeDrawer(containerView);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        return layout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // The toggle must be registered as a drawer listener for its icon to follow open and close
        // events.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted to the drawer's message queue so the toggle's icon is synced after
        // the current setup work rather than immediately.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }
}
