package com.valvolor.multiapps.ma00009.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvolor.multiapps.ma00009.R;
import com.valvolor.multiapps.ma00009.adapter.NavigationAdapter;
import com.valvolor.multiapps.ma00009.config.AppSettings;
import com.valvolor.multiapps.ma00009.config.Section;

import java.util.ArrayList;

/**
 * Drawer listing the enabled sections; it tracks the selected position and opens itself once for
 * new users.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String NAVIGATION_STATE_SELECTED_POSITION_KEY
            = "selected_navigation_drawer_position";

    /**
     * Shared preference that tracks whether the user has already
     * learned about the drawer.
     */
    private static final String PREFERENCE_USER_LEARNED_DRAWER
            = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    DrawerSelectionListener callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private View drawerView;

    private NavigationAdapter adapter;

    /**
     * Starts at the configured default section, and is overwritten from saved state in onCreate.
     */
    int currentPosition = AppSettings.getInstance()
            .getDefaultSectionIndex();
    boolean userLearnedDrawer;
    private boolean fromSavedState;

    /**
     * May run before the views exist (from onCreate), so each view is null-checked; once resumed it
     * also closes the drawer.
     */
    public final void selectItem(int position) {
        currentPosition = position;

        if (adapter != null)
            adapter.setSelectedPosition(currentPosition);

        if (drawerList != null)
            drawerList.setItemChecked(position, true);

        if (drawerLayout != null && isResumed()) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    /**
     * Must be called by the host activity after the drawer layout is inflated.
     */
    public final void setUp(int fragmentId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(R.id.navigation_drawer);

        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                GravityCompat.START);

        android.support.v7.app.ActionBar actionBar = ((android.support.v7.app.ActionBarActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the navigation drawer and the action bar app icon.
        drawerToggle = new NavigationDrawerToggle(this,
                getActivity(), this.drawerLayout,
                R.drawable.ic_drawer,
                0,
                0);

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!userLearnedDrawer && !fromSavedState) {
            // The drawer is opened automatically only on a first run without restored state.
            this.drawerLayout.openDrawer(drawerView);
        }

        // Post the deferred part of the setup to the drawer layout.
        this.drawerLayout.post(new DrawerLoadRunnable(this));

        // The toggle is registered as the drawer listener so the icon follows the drawer's open
        // state.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrows with a clearer message when the host activity lacks the listener interface.
            callbacks = (DrawerSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement "
                    + "NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Let the drawer toggle component react to the configuration change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has
        // demonstrated awareness of the drawer. See PREFERENCE_USER_LEARNED_DRAWER for details.
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        userLearnedDrawer = sp.getBoolean(PREFERENCE_USER_LEARNED_DRAWER,
                false);

        if (savedInstanceState != null) {
            // A restored position takes precedence over the default section.
            currentPosition = savedInstanceState.
                    getInt(NAVIGATION_STATE_SELECTED_POSITION_KEY);

            fromSavedState = true;
        }

        // Select either the default item or the last selected item.
        selectItem(currentPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        drawerList = (ListView) inflater.inflate(
                R.layout.fragment_navigation_drawer,
                container,
                false);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        ArrayList<Section> enabledSections = AppSettings.getInstance()
                .getEnabledSections();

        adapter = new NavigationAdapter(getActivity(), enabledSections);
        // Reapplies the position chosen in onCreate, because the adapter did not exist then.
        adapter.setSelectedPosition(currentPosition);
        drawerList.setAdapter(adapter);

        drawerList.setItemChecked(currentPosition, true);
        return drawerList;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(NAVIGATION_STATE_SELECTED_POSITION_KEY, currentPosition);
    }
}
