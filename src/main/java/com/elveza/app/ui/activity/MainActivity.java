package com.elveza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.elveza.app.R;
import com.elveza.app.ui.fragment.CircleFragment;
import com.elveza.app.ui.fragment.HomeFragment;
import com.elveza.app.ui.fragment.NearbyFragment;
import com.elveza.app.ui.fragment.PersonFragment;
import com.elveza.app.ui.fragment.SubscribeFragment;

/**
 * The main screen: the host of the five bottom tabs (home, nearby, circle, booking, me).
 * The int extra "Tab" selects a tab, both on start and when the screen is opened again.
 */
public class MainActivity extends AppCompatActivity {
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_nearby, R.id.tab_circle,
            R.id.tab_subscribe, R.id.tab_person};
    private RadioGroup tabs;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        selectTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent);
    }

    private void selectTab(Intent intent) {
        int index = intent.getIntExtra("Tab", 0);
        if (index < 0 || index >= TAB_IDS.length) {
            index = 0;
        }
        tabs.check(TAB_IDS[index]);
        showTab(index);
    }

    /** The index of the tab shown. */
    public int getCurrentTab() {
        return current;
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = manager.findFragmentByTag("tab" + current);
        if (shown != null) {
            transaction.hide(shown);
        }
        Fragment next = manager.findFragmentByTag("tab" + index);
        if (next == null) {
            transaction.add(R.id.main_content, createTab(index), "tab" + index);
        } else {
            transaction.show(next);
            // Hidden tabs stay resumed, so a tab shown again runs its onPause and onResume as on a
            // return to this screen (the me tab reloads its counts in onResume).
            if (next.isResumed()) {
                next.onPause();
                next.onResume();
            }
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }

    /** The fragment of a tab. */
    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new NearbyFragment();
            case 2:
                return new CircleFragment();
            case 3:
                return new SubscribeFragment();
            case 4:
                return new PersonFragment();
            default:
                return new HomeFragment();
        }
    }
}
